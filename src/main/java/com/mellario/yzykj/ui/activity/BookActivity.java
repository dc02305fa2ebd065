/*
 * Fills the base book screen with a BookAdapterImp built from the base class's book_menus list.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.ui.adapter.BookAdapterImp;

import zxq.ytc.mylibe.activity.BaseBookActivity;

public class BookActivity extends BaseBookActivity {
    @Override
    protected void initAdapter() {
        adapter=new BookAdapterImp(mActivity,book_menus);
    }
}
