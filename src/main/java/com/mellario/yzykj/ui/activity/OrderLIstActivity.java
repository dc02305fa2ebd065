/*
 * An order list screen whose base class is given OrderDelLayout as its next screen.
 */
package com.mellario.yzykj.ui.activity;

import zxq.ytc.mylibe.activity.BaseOrderLIstActivity;

public class OrderLIstActivity extends BaseOrderLIstActivity {
    @Override
    protected void initActivity() {
        orderDelLayout= OrderDelLayout.class;
    }
}
