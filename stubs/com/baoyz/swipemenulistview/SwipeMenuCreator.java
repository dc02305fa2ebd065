/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from this
 * project's callers: fills the swipe menu of a row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
