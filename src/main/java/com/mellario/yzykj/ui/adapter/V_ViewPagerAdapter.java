/*
 * Concrete pager adapter over a goods list. It forwards the image-view callback and a page-change
 * listener to the library base unchanged, and its setID hook is left empty.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import zxq.ytc.mylibe.adapter.BaseV_ViewPagerAdapter;
import zxq.ytc.mylibe.data.GoodsBen;

public class V_ViewPagerAdapter extends BaseV_ViewPagerAdapter {
    public V_ViewPagerAdapter(Context mContext, List<GoodsBen> prodata, ImageViewLister imageViewLister, ViewPager.OnPageChangeListener v_p_lister) {
        super(mContext, prodata, imageViewLister, v_p_lister);
    }

    @Override
    protected void setID() {

    }
}
