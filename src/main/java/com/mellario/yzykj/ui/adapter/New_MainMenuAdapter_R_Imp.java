/*
 * Concrete version of the library main-menu adapter with the same constructor. setID is empty, so
 * it sets no ids of its own.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import java.util.List;

import zxq.ytc.mylibe.adapter.New_MainMenuAdapter_R;
import zxq.ytc.mylibe.data.MenuBen;

public class New_MainMenuAdapter_R_Imp  extends New_MainMenuAdapter_R {

    public New_MainMenuAdapter_R_Imp(Context mContext, List<MenuBen> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setID() {

    }
}
