/*
 * Pads every RecyclerView item by fixed amounts on all four sides through getItemOffsets. When
 * isfrit is false, the item at layout position 0 gets no offsets, so the list starts flush against
 * its edge.
 */
package zxq.ytc.mylibe.myclass;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Recyclerview的item间隔
 */
public class SpaceItemDecoratio extends RecyclerView.ItemDecoration {
    private int space_top, space_bot, space_left, space_right;
    /**
     * 第一项是否也设置间隔
     */
    private boolean isfrit = false;

    /**
     * Leaves isfrit false, so the first item is not padded. The four values go straight into
     * outRect as pixel offsets.
     */
    public SpaceItemDecoratio(int space_top, int space_bot, int space_left, int space_right) {
        this.space_top = space_top;
        this.space_bot = space_bot;
        this.space_left = space_left;
        this.space_right = space_right;
    }

    public SpaceItemDecoratio(int space_top, int space_bot, int space_left, int space_right, boolean isfrit) {
        this.space_top = space_top;
        this.space_bot = space_bot;
        this.space_left = space_left;
        this.space_right = space_right;
        this.isfrit = isfrit;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        /**
         *  @see 获取间隙方式
         */
        if (isfrit) {
            // With isfrit on, every position, including 0, receives the same four offsets.
            outRect.left = space_left;
            outRect.top = space_top;
            outRect.bottom = space_bot;
            outRect.right = space_right;
        } else {
            // Position 0 falls through and leaves outRect untouched. For example, with a top of
            // 10, items 1, 2 and 3 each get 10 above them and item 0 gets nothing.
            if (parent.getChildLayoutPosition(view) != 0) {
                outRect.left = space_left;
                outRect.top = space_top;
                outRect.bottom = space_bot;
                outRect.right = space_right;
            }
        }
    }
}
