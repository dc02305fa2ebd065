package com.mellario.yzykj;

import android.support.v4.content.LocalBroadcastManager;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: there is no native library dir, so SoLoader goes into test
 * mode before MyApplication initialises Fresco. Each test's Application is a new process on a
 * phone, so it also gets a new LocalBroadcastManager: the static one would otherwise keep the
 * receivers of the previous test's screens.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
