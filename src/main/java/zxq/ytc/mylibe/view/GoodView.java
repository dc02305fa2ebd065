/*
 * A popup window that shows a text label near a view, floats it upward while fading it out, and
 * dismisses itself when the animation ends. The constructor wraps a TextView preset with the
 * default text, color and size constants in a transparent popup. setTextInfo may replace the text,
 * color and size before show places and animates the label.
 */
package zxq.ytc.mylibe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text (e.g. "+1") that floats up from a view and fades out.
 */
public class GoodView extends PopupWindow implements IGoodView {
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(TEXT);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup takes neither focus nor touches, so taps and keys reach the window beneath
        // while the label is showing.
        setFocusable(false);
        setTouchable(false);
    }

    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Shows the text just above v, moving up DISTANCE while it fades, then dismisses.
     */
    public void show(View v) {
        // The label is measured unconstrained first because the popup is not laid out yet, and its
        // size is needed to place it.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (v.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown anchors below v, so moving up by v's height plus the label's height puts
        // the label's bottom at v's top. x centers it horizontally: with v 100 px wide and a 40 px
        // label, x = 30.
        int y = -v.getHeight() - textView.getMeasuredHeight();
        showAsDropDown(v, x, y);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -TO_Y_DELTA));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting to the label's queue makes dismiss run after the animation callback
                // returns rather than inside it.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
