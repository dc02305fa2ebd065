/*
 * Drives the login form. onCreate lets the subclass build the views, restores the
 * remember-password checkbox and, when it is on, refills both fields from the saved Loginfo. A tap
 * runs goLogin, which checks the input and the network, shows a blocking dialog and calls
 * ServiceImp.login with the device id. On success it stores the Loginfo, copies three switches
 * onto the application object when isOpenAppFalg is set, records the checkbox, then calls the
 * login() hook and closes the screen.
 */
package zxq.ytc.mylibe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.YTC_Utils;

/**
 * Login screen. The subclass sets its layout and the four views in setView(); login() runs after
 * the server accepted the account and its Loginfo (with the entered username and password) is saved.
 */
public abstract class BaseLogIngActivity extends BaseActivity {
    /**
     * Preference key for the checkbox state; it defaults to false, so the fields start empty on a
     * first launch.
     */
    private static final String JZ_PASS_KEY = "JZ_PASS_KEY";
    protected EditText username_view;
    protected EditText password_view;
    protected Button login_but;
    protected CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must assign all four view fields before the lines below use them.
        setView();
        boolean jz_pass = PreferenceUtil.getBoolean(JZ_PASS_KEY, false);
        checkBox.setChecked(jz_pass);
        Loginfo loginfo = MyLibeApplication.appInst.getLoginfo();
        if (jz_pass && loginfo != null) {
            username_view.setText(loginfo.getUsername());
            password_view.setText(loginfo.getPassword());
        }
        login_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLogin();
            }
        });
    }

    protected void setView() {
    }

    private void goLogin() {
        // Trimmed, so surrounding spaces are neither sent to the server nor saved with the
        // credentials.
        final String user = username_view.getText().toString().trim();
        final String psw = password_view.getText().toString().trim();
        if (StringUtils.isEmpty(user) || StringUtils.isEmpty(psw)) {
            shortToast("账号或密码为空");
            return;
        }
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast(mActivity);
            return;
        }
        // The keyboard is hidden before the non-cancelable dialog appears over the form.
        saveEditTextAndCloseIMM();
        showLoadDialog(mActivity, "登录中");
        ServiceImp.login(user, psw, AppUtil.getReqDeviceId(mActivity), new Callback<ResponseT<Loginfo, Object, Object>>() {
            @Override
            public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                DimsDialog();
                if (objectResponseT.isSucceed()) {
                    Loginfo res_info = objectResponseT.getData();
                    // The entered credentials are written into the server's Loginfo before saving;
                    // this is what onCreate reads back to refill the form next time.
                    res_info.setUsername(user);
                    res_info.setPassword(psw);
                    YTC_Utils.saveLoginfo(res_info);
                    if (MyLibeApplication.appInst.isOpenAppFalg) {
                        MyLibeApplication.appInst.BS = res_info.getApp_n1();
                        MyLibeApplication.appInst.isOpenOnePhoneMoreGoods = res_info.isApp_b1();
                        MyLibeApplication.appInst.isopenSubImages = res_info.isEnableSubImages();
                    }
                    MyLibeApplication.appInst.saveOneLoginfo(user);
                    // no data downloaded yet for this account: the main screen starts the first download
                    MyLibeApplication.appInst.isOne = StringUtils.isEmpty(MyLibeApplication.appInst.getUpdataTime(res_info.getToken()));
                    // The checkbox is stored only after a successful login, so a failed attempt
                    // keeps the earlier choice.
                    PreferenceUtil.saveBoolean(JZ_PASS_KEY, checkBox.isChecked());
                    login();
                    // finish comes after login(), so the hook can still start the next screen from
                    // this activity.
                    finish();
                } else {
                    shortToast(objectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                DimsDialog();
                // Any transport failure, not only a timeout, ends here and shows the timeout
                // toast.
                AppUtil.showTimeOut(mActivity);
            }
        });
    }

    protected void login() {
    }
}
