/*
 * Scales each ViewPager page by how far it is from the center: MAX_SCALE when centered, falling
 * linearly to MIN_SCALE one page away.
 */
package zxq.ytc.mylibe.view;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 1.1f;
    public static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View view, float position) {
        // Pages more than one page away keep MIN_SCALE.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        // 居中页面最大，向两侧线性缩小到 MIN_SCALE
        float scaleFactor = MIN_SCALE + (position < 0 ? 1 + position : 1 - position)
                * (MAX_SCALE - MIN_SCALE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.getParent().requestLayout();
        }
        // Worked example: at position -0.5, scaleFactor = 0.8 + 0.5 × 0.3 = 0.95.
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
