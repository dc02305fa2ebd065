/*
 * A single-photo screen that sets no navigation targets. goPhone places a direct call to the
 * account's phone number, and each showPassword call shows a new PassWordDialog.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.mellario.yzykj.ui.dialog.PassWordDialog;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.activity.BaseOnePhotoActivity;

public class OnePhotoActivity extends BaseOnePhotoActivity {
    private PassWordDialog passWordDialog;

    @Override
    protected void setID() {

    }

    @Override
    protected void setActivity() {

    }
    @Override
    protected void goPhone() {
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+MyLibeApplication.appInst.getLoginfo().getPhone()));
        startActivity(intent);
    }
    @Override
    public void showPassword() {
        passWordDialog=new PassWordDialog(mActivity,this);
        passWordDialog.showDialog();
    }
}
