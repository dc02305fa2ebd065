package com.mellario.yzykj.ui.activity;

import zxq.ytc.mylibe.activity.BaseSubmitOrderActivity;

public class SubmitOrderActivity extends BaseSubmitOrderActivity {

    /**
     * The download screen, offered when the server reports withdrawn goods or changed prices.
     */
    @Override
    protected void setID() {
        dowActivity = DowNewActivityImp.class;
    }
}
