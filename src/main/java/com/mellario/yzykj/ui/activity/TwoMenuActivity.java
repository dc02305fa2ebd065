/*
 * Fills in the library two-level menu screen's hooks with this app's target screens, password
 * dialog and phone call. The base class decides when setActivity, showPasswrodDialog and goPhone
 * run.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.mellario.yzykj.ui.dialog.PassWordDialog;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.activity.BaseTwoMenuActivity;

public class TwoMenuActivity extends BaseTwoMenuActivity {

    private PassWordDialog passWordDialog;

    @Override
    protected void setID() {

    }

    @Override
    protected void setActivity() {
        goodsGrdviewActivity = GoodsGrdviewActivity.class;
        onePhotoActivity = OnePhotoActivity.class;
        bookActivity = BookActivity.class;
    }

    @Override
    protected void showPasswrodDialog() {
        // The activity is passed as the dialog's PasswordInter callback, and each call builds a
        // new dialog.
        passWordDialog = new PassWordDialog(mActivity, this);
        passWordDialog.showDialog();
    }

    @Override
    protected void goPhone() {
        // ACTION_CALL places the call at once instead of opening the dialer, and Android requires
        // the CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + MyLibeApplication.appInst.getLoginfo().getPhone()));
        startActivity(intent);
    }
}
