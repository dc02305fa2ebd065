/*
 * Stand-in for the Bugly crash report and upgrade service (com.tencent.bugly), written from this
 * project's callers: init(...) reaches no host; it only records that it was called and with what.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static boolean initialized;
    public static String appId;
    public static boolean isDebug;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.isDebug = isDebug;
        Bugly.initialized = true;
    }
}
