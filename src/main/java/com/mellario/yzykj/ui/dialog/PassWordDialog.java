/*
 * Password dialog that binds the library base to this app's layout and view ids, and hands the
 * given PasswordInter on to that base.
 */
package com.mellario.yzykj.ui.dialog;

import android.content.Context;

import com.mellario.yzykj.R;

import zxq.ytc.mylibe.dialog.BasePassWordDialog;
import zxq.ytc.mylibe.inter.PasswordInter;

public class PassWordDialog extends BasePassWordDialog {

    public PassWordDialog(Context mContext, PasswordInter passwordInter) {
        super(mContext, passwordInter);
    }

    @Override
    protected void setID() {
        // TwoLoginDalog sets this same layout and the same ids, so a change made here alone makes
        // the two dialogs differ.
        content_id= R.layout.longin_lalyout_4;
        login_roost_viewt_view=R.id.login_roost_viewt_view;
        login_but_ok=R.id.login_but_ok;
        loging_username_view=R.id.loging_username_view;
        loging_password_view=R.id.loging_password_view;
        longin_jz_pass=R.id.longin_jz_pass;
    }
}
