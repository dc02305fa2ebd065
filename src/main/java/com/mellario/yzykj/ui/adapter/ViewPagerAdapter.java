/*
 * Like V_ViewPagerAdapter but without a page-change listener. The context, goods list and
 * image-view callback go straight to the base, and setID sets nothing.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import zxq.ytc.mylibe.adapter.BaseViewPagerAdapter;
import zxq.ytc.mylibe.data.GoodsBen;

public class ViewPagerAdapter extends BaseViewPagerAdapter {
    public ViewPagerAdapter(Context mContext, List<GoodsBen> prodata, ImageViewLister imageViewLister) {
        super(mContext, prodata, imageViewLister);
    }

    @Override
    protected void setID() {

    }
}
