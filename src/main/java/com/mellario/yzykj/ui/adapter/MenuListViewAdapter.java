/*
 * Forwards the context, the menu list and the item-click listener to the library menu list
 * adapter. The empty setID sets no app-specific ids.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import java.util.List;

import zxq.ytc.mylibe.adapter.BaseMenuListViewAdapter;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.AdapterOnItemClickLister;

public class MenuListViewAdapter extends BaseMenuListViewAdapter {
    public MenuListViewAdapter(Context mContext, List<MenuBen> mList, AdapterOnItemClickLister mLinster) {
        super(mContext, mList, mLinster);
    }

    @Override
    protected void setID() {

    }
}
