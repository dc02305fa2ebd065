/*
 * Uses the base order screen unchanged, because setID sets nothing.
 */
package com.mellario.yzykj.ui.activity;

import zxq.ytc.mylibe.activity.BaseOrderDelLayout;

public class OrderDelLayout extends BaseOrderDelLayout {
    @Override
    protected void setID() {

    }
}
