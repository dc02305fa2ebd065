/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from this
 * project's callers: a ListView whose rows each get the menu items the SwipeMenuCreator makes.
 * The menu sits right of the row and is revealed by a left swipe on the row or by
 * smoothOpenMenu(position); a right swipe closes it. A click on a menu item calls the
 * OnMenuItemClickListener with (position, menu, index); when that returns false the menu closes.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mSwiping;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
        requestLayout();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Opens the menu of the row at this adapter position, if that row is on screen. */
    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeRow) {
            openRow((SwipeRow) child);
        }
    }

    private void openRow(SwipeRow row) {
        if (mOpenRow != null && mOpenRow != row) {
            mOpenRow.setOffset(0);
        }
        // The menu jumps fully open at once here, unlike the library, whose smoothOpenMenu scrolls
        // it open in a short animation.
        row.setOffset(row.getMenuWidth());
        mOpenRow = row.getMenuWidth() > 0 ? row : null;
    }

    private void closeRow(SwipeRow row) {
        row.setOffset(0);
        if (mOpenRow == row) {
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event was already seen by onInterceptTouchEvent.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mSwiping && startSwipe(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            int offset = (int) Math.max(0, Math.min(mTouchRow.getMenuWidth(), mDownOffset + mDownX - ev.getX()));
            mTouchRow.setOffset(offset);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // On release the row snaps open or shut at once, where the library animates the
                // menu to its final place.
                if (offset > mTouchRow.getMenuWidth() / 2) {
                    openRow(mTouchRow);
                } else {
                    closeRow(mTouchRow);
                }
                mSwiping = false;
                mTouchRow = null;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchRow = null;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
        mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // A touch anywhere but on the open row's menu closes that menu.
        if (mOpenRow != null && (mOpenRow != mTouchRow || mDownX < mOpenRow.getWidth() - mOpenRow.getMenuWidth())) {
            closeRow(mOpenRow);
        }
        mDownOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
    }

    private boolean startSwipe(MotionEvent ev) {
        if (mSwiping || mTouchRow == null || mTouchRow.getMenuWidth() == 0) {
            return mSwiping;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    /** Wraps the caller's adapter so that each row view comes inside a SwipeRow. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.getContent(), parent);
            if (row == null || row.getContent() != content) {
                row = new SwipeRow(getContext(), content);
            }
            if (row.getCreator() != mMenuCreator) {
                row.buildMenu(mMenuCreator);
            }
            row.setPosition(position);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            row.setOffset(0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /** One row: the caller's view, with the menu laid out to its right (shown by scrolling). */
    private class SwipeRow extends ViewGroup {
        private final View mContent;
        private final LinearLayout mMenuView;
        private SwipeMenuCreator mCreator;
        private int mPosition;

        SwipeRow(Context context, View content) {
            super(context);
            mContent = content;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            mMenuView.setVisibility(INVISIBLE);
            addView(content);
            addView(mMenuView);
        }

        View getContent() {
            return mContent;
        }

        SwipeMenuCreator getCreator() {
            return mCreator;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        void buildMenu(SwipeMenuCreator creator) {
            mCreator = creator;
            mMenuView.removeAllViews();
            final SwipeMenu menu = new SwipeMenu(getContext());
            if (creator != null) {
                creator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                // One TextView per item: the title as its text, the icon above it.
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.getBackground());
                itemView.setText(item.getTitle());
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                if (item.getIcon() != 0) {
                    itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, menu, index);
                        if (!keepOpen) {
                            // The menu closes at once here, where the library slides it shut.
                            closeRow(SwipeRow.this);
                        }
                    }
                });
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            requestLayout();
        }

        int getMenuWidth() {
            int width = 0;
            for (int i = 0; i < mMenuView.getChildCount(); i++) {
                width += mMenuView.getChildAt(i).getLayoutParams().width;
            }
            return width;
        }

        void setOffset(int offset) {
            scrollTo(offset, 0);
            mMenuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            mContent.layout(0, 0, width, height);
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }
}
