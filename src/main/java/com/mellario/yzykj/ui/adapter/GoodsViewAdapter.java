/*
 * Thin subclass that passes the context, the goods list and the with and height values straight to
 * the library goods adapter.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import java.util.List;

import zxq.ytc.mylibe.adapter.BaseGoodsViewAdapter;
import zxq.ytc.mylibe.data.GoodsBen;

public class GoodsViewAdapter extends BaseGoodsViewAdapter {
    public GoodsViewAdapter(Context mContext, List<GoodsBen> mList, int with, int height) {
        super(mContext, mList, with, height);
    }
}
