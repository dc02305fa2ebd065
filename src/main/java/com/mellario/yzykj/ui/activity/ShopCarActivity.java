/*
 * A shop-cart screen using the base layout. It sends image viewing to GoodImgLookActivity and
 * order submission to SubmitOrderActivity, and shows TwoLoginDalog when asked.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.ui.dialog.TwoLoginDalog;

import zxq.ytc.mylibe.activity.BaseShopCarActivity;

public class ShopCarActivity extends BaseShopCarActivity {
    @Override
    protected void setID() {

    }

    @Override
    protected void initActivitys() {
        goodImgLookActivity= GoodImgLookActivity.class;
        submitOrderActivity= SubmitOrderActivity.class;
    }
    @Override
    protected void showTwoLoginDalog() {
        new TwoLoginDalog(this,this).showDialog();
    }
}
