/*
 * Uses the base auto-play screen unchanged, because setID sets nothing.
 */
package com.mellario.yzykj.ui.activity;

import zxq.ytc.mylibe.activity.BaseAutPlayActivity;

public class AutPlayActivity extends BaseAutPlayActivity {

    @Override
    protected void setID() {

    }
}
