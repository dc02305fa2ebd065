package com.mellario.yzykj;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: there is no native library dir, so SoLoader goes into test
 * mode before MyApplication initialises Fresco.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
