/*
 * A "more" screen with its own layout. It points the base class at the goods-choosing, order list
 * and login screens, and it shows the price-update and second-login dialogs when asked.
 */
package com.mellario.yzykj.ui.activity;

import android.os.Bundle;

import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.dialog.PriceUpDialog;
import com.mellario.yzykj.ui.dialog.TwoLoginDalog;

import zxq.ytc.mylibe.activity.BaseMoreActivity;

public class GZ_MoreActivity extends BaseMoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is in place when the base creation code runs.
        layout_id= R.layout.new_more_activity_layout;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setID() {
    }

    @Override
    protected void initToActivity() {
        chooseGoodsAcitvity=ChooseGoodsAcitvity.class;
        orderLIstActivity= OrderLIstActivity.class;
        loginActivity= LogIngActivity.class;
    }
    @Override
    protected void showPriceUpDialog() {
        new PriceUpDialog(mActivity, null).showDialog();
    }
    @Override
    protected void showTwoLoginDalog() {
        new TwoLoginDalog(this,this).showDialog();
    }

}
