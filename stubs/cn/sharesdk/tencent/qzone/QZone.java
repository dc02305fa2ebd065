/*
 * Stand-in for the ShareSDK social sharing service (cn.sharesdk), written from this project's
 * callers: the QQ zone (QZone) platform; see Platform for what share(...) does.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
