/*
 * Abstract main screen that hosts subclass-supplied fragments in a ViewPager and coordinates
 * login, data sync and version prompts through local broadcasts. onCreate asks the subclass for
 * the download and login activity classes and registers MyBroadcastReceiver for two actions. It
 * then either opens the download screen, when the application's isOne flag is set, or builds the
 * pager at once. login sends credentials through ServiceImp and reports the outcome as a
 * broadcast; the receiver turns login, version and account results into dialogs, sync checks or a
 * timed return to login. up_flag is shared state: goDow writes it, and the DOW_ACTION handler
 * reads it to choose between building and refreshing the pager.
 */
package zxq.ytc.mylibe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.NewMainViewPagerAdapter;
import zxq.ytc.mylibe.base.BaseFragmentActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.fragment.New_MainFragment;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.GetDowLister;
import zxq.ytc.mylibe.threds.GetDowList;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;

/**
 * <ul>
 * Features:
 * <li>新的主界面</li>
 * </ul>
 *
 */

public abstract class LingDu_New_MainActivity extends BaseFragmentActivity implements GetDowLister {
    private ViewPager main_pager;
    /**
     * Filled by the subclass in setFragments. The DOW_ACTION handler expects item 0 to be a
     * New_MainFragment and falls back to InitView if the lookup or cast fails.
     */
    protected List<Fragment> fragments;
    private NewMainViewPagerAdapter viewPagerAdapter;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * True during the two-second window after a first back press; a second press inside that
     * window exits.
     */
    private boolean mBackClick = false;
    /**
     * Toast text for the first back press, left to subclasses to set.
     */
    protected String click_again_exit;
    /**
     * Records which download run is pending: goDow writes it before starting dowActivity, and the
     * INT_SUSSIC_FLAG handler reads it. It starts as DOWSUSSIC_ONE, so a completion broadcast with
     * no earlier goDow builds the pager.
     */
    public int up_flag = CODE.DOWSUSSIC_ONE;
    /**
     * Stored login record, read for credentials when auto-login is off; the failure branch of
     * login reuses or creates it to save cleared credentials.
     */
    private Loginfo loginfo;
    /**
     * Assigned by setGoNextActivity, together with logIngActivity; goDow and backLogin pass these
     * classes straight to an Intent.
     */
    protected Class<?> dowActivity;
    protected Class<?> logIngActivity;
    /**
     * Runs login on a new thread; it is started when the user postpones an optional update.
     */
    private Runnable log_run = new Runnable() {
        @Override
        public void run() {
            login();
        }
    };

