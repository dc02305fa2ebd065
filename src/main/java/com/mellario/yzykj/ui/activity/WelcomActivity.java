package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mellario.yzykj.MyApplication;

import zxq.ytc.mylibe.activity.BaseWelComeActivity;

public class WelcomActivity extends BaseWelComeActivity {
    /**
     * These fields are set before super.onCreate, so they already hold these values while the base
     * onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        time_1 = 1500;
        time_2 = 2000;
        uri = Uri.parse("res:///2130837797");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void goNextLogin() {
        startActivity(new Intent(mActivity, LogIngActivity.class));
        finish();
    }

    @Override
    protected void goMain() {
        // Only mode 0 finishes this screen. Modes 1 and 2 leave it on the back stack, and any
        // other value opens nothing.
        switch (MyApplication.appInst.getApp_moud()) {
            case 0:
                startActivity(new Intent(mActivity, YunJiaJu_MainActivity.class));
                finish();
                break;
            case 1:
                startActivity(new Intent(mActivity, GuZhuo_MainActivity.class));
                break;
            case 2:
                startActivity(new Intent(mActivity, LingDu_New_MainActivity_Imp.class));
                break;
            default:
                break;
        }
    }
}
