/*
 * Stand-in for the ShareSDK social sharing service (cn.sharesdk), written from this project's
 * callers: the WeChat friends platform; see Platform for what share(...) does.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
