/*
 * A login screen that swaps in its own layout and views. Once the base login has run, it opens the
 * main screen chosen by the application mode.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mellario.yzykj.MyApplication;
import com.mellario.yzykj.R;

import zxq.ytc.mylibe.activity.BaseLogIngActivity;
import zxq.ytc.mylibe.utils.LogUtil;

public class LogIngActivity extends BaseLogIngActivity {
    @Override
    protected void setView() {
        // super.setView runs first, then setContentView replaces whatever content was set, and the
        // four fields are bound to views in longin_lalyout_4.
        super.setView();
        setContentView(R.layout.longin_lalyout_4);
        username_view = (EditText) findview(R.id.loging_username_view);
        password_view = (EditText) findview(R.id.loging_password_view);
        login_but = (Button) findview(R.id.login_but_ok);
        checkBox = (CheckBox) findview(R.id.longin_jz_pass);
    }

    @Override
    protected void login() {
        super.login();
        LogUtil.e("登录成功");
        // This runs after super.login returns, whatever its outcome. A mode outside 0 to 2 starts
        // no screen.
        switch (MyApplication.appInst.getApp_moud()) {
            case 0:
                startActivity(new Intent(mActivity, YunJiaJu_MainActivity.class));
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
