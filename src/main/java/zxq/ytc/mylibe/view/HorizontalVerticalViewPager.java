package zxq.ytc.mylibe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of one product's images inside the products pager: swipes go through the product's
 * images, and past its first or last image they move the outer pager.
 */
public class HorizontalVerticalViewPager extends ViewPager {

    public HorizontalVerticalViewPager(Context context) {
        super(context);
    }

    public HorizontalVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
