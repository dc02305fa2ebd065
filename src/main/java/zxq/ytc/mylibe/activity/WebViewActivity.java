/*
 * Shows a page from a URL passed in the intent in an X5WebView, with a progress bar while it
 * loads. The top-left button closes the screen. The back key moves back through page history until
 * the starting URL is showing, and then closes the screen.
 */
package zxq.ytc.mylibe.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.widget.X5WebView;

public class WebViewActivity extends BaseActivity {
    private X5WebView webView;
    private ProgressBar web_prog;
    private View bakc_view;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);
        // The URL comes from the CODE.URL_KYE extra and may be absent. onKeyDown handles an empty
        // one.
        url = getIntent().getStringExtra(CODE.URL_KYE);
        bakc_view = findViewById(R.id.top_left_but);
        webView = (X5WebView) findViewById(R.id.web_view_content);
        web_prog = (ProgressBar) findViewById(R.id.web_load_view);
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress runs from 0 to 100. At 100 the bar is hidden; at, for example, 40 it
                // stays visible at that value.
                if (i == 100) {
                    web_prog.setVisibility(View.GONE);
                } else {
                    web_prog.setVisibility(View.VISIBLE);
                    web_prog.setProgress(i);
                }
            }
        });

        // Mixed content modes exist only from Lollipop (API 21) on, so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: mixed content compatibility mode
            webView.getSettings().setMixedContentMode(2);
        }

        bakc_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true tells the system that this screen handled the back key.
        boolean ret = true;
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if(!StringUtils.isEmpty(url)){
                LogUtil.e(webView.getUrl());
                // Goes back only while there is history and the current page is not the starting
                // URL. For example, after one link is followed, back returns to the first page,
                // and a second back closes the screen.
                if(webView.canGoBack()&&  !url.equals(webView.getUrl())){
                    webView.goBack();
                }else{
                    finish();
                    webView.clearHistory();
                }
            }else {
                finish();
                webView.clearHistory();
            }

        }else {

            // Keys other than back keep their default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
