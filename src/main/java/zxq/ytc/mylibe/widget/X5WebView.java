/*
 * A WebView from the com.tencent.smtt.sdk library; its only constructor takes attributes, so it is
 * meant to be inflated from a layout.
 */
package zxq.ytc.mylibe.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view (WebViewActivity's web_view_content).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
