/*
 * Stand-in for the ShareSDK social sharing service (cn.sharesdk), written from this project's
 * callers: a sharing platform. share(params) sends nothing anywhere: it keeps what would be shared
 * (lastShared, lastSharedPlatform) and reports the share as done to the listener (onComplete with
 * ACTION_SHARE, on the main thread).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    /** The parameters and platform name of the last share(...). */
    public static volatile ShareParams lastShared;
    public static volatile String lastSharedPlatform;

    private PlatformActionListener mListener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        lastShared = params;
        lastSharedPlatform = getName();
        final PlatformActionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** What to share; each platform's ShareParams extends this. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSite() {
            return site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
