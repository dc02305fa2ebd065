/*
 * A GridView that shows header views above its items by wrapping the given adapter. Each header
 * fills one row of column-count positions: the first position holds the header stretched to the
 * grid's width, and the others hold invisible spacers as tall as the header. Item positions are
 * shifted by the header positions before they reach the wrapped adapter, and that adapter's change
 * notifications are forwarded. Headers must be added before setAdapter, because the wrapping
 * happens only there.
 */
package zxq.ytc.mylibe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above the items. Each header takes one whole row, i.e. as many
 * adapter positions as there are columns, so item positions start after them.
 */
public class HeaderGridView extends GridView {
    private final List<View> headers = new ArrayList<View>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call before setAdapter.
     */
    public void addHeaderView(View view) {
        headers.add(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers, or for a null adapter, the adapter is passed through unwrapped.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        int n = getNumColumns();
        // A non-positive column count is treated as one column, so the division and modulo below
        // never divide by zero.
        return n > 0 ? n : 1;
    }

    /**
     * Holds a header and measures it at the grid's full width.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid width minus its horizontal padding is forced as EXACTLY, so the header
            // spans the whole row instead of one column's width.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwarding the wrapped adapter's notifications makes the grid refresh when the items
            // change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCount() {
            // For example, 2 headers in a 3-column grid take positions 0-5, so the first item sits
            // at position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCount() ? null : adapter.getItem(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCount() ? -1 : adapter.getItemId(position - headerCount());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells are never enabled; an item position is shifted back and decided by the
            // wrapped adapter.
            return position >= headerCount() && adapter.isEnabled(position - headerCount());
        }

        @Override
        public int getViewTypeCount() {
            // Two view types are added past the wrapped adapter's range, one for header cells and
            // one for spacers, so neither is ever recycled as an item view.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                // The first cell of a header row gets the header type and the others get the
                // spacer type; with 3 columns, position 3 is a header and 4 and 5 are spacers.
                return position % columns() == 0 ? adapter.getViewTypeCount() : adapter.getViewTypeCount() + 1;
            }
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCount()) {
                return adapter.getView(position - headerCount(), convertView, parent);
            }
            // Row index: with 3 columns, positions 3, 4 and 5 all belong to header 1.
            final View header = headers.get(position / columns());
            if (position % columns() == 0) {
                // the header's own cell, drawn across the whole row
                FullWidthLayout holder = new FullWidthLayout(getContext());
                // A view can have only one parent, so the header is detached from its previous
                // holder before it joins this new one.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                holder.addView(header);
                return holder;
            }
            // the other cells of the header's row: empty, as tall as the header
            View space = new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Each spacer takes the header's last measured height, so every cell of the
                    // row lines up.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                }
            };
            // INVISIBLE still takes up space in layout, which GONE would not.
            space.setVisibility(INVISIBLE);
            return space;
        }
    }
}
