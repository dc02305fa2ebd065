/*
 * Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), written from this
 * project's callers: a RecyclerView that calls LoadingListener.onLoadMore() when it is scrolled
 * (or pulled up) to its last item, and onRefresh() when it is pulled down at the top or refresh()
 * is called. Each stays pending until loadMoreComplete() / refreshComplete(). No header or
 * footer views are added, so the progress styles are not used.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private final float mPullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** There is no refresh header here; the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** There is no loading footer here; the style is not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Starts a refresh, as a pull-down at the top does. */
    public void refresh() {
        if (mLoadingListener != null && !mRefreshing) {
            mRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    private void loadMoreIfAtEnd() {
        if (mLoadingListener == null || mLoadingMore || mRefreshing) {
            return;
        }
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int count = getAdapter().getItemCount();
        if (count > 0 && last >= count - 1) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (dy > mPullDistance && !canScrollVertically(-1)) {
                refresh();
            } else if (dy < -mPullDistance && !canScrollVertically(1)) {
                loadMoreIfAtEnd();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
