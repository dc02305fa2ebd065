/*
 * Sends shares to QQ Zone, WeChat friends, WeChat Moments and QQ through ShareSDK. Each method
 * initialises the SDK with the given context, fills that platform's ShareParams, attaches the
 * caller's listener and calls share, so the outcome reaches the caller only through that listener.
 * The four-argument variants switch on flag: with 1 they share a product, using text built from
 * its series, name and model and links that point at its image on the image server; with 2 they
 * share the app through URL_PATH. The two-argument variants share the app using the logged-in
 * user's share link.
 */
package zxq.ytc.mylibe.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.GoodsBen;

public class ShareUtlis {
    /**
     * qq空间分享
     *
     * @param paListener
     * @param context
     * @param goodsBen
     * @param flag       1产品信息,2应用分享
     */
    public static void shareQZone(PlatformActionListener paListener, Context context, GoodsBen goodsBen, int flag) {
        // A flag other than 1 or 2 matches neither branch, so nothing is shared and the listener
        // is never called.
        if (flag == 1) {
            // Builds up to three labelled lines and skips empty fields; for example series "X1",
            // an empty name and model "S2" give "系列:X1\n型号:S2", with no newline after the last
            // line. If all three fields are empty, the shared text is empty.
            String content = "";
            if (!StringUtils.isEmpty(goodsBen.getProperty2())) {
                content += "系列:" + goodsBen.getProperty2() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getName())) {
                content += "名称:" + goodsBen.getName() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getSpec())) {
                content += "型号:" + goodsBen.getSpec();
            }
            // In every branch initSDK is called before getPlatform, and getPlatform uses the SDK
            // that this call set up with the given context.
            ShareSDK.initSDK(context);
            QZone.ShareParams sp = new QZone.ShareParams();
            sp.setTitle(MyLibeApplication.appInst.app_name);
            // The title link, the image and the site link all use the same URL: the image server
            // prefix followed by goodsBen.getImage().
            sp.setTitleUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());  //网友点击链接后，可以看到分享的详情
            sp.setText(content);
            sp.setImageUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());//网络图片rul
            sp.setSite(MyLibeApplication.appInst.app_name);//发布分享的网站名称
            sp.setSiteUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());//发布分享网站的地址
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            // The listener is attached before share() is called, so it is in place to receive the
            // result of this share.
            qzone.setPlatformActionListener(paListener); // 设置分享事件回调
            // 执行图文分享
            qzone.share(sp);
        } else if (flag == 2) {
            // This is an app share: links go to URL_PATH and the text is SHAR_ST, but goodsBen
            // still supplies the image URL, so goodsBen must not be null here.
            ShareSDK.initSDK(context);
            QZone.ShareParams sp = new QZone.ShareParams();
            sp.setTitle(MyLibeApplication.appInst.app_name);
            sp.setTitleUrl(MyLibeApplication.appInst.URL_PATH);  //网友点击链接后，可以看到分享的详情
            sp.setText(MyLibeApplication.SHAR_ST);
            sp.setImageUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());//网络图片rul
            sp.setSite(MyLibeApplication.appInst.app_name);//发布分享的网站名称
            sp.setSiteUrl(MyLibeApplication.appInst.URL_PATH);//发布分享网站的地址
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(paListener); // 设置分享事件回调
            // 执行图文分享
            qzone.share(sp);
        }
    }

    /**
     * 应用qq空间分享
     * @param paListener
     * @param context
     */
    public static void shareQZone(PlatformActionListener paListener, Context context) {
        ShareSDK.initSDK(context);
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(MyLibeApplication.appInst.app_name);
        // The result of getLoginfo() is used with no null check, so this method needs login info
        // to be present; this variant sets no image.
        sp.setTitleUrl(MyLibeApplication.appInst.getLoginfo().getShareLink());  //网友点击链接后，可以看到分享的详情
        sp.setText(MyLibeApplication.SHAR_ST);
        sp.setSite(MyLibeApplication.appInst.app_name);//发布分享的网站名称
        sp.setSiteUrl(MyLibeApplication.appInst.getLoginfo().getShareLink());//发布分享网站的地址
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * 微信好友分享
     *
     * @param paListener
     * @param context
     * @param goodsBen
     * @param flag       1产品信息,2应用分享
     */
    public static void shareWechat(PlatformActionListener paListener, Context context, GoodsBen goodsBen, int flag) {
        // Follows the same flag rule as shareQZone: 1 is a product share, 2 is an app share, and
        // any other value does nothing.
        if (flag == 1) {
            String content = "";
            if (!StringUtils.isEmpty(goodsBen.getProperty2())) {
                content += "系列:" + goodsBen.getProperty2() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getName())) {
                content += "名称:" + goodsBen.getName() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getSpec())) {
                content += "型号:" + goodsBen.getSpec();
            }
            ShareSDK.initSDK(context);
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(MyLibeApplication.appInst.app_name);
            // Share type 4 is written as a bare number in every WeChat and Moments call, so a
            // change to it must be made in all eight places.
            sp.setShareType(4);
            // The link that opens from the share is the product image URL itself, the same value
            // passed as the image.
            sp.setUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());
            sp.setImageUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());//网络图片rul
            sp.setText(content);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(paListener); // 设置分享事件回调
            // 执行图文分享
            wechat.share(sp);
        } else if (flag == 2) {
            ShareSDK.initSDK(context);
            Wechat.ShareParams sp = new Wechat.ShareParams();
            // In this app branch the title is URL_PATH, not the app name, and the image comes from
            // the local file path goodsBen.getFile_path() rather than from a URL.
            sp.setTitle(MyLibeApplication.appInst.URL_PATH);
            sp.setShareType(4);
            sp.setText(MyLibeApplication.SHAR_ST);
            sp.setImagePath(goodsBen.getFile_path());
            sp.setUrl(MyLibeApplication.appInst.URL_PATH);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(paListener); // 设置分享事件回调
            wechat.share(sp);
        }
    }

    /**
     * 微信好友分享应用
     *
     * @param paListener
     * @param context
     */
    public static void shareWechat(PlatformActionListener paListener, Context context) {
        ShareSDK.initSDK(context);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(MyLibeApplication.appInst.app_name);
        sp.setShareType(4);
        sp.setText(MyLibeApplication.SHAR_ST);
        // No image is set: the message is made of the app name, SHAR_ST and the user's share link,
        // so getLoginfo() must return a value.
        sp.setUrl(MyLibeApplication.appInst.getLoginfo().getShareLink());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(paListener); // 设置分享事件回调
        wechat.share(sp);
    }

    /**
     * 微信朋友圈分享
     *
     * @param paListener
     * @param context
     * @param goodsBen
     * @param flag       1产品信息,2应用分享
     */
    public static void shareWechatMoments(PlatformActionListener paListener, Context context, GoodsBen goodsBen, int flag) {
        // The product branch matches shareWechat's product branch field for field; only the
        // ShareParams type and the platform name differ.
        if (flag == 1) {
            String content = "";
            if (!StringUtils.isEmpty(goodsBen.getProperty2())) {
                content += "系列:" + goodsBen.getProperty2() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getName())) {
                content += "名称:" + goodsBen.getName() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getSpec())) {
                content += "型号:" + goodsBen.getSpec();
            }
            ShareSDK.initSDK(context);
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setTitle(MyLibeApplication.appInst.app_name);
            sp.setShareType(4);
            sp.setText(content);
            sp.setImageUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());//网络图片rul
            sp.setUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());
            Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
            wechat.setPlatformActionListener(paListener); // 设置分享事件回调
            // 执行图文分享
            wechat.share(sp);
        } else if (flag == 2) {
            ShareSDK.initSDK(context);
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            // The title here is SHAR_ST, the same string as the text, whereas the WeChat friend
            // app share uses URL_PATH as its title.
            sp.setTitle(MyLibeApplication.SHAR_ST);
            sp.setShareType(4);
            sp.setText(MyLibeApplication.SHAR_ST);
            sp.setImagePath(goodsBen.getFile_path());
            sp.setUrl(MyLibeApplication.appInst.URL_PATH);
            Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
            wechat.setPlatformActionListener(paListener); // 设置分享事件回调
            wechat.share(sp);
        }
    }

    /**
     * 微信朋友圈分享应用
     *
     * @param paListener
     * @param context
     */
    public static void shareWechatMoments(PlatformActionListener paListener, Context context) {
        ShareSDK.initSDK(context);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // Uses SHAR_ST for both title and text, and the logged-in user's share link as the URL, so
        // login info must be present.
        sp.setTitle(MyLibeApplication.SHAR_ST);
        sp.setShareType(4);
        sp.setText(MyLibeApplication.SHAR_ST);
        sp.setUrl(MyLibeApplication.appInst.getLoginfo().getShareLink());
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(paListener); // 设置分享事件回调
        wechat.share(sp);
    }

    /**
     * QQ分享
     *
     * @param paListener
     * @param context
     * @param goodsBen
     * @param flag       1产品信息,2应用分享
     */
    public static void shareQQ(PlatformActionListener paListener, Context context, GoodsBen goodsBen, int flag) {
        if (flag == 1) {
            // The QQ product share sets no site fields; its title link and image both point at the
            // product image URL built below.
            ShareSDK.initSDK(context);
            QQ.ShareParams sp = new QQ.ShareParams();
            String content = "";
            if (!StringUtils.isEmpty(goodsBen.getProperty2())) {
                content += "系列:" + goodsBen.getProperty2() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getName())) {
                content += "名称:" + goodsBen.getName() + "\n";
            }
            if (!StringUtils.isEmpty(goodsBen.getSpec())) {
                content += "型号:" + goodsBen.getSpec();
            }
            sp.setTitle(MyLibeApplication.appInst.app_name);
            sp.setText(content);
            sp.setTitleUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());
            sp.setImageUrl(MyLibeApplication.appInst.getImageserver() + goodsBen.getImage());//网络图片rul
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(paListener); // 设置分享事件回调
            // 执行图文分享
            qq.share(sp);
        } else if (flag == 2
                ) {
            // This app branch sends a local image file path from goodsBen together with URL_PATH
            // as the title link, so goodsBen must be non-null.
            ShareSDK.initSDK(context);
            QQ.ShareParams sp = new QQ.ShareParams();
            sp.setImagePath(goodsBen.getFile_path());
            sp.setTitle(MyLibeApplication.appInst.app_name);
            sp.setTitleUrl(MyLibeApplication.appInst.URL_PATH);
            sp.setText(MyLibeApplication.SHAR_ST);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(paListener); // 设置分享事件回调
            qq.share(sp);
        }
    }

    /**
     * QQ应用分享
     *
     * @param paListener
     * @param context
     */
    public static void shareQQ(PlatformActionListener paListener, Context context) {
        // The QQ app share sets no image, only the app name, the user's share link and SHAR_ST,
        // and it relies on getLoginfo() returning a value.
        ShareSDK.initSDK(context);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(MyLibeApplication.appInst.app_name);
        sp.setTitleUrl(MyLibeApplication.appInst.getLoginfo().getShareLink());
        sp.setText(MyLibeApplication.SHAR_ST);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(paListener); // 设置分享事件回调
        qq.share(sp);
    }
}