    /**
     * Credentials from the latest login call, kept in fields so the asynchronous callback can
     * write them into the saved record.
     */
    private String usname = "";
    private String psword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_layout_feidu);
        // Must run before the isOne branch, because goDow reads dowActivity.
        setGoNextActivity();
        // The receiver is registered before any download or login starts, so their DOW_ACTION and
        // MYBROAD results can be received.
        registerBroadCast();
        // When isOne is set, the pager is not built here; it is built later by an INT_SUSSIC_FLAG
        // broadcast while up_flag is DOWSUSSIC_ONE.
        if (MyLibeApplication.appInst.isOne) {
            LogUtil.e("第一次登录自动跳转到下载页面");
            goDow(CODE.DOWSUSSIC_ONE);
        } else {
            InitView();
        }

    }

    /**
     * Subclass hook that must assign dowActivity and logIngActivity.
     */
    public abstract void setGoNextActivity();

    @Override
    protected void InitView() {
        super.InitView();
        main_pager = (ViewPager) findview(R.id.main_pager);
        setFragments();
        viewPagerAdapter = new NewMainViewPagerAdapter(getSupportFragmentManager(), fragments);
        main_pager.setAdapter(viewPagerAdapter);
    }

    /**
     * Subclass hook that must fill fragments before InitView passes the list to
     * NewMainViewPagerAdapter.
     */
    protected abstract void setFragments();

    /**
     * Takes credentials from the application's auto-login fields or from the stored Loginfo, then
     * calls ServiceImp.login with the device id. Success and server rejection are both reported as
     * local broadcasts; a network failure is only logged and sends nothing.
     */
    private void login() {
        if (MyLibeApplication.appInst.isAutLogin) {
            usname = MyLibeApplication.appInst.USERNAME;
            psword = MyLibeApplication.appInst.PASWORD;
        } else {
            loginfo = MyLibeApplication.appInst.getLoginfo();
            usname = loginfo.getUsername();
            psword = loginfo.getPassword();
        }


        ServiceImp.login(usname,
                psword, AppUtil.getReqDeviceId(mActivity), new Callback<ResponseT<Loginfo, Object, Object>>() {
                    @Override
                    public void success(ResponseT<Loginfo, Object, Object> loginfoResponseT, Response response) {
                        if (loginfoResponseT.isSucceed()) {
                            Loginfo res_info = loginfoResponseT.getData();
                            // The returned record is given the submitted credentials before it is
                            // saved, so later logins without auto-login can read them back.
                            res_info.setUsername(usname);
                            res_info.setPassword(psword);
                            MyLibeApplication.appInst.saveLoginfo(res_info);
                            Intent login_sussic = new Intent();
                            // This LOGIN_SUCCESS broadcast drives the sync check in
                            // MyBroadcastReceiver.
                            login_sussic.putExtra(CODE.LOGIN_FLAG_KEY, CODE.LOGIN_SUCCESS);
                            login_sussic.setAction(CODE.MYBROAD);
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(login_sussic);

                        } else {
                            // Sends code 10016 with the server message under INFO_KEY, using
                            // string literals for the action and flag key. The receiver handles it
                            // when these match CODE.MYBROAD and CODE.LOGIN_FLAG_KEY.
                            Intent login_sussic = new Intent();
                            login_sussic.putExtra("INFO_KEY", loginfoResponseT.getInfo());
                            login_sussic.putExtra("LOGIN_FLAG_KEY", 10016);
                            login_sussic.setAction("MYBROAD");
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(login_sussic);
                            // loginfo may still be null here when auto-login was used, because
                            // only the other credential branch assigns it.
                            if (loginfo == null) {
                                loginfo = new Loginfo();
                            }
                            // The cleared record replaces the stored one, so the next login
                            // without auto-login sends empty credentials.
                            loginfo.setPassword("");
                            loginfo.setUsername("");
                            MyLibeApplication.appInst.saveLoginfo(loginfo);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LogUtil.e("登录失败");
                    }
                });
    }

    /**
     * Records which run is starting in up_flag, then opens dowActivity; the DOW_ACTION handler
     * later reads up_flag.
     */
    private void goDow(int flag) {
        up_flag = flag;
        startActivity(new Intent(this, dowActivity));
    }

    private void backLogin() {
        startActivity(new Intent(mActivity, logIngActivity));
    }


    @Override
    public void getDowSussic(List<GoodsBen> lists) {
        if (lists == null || lists.size() == 0) {
            LogUtil.e("没有需要下载文件");
            return;
        }
        LogUtil.e("有需要下载文件 需要下载的文件数为" + lists.size());
        if (AppUtil.NetworkAvailable(mActivity)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    new SweetAlertDialog(mActivity)
                            .setTitleText("温馨提示")
                            .setContentText("检测到有离线数据未下载是否下载")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    goDow(CODE.DOWSUSSIC);

                                }
                            }).show();
                }
            });
        }

    }

    /**
     * Both filters register the same receiver instance, so onReceive branches on the action.
     * onDestroy unregisters it once, and LocalBroadcastManager removes it from both actions.
     */
    private void registerBroadCast() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CODE.MYBROAD);
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, filter);
        IntentFilter dow_filter = new IntentFilter();
        dow_filter.addAction(CODE.DOW_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, dow_filter);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.MYBROAD.equals(intent.getAction())) {

                // An intent without the flag key yields -1, which matches no case and is ignored.
                int acion = intent.getIntExtra(CODE.LOGIN_FLAG_KEY, -1);
                switch (acion) {
                    case CODE.LOGIN_SUCCESS:
                        //  如果最后的同步时间不一致就提示需要同步
                        Loginfo loginfo = MyLibeApplication.appInst.getLoginfo();
                        // isUpdataTime is given the stored update time. When it returns false,
                        // isTong is set and the user is offered a DOWSUSSIC download; otherwise
                        // GetDowList checks for pending offline items and may call back
                        // getDowSussic.
                        if (!MyLibeApplication.appInst.isUpdataTime(loginfo.getUpdateTime())) {
                            LogUtil.e("需要同步数据库");
                            MyLibeApplication.appInst.isTong = true;
                            new SweetAlertDialog(mActivity)
                                    .setTitleText("温馨提示")
                                    .setContentText("检测到最新数据是否同步")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            goDow(CODE.DOWSUSSIC);

                                        }
                                    }).show();


                        } else {
                            LogUtil.e("无需同步数据库");
                            new GetDowList(LingDu_New_MainActivity.this, mActivity).start();
                        }


                        break;
                    // Optional update: confirming opens URL_PATH with ACTION_VIEW. Cancelling sets
                    // isUp and runs login again on a background thread.
                    case CODE.NEED_UP_V:
                        // 升级
                        final VersionInfo ver_info = (VersionInfo) intent.getSerializableExtra("VER_KEY");

                        // A missing or empty description falls back to a generic message.
                        String content = ver_info.getVersionContent();
                        if (StringUtils.isEmpty(content)) {
                            content = "有最新版本";
                        }
                        new SweetAlertDialog(mActivity)
                                .setTitleText("温馨提示")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .setConfirmText("确定")
                                .setCancelText("下次更新")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        MyLibeApplication.appInst.isUp = true;// 升級对话框标记
                                        new Thread(log_run).start();
                                    }
                                }).setContentText(content)
                                .show();

                        break;
                    // Mandatory update: no cancel text or listener is set, and the confirm action
                    // only opens URL_PATH; login is not retried here.
                    case CODE.MUSET_UP_V:
                        // 升级
                        final VersionInfo ver_info2 = (VersionInfo) intent.getSerializableExtra("VER_KEY");

                        String content2 = ver_info2.getVersionContent();
                        if (StringUtils.isEmpty(content2)) {
                            content2 = "有最新版本";
                        }
                        new SweetAlertDialog(mActivity)
                                .setTitleText("温馨提示")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                        intent.setData(content_url);
                                        startActivity(intent);


                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .setConfirmText("确定")
                                .setContentText(content2)
                                .show();

                        break;
                    // Login rejected: shows the server text, then a worker thread sleeps three
                    // times for one second each before opening the login activity and finishing
                    // this one. An interruption is printed, and the loop continues with the next
                    // sleep.
                    case 10016:
                        new SweetAlertDialog(mActivity)
                                .setTitleText("温馨提示")
                                .setConfirmText("确定")
                                .setContentText(intent.getStringExtra("INFO_KEY") + "程序会在3秒内退出")
                                .show();


                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                for (int i = 0; i < 3; i++) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                backLogin();
                                finish();

                            }
                        }).start();
                        break;
                    // Same three-second countdown as 10016, but it first removes the stored
                    // ONE_KEY and KEY_LOGINFO preferences and sets the logout flag.
                    case 10018:
                        LogUtil.e("账号不存在或账号不属于当前APP");
                        new SweetAlertDialog(mActivity)
                                .setTitleText("温馨提示")
                                .setConfirmText("确定")
                                .setContentText(intent.getStringExtra("INFO_KEY") + "程序会在3秒内退出")
                                .show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                for (int i = 0; i < 3; i++) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                PreferenceUtil.remove(CODE.ONE_KEY);
                                PreferenceUtil.remove(CODE.KEY_LOGINFO);
                                MyLibeApplication.appInst.setLogOutFlag(true);
                                backLogin();
                                finish();

                            }
                        }).start();
                        break;
                }

            } else if (CODE.DOW_ACTION.equals(intent.getAction())) {
                // Only INT_SUSSIC_FLAG is handled, and up_flag selects the follow-up. For example,
                // after goDow(DOWSUSSIC_ONE) completion builds the pager; after a confirmed sync,
                // goDow(DOWSUSSIC) makes completion refresh fragment 0.
                int acion = intent.getIntExtra(CODE.DOW_FLAG_KEY, -1);
                switch (acion) {
                    case CODE.INT_SUSSIC_FLAG:

                        if (up_flag == CODE.DOWSUSSIC_ONE) {
                            LogUtil.e("初始化完成");
                            InitView();
                        } else if (up_flag == CODE.DOWSUSSIC_ONE_2) {

                            LogUtil.e("数据库同步完成 DOWSUSSIC_ONE_2");


                            try {
                                // If fragments is null because the pager was never built, or item
                                // 0 is not a New_MainFragment, the exception is caught and
                                // InitView builds the pager instead.
                                New_MainFragment fragment = (New_MainFragment) fragments.get(0);
                                fragment.upMenu_View();
                            } catch (Exception e) {
                                e.printStackTrace();
                                InitView();
                            }

                        } else if (up_flag == CODE.DOWSUSSIC) {
                            LogUtil.e("数据库同步完成");


                            try {
                                New_MainFragment fragment = (New_MainFragment) fragments.get(0);
                                fragment.upMenu_View();
                            } catch (Exception e) {
                                e.printStackTrace();
                                InitView();
                            }

                        }

                        break;
                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are caught and printed, so teardown continues.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back needs two presses within 2000 ms: the first sets mBackClick, shows click_again_exit and
     * schedules a reset, and the second calls the application's exit and finishes. Presses at 0
     * and 1500 ms exit; presses at 0 and 2500 ms show the toast twice. Back always returns true,
     * and other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (mBackClick) {
                    // 退出Activity
                    MyLibeApplication.appInst.exit();
                    this.finish();
                } else {
                    mBackClick = true;
                    shortToast(click_again_exit);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            mBackClick = false;
                        }
                    }, 2000);
                }

                break;

            default:
                ret = super.onKeyDown(keyCode, event);

                break;
        }

        return ret;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Of the three request codes, only DOWSUSSIC_ONE
        // builds the pager; the other two only log.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE.DOWSUSSIC_ONE_2:
                    // Logs only when the result carries DATA set to true.
                    if (data != null && data.getBooleanExtra("DATA", false)) {
                        LogUtil.e("数据库同步完成 DOWSUSSIC_ONE_2");
                    }
                    break;
                case CODE.DOWSUSSIC:
                    LogUtil.e("数据库同步完成");
                    break;
                case CODE.DOWSUSSIC_ONE:
                    LogUtil.e("初始化完成");
                    InitView();
                    break;
            }
        }
    }
}
