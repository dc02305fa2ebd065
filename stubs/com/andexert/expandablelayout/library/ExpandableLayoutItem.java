/*
 * Stand-in for the ExpandableLayout library (com.andexert.expandablelayout.library), written from
 * this project's callers: a vertical layout whose first child is the header and whose second
 * child (if any) is the content, hidden until show() and hidden again by hide().
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayoutItem extends LinearLayout {
    private boolean mOpened;

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent(mOpened);
    }

    private void showContent(boolean shown) {
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        mOpened = true;
        showContent(true);
    }

    public void hide() {
        mOpened = false;
        showContent(false);
    }

    public boolean isOpened() {
        return mOpened;
    }
}
