/*
 * Stand-in for the ShareSDK social sharing service (cn.sharesdk), written from this project's
 * callers: initSDK records the call; getPlatform gives the platform of that NAME (one instance
 * per name). Nothing reaches an outside host.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static boolean initialized;

    private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
        initialized = true;
    }

    /** The platform named name, or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else {
                return null;
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
