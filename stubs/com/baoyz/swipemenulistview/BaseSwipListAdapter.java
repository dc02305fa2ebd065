/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from this
 * project's callers: the base adapter of swipe-menu lists.
 */
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
}
