/*
 * A "more" screen that keeps the base layout_id. It points the base class at the goods-choosing,
 * order list and login screens, shows PriceUpDialog with a null second argument, and shows
 * TwoLoginDalog with this activity passed twice.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.ui.dialog.PriceUpDialog;
import com.mellario.yzykj.ui.dialog.TwoLoginDalog;

import zxq.ytc.mylibe.activity.BaseMoreActivity;

public class MoreActivity extends BaseMoreActivity {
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
