/*
 * Tells the base goods-choosing screen which screens to open: GoodImgLookActivity for images and
 * SubmitOrderActivity for order submission.
 */
package com.mellario.yzykj.ui.activity;

import zxq.ytc.mylibe.activity.BaseChooseGoodsAcitvity;

public class ChooseGoodsAcitvity extends BaseChooseGoodsAcitvity {
    @Override
    protected void setID() {
        goodImgLookActivity= GoodImgLookActivity.class;

    }

    @Override
    protected void initActivity() {
        submitOrderActivity= SubmitOrderActivity.class;
    }

}
