/*
 * The main screen for one app mode. A ViewPager shows one NewMainAdapter page per entry in
 * menuBens and keeps every page alive off screen. On each page change, the selected page's
 * btm_view is hidden and every other page's btm_view is shown. upAdapter rebuilds the adapter when
 * the menu list changes.
 */
package com.mellario.yzykj.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.adapter.NewMainAdapter;

import zxq.ytc.mylibe.activity.BaseNewMainActivity;

public class GuZhuo_MainActivity extends BaseNewMainActivity {
    private NewMainAdapter mPagerAdapter;

    @Override
    public void setGoNextActivity() {
        shopCarActivity = GZ_ShopCarActivity.class;
        moreActivity = GZ_MoreActivity.class;
        searchActivity = NewSearchAcrivity.class;
        dowActivity = DowNewActivityImp.class;
        logIngActivity = LogIngActivity.class;
    }

    @Override
    public void setID() {
    }

    @Override
    public void setAdapter() {
        mPagerAdapter = new NewMainAdapter(this, menuBens);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps every page attached, so getChildAt can return a
        // child for each page index used below.
        mViewPager.setOffscreenPageLimit(menuBens.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Child order is taken to match page order. For example, with 4 pages and
                    // position 1, page 1's bar is hidden and pages 0, 2 and 3 show theirs. A
                    // missing child or btm_view throws NullPointerException, which is caught and
                    // printed instead of crashing the page change.
                    mViewPager.getChildAt(position).findViewById(R.id.btm_view).setVisibility(View.GONE);
                    for (int i = position - 1; i >= 0; i--) {
                        mViewPager.getChildAt(i).findViewById(R.id.btm_view).setVisibility(View.VISIBLE);
                    }
                    for (int i = position + 1; i < mPagerAdapter.getCount(); i++) {
                        mViewPager.getChildAt(i).findViewById(R.id.btm_view).setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setIndex() {
        mPagerAdapter.setIndex(index);
    }

    @Override
    public void upAdapter() {
        mPagerAdapter = new NewMainAdapter(this, menuBens);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(menuBens.size());
        mPagerAdapter.notifyDataSetChanged();
    }
}
