/*
 * A ViewPager whose page-change scroll takes a fixed time. setSpeedScroller uses reflection to
 * replace the pager's private scroller field with a scroller that ignores the duration the pager
 * asks for. That scroller always uses the configured duration along a quintic ease-out curve.
 */
package zxq.ytc.mylibe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-change scroll runs for a set time (setSpeedScroller).
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param duration 翻页动画时长(毫秒)
     */
    public void setSpeedScroller(int duration) {
        try {
            // If the field cannot be found or set, the exception is only printed and the pager
            // keeps its default scroller and timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FixedSpeedScroller(getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class FixedSpeedScroller extends Scroller {
        private final int duration;

        FixedSpeedScroller(Context context, int duration) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    // Ease-out: shifting t to t-1 gives (t-1)^5+1, which is 0 at 0, 1 at 1 and
                    // 0.96875 at 0.5, so most of the motion happens early.
                    return t * t * t * t * t + 1.0f;
                }
            });
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
