package zxq.ytc.mylibe.lister;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells which way a list or grid is being scrolled: onScrollUp while its content moves up (the
 * user goes further down the list), onScrollDown while it moves back.
 */
public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
    private int lastFirstVisibleItem;
    private int lastTop;

    protected abstract void onScrollUp();

    protected abstract void onScrollDown();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || view.getChildCount() == 0) {
            return;
        }
        View first = view.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        if (firstVisibleItem == lastFirstVisibleItem) {
            if (top < lastTop) {
                onScrollUp();
            } else if (top > lastTop) {
                onScrollDown();
            }
        } else if (firstVisibleItem > lastFirstVisibleItem) {
            onScrollUp();
        } else {
            onScrollDown();
        }
        lastFirstVisibleItem = firstVisibleItem;
        lastTop = top;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
