/*
 * Splash screen that gives the library base two timing values and a splash image, then routes on.
 * goNextLogin goes to the login screen; goMain picks one of three main screens by the app_moud
 * value.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mellario.yzykj.MyApplication;
import com.mellario.yzykj.R;

import zxq.ytc.mylibe.activity.BaseWelComeActivity;

public class WelcomActivity extends BaseWelComeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three fields are assigned before super.onCreate, so they already hold these values
        // while the base class's onCreate runs.
        time_1 = 1500;
        time_2 = 2000;
        uri = Uri.parse("res:///" + R.drawable.welcome_img);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void goNextLogin() {
        // finish() takes the splash off the back stack, so pressing back on the login screen does
        // not return here.
        startActivity(new Intent(mActivity, LogIngActivity.class));
        finish();
    }

    @Override
    protected void goMain() {
        // The main screen replaces this one, so back leaves the app. Any other value opens
        // nothing.
        switch (MyApplication.appInst.getApp_moud()) {
            case 0:
                startActivity(new Intent(mActivity, YunJiaJu_MainActivity.class));
                finish();
                break;
            case 1:
                startActivity(new Intent(mActivity, GuZhuo_MainActivity.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(mActivity, LingDu_New_MainActivity_Imp.class));
                finish();
                break;
            default:
                break;
        }
    }
}
