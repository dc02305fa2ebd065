/*
 * Passes the context and the menu list unchanged to the library two-menu adapter. setID is left
 * empty, so it assigns no ids of its own.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import java.util.List;

import zxq.ytc.mylibe.adapter.LingDu_NewTwoMenuAdapter;
import zxq.ytc.mylibe.data.MenuBen;

public class LingDu_NewTwoMenuAdapter_Imp extends LingDu_NewTwoMenuAdapter {
    public LingDu_NewTwoMenuAdapter_Imp(Context mContext, List<MenuBen> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setID() {

    }
}
