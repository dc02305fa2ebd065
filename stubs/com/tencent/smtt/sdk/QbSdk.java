/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written from this project's
 * callers: there is no X5 core here, so initX5Environment reports the core as not loaded
 * (onCoreInitFinished(), then onViewInitFinished(false)) and the system WebView is used.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true if the X5 core loaded; false means the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
