/*
 * Gives the base download screen its back, button and cancel drawables, and opens LogIngActivity
 * when backLogin is called.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;

import com.mellario.yzykj.R;

import zxq.ytc.mylibe.activity.DowNewActivity_New;

public class DowNewActivityImp extends DowNewActivity_New {
    @Override
    protected void setID() {
        left_img_id = R.drawable.back_new_img;
        but_img_res_id = R.drawable.dow_but_new_img;
        qx_img_id = R.drawable.dow_qx_but_img_new;
    }

    @Override
    protected void backLogin() {
        // Starts login without finishing this screen, so this screen stays on the back stack.
        startActivity(new Intent(mActivity, LogIngActivity.class));
    }
}
