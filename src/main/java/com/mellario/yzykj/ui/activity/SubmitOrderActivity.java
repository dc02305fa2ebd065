package com.mellario.yzykj.ui.activity;

import zxq.ytc.mylibe.activity.BaseSubmitOrderActivity;

public class SubmitOrderActivity extends BaseSubmitOrderActivity {

    /**
     * Nothing is set here beyond what BaseSubmitOrderActivity has.
     */
    @Override
    protected void setID() {

    }
}
