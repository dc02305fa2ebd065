/*
 * Serves a list of fragments as ViewPager pages, one page per entry in list order.
 */
package zxq.ytc.mylibe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面的 Fragment 页
 */
public class NewMainViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as passed, not copied, so the caller's later changes show in getCount and getItem.
     */
    private final List<Fragment> fragments;

    public NewMainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
