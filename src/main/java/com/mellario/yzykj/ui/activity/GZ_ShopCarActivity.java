/*
 * A shop-cart screen using new_shopcar_layout. It gives the base class GoodImgLookActivity and
 * SubmitOrderActivity as targets and shows TwoLoginDalog on a second login.
 */
package com.mellario.yzykj.ui.activity;

import android.os.Bundle;

import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.dialog.TwoLoginDalog;

import zxq.ytc.mylibe.activity.BaseShopCarActivity;

public class GZ_ShopCarActivity extends BaseShopCarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base creation code sees this layout.
        layout_id= R.layout.new_shopcar_layout;
        super.onCreate(savedInstanceState);
    }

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
