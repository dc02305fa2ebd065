/*
 * Support-fragment counterpart of BaseActivity: it registers itself with the application's
 * activity list from onCreate to onDestroy and offers view lookup and short toasts, without the
 * progress dialog.
 */
package zxq.ytc.mylibe.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import zxq.ytc.mylibe.MyLibeApplication;

/**
 * Base of the library's screens that hold support fragments. InitView() is called by subclasses.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Paired with removeActivity in onDestroy; a subclass that overrides either must call
        // super to keep the list balanced.
        MyLibeApplication.appInst.addactivity(this);
    }

    @Override
    protected void onDestroy() {
        MyLibeApplication.appInst.removeActivity(this);
        super.onDestroy();
    }

    protected void InitView() {
    }

    public View findview(int id) {
        return findViewById(id);
    }

    public void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
