/*
 * A search screen whose results fill a GoodsViewAdapter that starts empty and is sized by the base
 * width and height, with GoodImgLookActivity as the look target.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.ui.adapter.GoodsViewAdapter;

import java.util.ArrayList;

import zxq.ytc.mylibe.activity.BaseSearchActivity;

public class SearchActivity extends BaseSearchActivity{

    @Override
    protected void setID() {

    }

    @Override
    protected void initAdapter() {
        adapter=new GoodsViewAdapter(this, new ArrayList<>(),width,height);
    }

    @Override
    protected void setLookActivity() {
        lookActivity = GoodImgLookActivity.class;
    }
}
