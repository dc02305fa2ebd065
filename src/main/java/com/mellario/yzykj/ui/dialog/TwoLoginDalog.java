/*
 * Second login dialog on the library base, built from a context and a PasswordInter. It uses the
 * same layout and view ids as PassWordDialog.
 */
package com.mellario.yzykj.ui.dialog;

import android.content.Context;

import com.mellario.yzykj.R;

import zxq.ytc.mylibe.dialog.BaseTwoLoginDalog;
import zxq.ytc.mylibe.inter.PasswordInter;

public class TwoLoginDalog extends BaseTwoLoginDalog {
    public TwoLoginDalog(Context mContext, PasswordInter passwordInter) {
        super(mContext, passwordInter);
    }

    @Override
    protected void setID() {
        // Keep these in step with PassWordDialog whenever the shared longin_lalyout_4 layout
        // changes its ids.
        content_id= R.layout.longin_lalyout_4;
        login_roost_viewt_view=R.id.login_roost_viewt_view;
        login_but_ok=R.id.login_but_ok;
        loging_username_view=R.id.loging_username_view;
        loging_password_view=R.id.loging_password_view;
        longin_jz_pass=R.id.longin_jz_pass;
    }
}
