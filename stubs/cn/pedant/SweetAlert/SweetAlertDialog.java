/*
 * Stand-in for the sweet-alert-dialog library (cn.pedant.SweetAlert), written from this
 * project's callers: a plain Dialog with a title, a content text, a confirm button and a cancel
 * button, built in code. The cancel button shows only once a cancel text or cancel listener is
 * set. Also holds the project's own nested interface inputLister.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    /** Click callback of the confirm and cancel buttons. */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /** Input callbacks (text, price, activity price) used by the project's own input dialogs. */
    public interface inputLister {
        void getInput(String input);

        void getJG(int price);

        void getActivityJG(int price);
    }

    private final LinearLayout mRoot;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final Button mConfirmButton;
    private final Button mCancelButton;
    private OnSweetClickListener mConfirmListener;
    private OnSweetClickListener mCancelListener;

    /**
     * Only the plain alert is built here. The library's alert types (success, error, warning,
     * progress), their icons and its constructor that takes a type are absent.
     */
    public SweetAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        mRoot.setPadding(pad, pad, pad, pad);
        mRoot.setBackgroundColor(Color.WHITE);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(20);
        mTitleView.setTextColor(0xFF575757);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setVisibility(View.GONE);
        mRoot.addView(mTitleView);

        mContentView = new TextView(context);
        mContentView.setTextSize(15);
        mContentView.setTextColor(0xFF797979);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, pad / 2, 0, pad / 2);
        mContentView.setVisibility(View.GONE);
        mRoot.addView(mContentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        mCancelButton = new Button(context);
        mCancelButton.setText("取消");
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        buttons.addView(mCancelButton);
        mConfirmButton = new Button(context);
        mConfirmButton.setText("确定");
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        buttons.addView(mConfirmButton);
        mRoot.addView(buttons);

        setContentView(mRoot);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleView.setText(text);
        mTitleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentView.setText(text);
        mContentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        // Here a null text with no cancel listener hides the button. The library's setCancelText
        // ignores a null text and never hides the button.
        mCancelButton.setVisibility(text == null && mCancelListener == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        if (listener != null) {
            mCancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /** Fades the content out, then dismisses the dialog. */
    public void dismissWithAnimation() {
        final long duration = 150;
        mRoot.animate().alpha(0f).setDuration(duration);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, duration);
    }
}
