/*
 * Stand-in for the ShareSDK social sharing service (cn.sharesdk), written from this project's
 * callers: the WeChat moments platform; see Platform for what share(...) does.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
