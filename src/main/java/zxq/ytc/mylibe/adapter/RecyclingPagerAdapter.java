/*
 * destroyItem keeps each removed page view in a pool; instantiateItem hands the most recently
 * pooled one to getView as convertView, or null when the pool is empty, and adds the result to the
 * container. A page's key object is its view itself.
 */
package zxq.ytc.mylibe.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that builds its pages with getView, like a list adapter, and hands the views of
 * destroyed pages back to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> recycled = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Taking from the end makes the pool last-in first-out and avoids shifting the list.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the view itself as the page's key.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Emptying the pool after a data change makes getView build new views instead of reusing
        // ones filled for the old data.
        recycled.clear();
        super.notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
