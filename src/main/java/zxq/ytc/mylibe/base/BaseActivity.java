/*
 * Gives each library screen a place in the application's activity list for its lifetime, one
 * blocking progress dialog, toasts and keyboard hiding. showLoadDialog and DimsDialog share the
 * single loadDialog field, so at most one dialog is open per screen.
 */
package zxq.ytc.mylibe.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import zxq.ytc.mylibe.MyLibeApplication;

/**
 * Base of the library's screens. Subclasses set their own layout and call initview() themselves.
 */
public class BaseActivity extends Activity {
    protected Activity mActivity;
    private ProgressDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same screen, kept as a field so anonymous inner classes such as network callbacks
        // can reach it.
        mActivity = this;
        MyLibeApplication.appInst.addactivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from outliving its window.
        DimsDialog();
        MyLibeApplication.appInst.removeActivity(this);
        super.onDestroy();
    }

    protected void initview() {
    }

    public View findview(int id) {
        return findViewById(id);
    }

    public void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void ShowNoNetWortToast(Context context) {
        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
    }

    public void showLoadDialog(Context context, String msg) {
        // A dialog still open is closed first, so two calls in a row leave one dialog, not two
        // stacked.
        DimsDialog();
        loadDialog = new ProgressDialog(context);
        loadDialog.setMessage(msg);
        // Not cancelable: the user cannot back out while a request runs, so the request's callback
        // has to call DimsDialog.
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    public void DimsDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so each showLoadDialog starts from
        // nothing.
        loadDialog = null;
    }

    /**
     * 收起软键盘
     */
    public void saveEditTextAndCloseIMM() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells the input method which window to hide for;
            // with no focused view nothing happens.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
