/*
 * The only addition to the library BookAdapter is choosing GoodImgLookActivity as lookActivity.
 * The context, the list and all other behaviour come from the base.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import com.mellario.yzykj.ui.activity.GoodImgLookActivity;

import java.util.List;

import zxq.ytc.mylibe.adapter.BookAdapter;
import zxq.ytc.mylibe.data.MenuBen;

public class BookAdapterImp extends BookAdapter {
    public BookAdapterImp(Context mContext, List<MenuBen> mList) {
        super(mContext, mList);
    }

    /**
     * Tells the base adapter which activity class lookActivity should be.
     */
    @Override
    protected void setActivity() {
        lookActivity = GoodImgLookActivity.class;
    }
}
