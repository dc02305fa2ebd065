/*
 * Checks the app version and then logs in again with the saved credentials on a background thread,
 * reporting results as local broadcasts with action MYBROAD and a LOGIN_FLAG_KEY value. run()
 * reads the stored Loginfo into the usname and psword fields, checks the name and the network, and
 * calls getV(). The version callback either broadcasts an upgrade flag and stops, or calls
 * login(), which uses those fields. A successful login saves the server's record with the
 * credentials and may copy server settings into the application; a rejected one broadcasts the
 * reason and blanks the saved credentials.
 */
package zxq.ytc.mylibe.threds;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.YTC_Utils;

public class LoginThred extends Thread {

    public static final String TAG = "LoginThred";
    /**
     * Used for the network check, the installed version, the device id and LocalBroadcastManager,
     * including inside the async callbacks.
     */
    private Context context;
    private String usname;//用户名
    private String psword;//密码

    public LoginThred(Context context) {
        this.context = context;


    }

    @Override
    public void run() {
        super.run();
        // Credentials are read once here and reused later by the login callback. Before the
        // first login there are none, and nothing to check.
        Loginfo loginfo = MyLibeApplication.appInst.getLoginfo();
        if (loginfo == null) {
            return;
        }
        usname = loginfo.getUsername();
        psword = loginfo.getPassword();

        //检查登录信息
        if (!YTC_Utils.isUserName(usname, MyLibeApplication.appInst.getOneLoginfo())) {
            if (!MyLibeApplication.appInst.isAutLogin) {
                return;
            }
        }

        // With no network the thread ends without a request or a broadcast.
        if (!AppUtil.NetworkAvailable(context)) {
            return;
        }
        getV();

    }

    private void getV() {
        ServiceImp.getversion(new Callback<ResponseT<VersionInfo, Object,
                Object>>() {
            @Override
            public void success(ResponseT<VersionInfo, Object, Object> objectResponseT, Response response) {

                VersionInfo versionInfo = objectResponseT.getData();
                // An answer without version data is taken as a failed check.
                if (versionInfo == null) {
                    login();
                    return;
                }
                // Versions compare as floats and the minimum is tested first, so only flag 10015
                // is sent when both limits exceed the installed version. Example: installed 1.2
                // with min 1.3 gives 10015; min 1.0 and new 1.5 gives 10014; min 1.0 and new 1.2
                // falls through to login().
                float oldversion = YTC_Utils.getAppversion(context);
                float minversion = Float.parseFloat(versionInfo.getMinVersion());
                float newversion = Float.parseFloat(versionInfo.getNewVersion());
                if (minversion > oldversion) {
                    Intent muser_up_v_intent = new Intent();
                    muser_up_v_intent.putExtra("LOGIN_FLAG_KEY", 10015);
                    muser_up_v_intent.setAction("MYBROAD");
                    // Both upgrade broadcasts carry the VersionInfo under VER_KEY and skip
                    // login().
                    muser_up_v_intent.putExtra("VER_KEY", versionInfo);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(muser_up_v_intent);

                } else if (newversion > oldversion) {
                    Intent need_up_v_intent = new Intent();
                    need_up_v_intent.putExtra("LOGIN_FLAG_KEY", 10014);
                    need_up_v_intent.setAction("MYBROAD");
                    need_up_v_intent.putExtra("VER_KEY", versionInfo);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(need_up_v_intent);
                } else {
                    login();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                LogUtil.e(TAG, "获取版本失败");
                // A failed version check still goes on to the login attempt.
                login();

            }
        });
    }

    /**
     * Relies on run() having set usname and psword before getV() was called.
     */
    private void login() {
        ServiceImp.login(usname, psword, AppUtil.getReqDeviceId(context), new Callback<ResponseT<Loginfo, Object, Object>>() {
            @Override
            public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                if (objectResponseT.isSucceed()) {
                    Loginfo res_info = objectResponseT.getData();
                    // The record is saved with the credentials that were sent, alongside the
                    // fields the server returned.
                    res_info.setUsername(usname);
                    res_info.setPassword(psword);
                    YTC_Utils.saveLoginfo(res_info);
                    // Only when isOpenAppFalg is set do server values replace the application's BS
                    // multiplier and its sub-image and multi-goods switches; UpDataBaseThred reads
                    // BS and isopenSubImages when pricing and storing products.
                    if (MyLibeApplication.appInst.isOpenAppFalg) {
                        MyLibeApplication.appInst.BS = res_info.getApp_n1();
                        MyLibeApplication.appInst.isOpenOnePhoneMoreGoods = res_info.isApp_b1();
                        MyLibeApplication.appInst.isopenSubImages = res_info.isEnableSubImages();
                    }
                    Intent login_sussic = new Intent();
                    login_sussic.putExtra("LOGIN_FLAG_KEY", 10013);
                    login_sussic.setAction("MYBROAD");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(login_sussic);
                    LogUtil.e("发送广播");

                } else {
                    LogUtil.e("状态码:" + objectResponseT.getCode() + " 信息" + objectResponseT.getInfo());
                    Intent login_sussic = new Intent();
                    login_sussic.putExtra("INFO_KEY", objectResponseT.getInfo());
                    // These two messages set flag 10018 and any other rejection sets 10016; both
                    // broadcasts carry the server's message under INFO_KEY.
                    if ("账号不存在".equals(objectResponseT.getInfo()) || "账号不属于当前APP".equals(objectResponseT.getInfo())) {
                        LogUtil.e("可更换账号");
                        login_sussic.putExtra("LOGIN_FLAG_KEY", 10018);

                    } else {

                        login_sussic.putExtra("LOGIN_FLAG_KEY", 10016);
                    }
                    login_sussic.setAction("MYBROAD");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(login_sussic);
                    // Blanks the username and password on the application's current Loginfo, or on
                    // a new one if there is none, and saves it.
                    Loginfo  loginfo = MyLibeApplication.appInst.getLoginfo();
                    if (loginfo==null){
                        loginfo=new Loginfo();
                    }
                    loginfo.setPassword("");
                    loginfo.setUsername("");
                    YTC_Utils.saveLoginfo(loginfo);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A transport failure here only logs, so receivers get no flag for this attempt.
                LogUtil.e(TAG, "登录失败");
            }
        });

    }
}
