/*
 * Stand-in for the ExpandableLayout library (com.andexert.expandablelayout.library), written from
 * this project's callers: a ListView where a click on a row toggles the ExpandableLayoutItem in
 * that row (closing the one opened before) and then goes on to the OnItemClickListener. Only the
 * row at the opened position stays open when rows are recycled.
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableLayoutListView extends ListView {
    private int mOpenedPosition = -1;

    public ExpandableLayoutListView(Context context) {
        this(context, null);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ExpandableLayoutItem item = findItem(view);
        if (item != null) {
            if (item.isOpened()) {
                item.hide();
                mOpenedPosition = -1;
            } else {
                mOpenedPosition = position;
                syncItems();
                item.show();
            }
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (syncItems()) {
            // Layout requests made while laying out are dropped by the list; ask again.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /** Opens the item at the opened position and closes the others; true if any changed. */
    private boolean syncItems() {
        boolean changed = false;
        for (int i = 0; i < getChildCount(); i++) {
            ExpandableLayoutItem item = findItem(getChildAt(i));
            if (item != null) {
                boolean open = getFirstVisiblePosition() + i == mOpenedPosition;
                if (open && !item.isOpened()) {
                    item.show();
                    changed = true;
                } else if (!open && item.isOpened()) {
                    item.hide();
                    changed = true;
                }
            }
        }
        return changed;
    }

    private static ExpandableLayoutItem findItem(View view) {
        if (view instanceof ExpandableLayoutItem) {
            return (ExpandableLayoutItem) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableLayoutItem item = findItem(group.getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
