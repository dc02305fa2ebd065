/*
 * Runs the offline-data update flow of an app screen: a version check, then either a first-time
 * initialisation or a fresh login with an optional database sync, then fetching the list of files
 * and downloading them on a background thread. Progress is never passed directly to this activity.
 * The download thread and this screen share counters and the file list held on
 * MyLibeApplication.appInst, and local broadcasts on CODE.DOWING_ACTION tell the receiver when to
 * re-read them. A subclass must fill the three image ids in setID, which runs before the layout
 * uses them, and must implement backLogin for the exit path.
 */
package zxq.ytc.mylibe.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.GetDowLister;
import zxq.ytc.mylibe.inter.InitLister;
import zxq.ytc.mylibe.threds.DowThred_New;
import zxq.ytc.mylibe.threds.GetDowList;
import zxq.ytc.mylibe.threds.IntThred;
import zxq.ytc.mylibe.threds.UpDataBaseThred;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.view.FlikerProgressBar;

/**
 * Callbacks reach this class by role: IntThred and UpDataBaseThred are given this activity as an
 * InitLister and answer through IntSussic or IntErre. GetDowList answers through getDowSussic. The
 * back, pause/resume and cancel buttons come through onClick.
 */
public abstract class DowNewActivity_New extends BaseActivity implements InitLister, GetDowLister, View.OnClickListener {

    public static final String TAG = "DowNewActivity_New";

    /**
     * Message for the loading dialog, set in udAppData to either the first-run or the update
     * wording.
     */
    private String ts = "";
    private TextView ts_view;

    /**
     * Whether files may actually be downloaded. The cancel choice of the mobile-data prompt stores
     * false, so the version check and sync still run, but getDowSussic then only shows a hint and
     * starts no download thread.
     */
    private boolean isudata;

    /**
     * Overall bar: its maximum is the number of files in the list, and its progress is
     * appInst.done_count.
     */
    private FlikerProgressBar progressWheel;
    private TextView dow_count_text_view;
    /**
     * Per-file bar: its maximum is appInst.index_file_size and its progress is
     * appInst.index_file_por, both refreshed by broadcasts.
     */
    private ProgressBar dow_pro_view_two;
    private LinearLayout progs_view;
    private SimpleDraweeView dow_img;
    private View stop_but_view;
    private ImageView dow_xq_img_view;
    private View dow_qx_but;

    private ImageView left_back_img_view;
    private ImageView dow_img_but_view;

    private TextView dow_but_text_view;

    /**
     * Image resources for the back, pause and cancel buttons. They stay 0 unless the subclass sets
     * them in setID.
     */
    protected int left_img_id;
    protected int but_img_res_id;
    protected int qx_img_id;
    private DowBroadcastReceiver dowBroadcastReceiver;

    protected abstract void setID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the ids it fills are applied to the image views right after the
        // layout is inflated.
        setID();
        setContentView(R.layout.dow_new_layout);
        dow_img = (SimpleDraweeView) findview(R.id.dow_img_view);
        progressWheel = (FlikerProgressBar) findview(R.id.dow_prog_view_1);
        ts_view = (TextView) findview(R.id.dow_text_view);
        progs_view = (LinearLayout) findview(R.id.progs_view);
        dow_count_text_view = (TextView) findview(R.id.dow_count_text_view);
        dow_pro_view_two = (ProgressBar) findview(R.id.dow_prog_view_2);
        stop_but_view = findview(R.id.dow_but_view);
        dow_xq_img_view = (ImageView) findview(R.id.dow_xq_img_view);
        dow_qx_but = findview(R.id.dow_qx_but);
        left_back_img_view = (ImageView) findview(R.id.left_back_img_view);
        dow_img_but_view = (ImageView) findview(R.id.dow_img_but_view);
        dow_but_text_view = (TextView) findview(R.id.dow_but_text_view);
        left_back_img_view.setImageResource(left_img_id);
        dow_img_but_view.setImageResource(but_img_res_id);
        dow_xq_img_view.setImageResource(qx_img_id);


        findview(R.id.dow_new_back).setOnClickListener(this);
        stop_but_view.setOnClickListener(this);
        dow_qx_but.setOnClickListener(this);

        Uri uri = Uri.parse("res://+getActivity().getPackageName()+/" + R.drawable.dow_gif);
        // Autoplay lets the animated image run without a tap.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true).build();
        dow_img.setController(draweeController);

        // Registered before either branch below, so broadcasts from a download that is already
        // running reach this screen at once; onDestroy unregisters it.
        registerBroadCast();
        // A download started on an earlier visit still lives in appInst. The screen is rebuilt
        // from the shared counters, and no new thread is started.
        if (MyLibeApplication.appInst.isDowing) {
            LogUtil.e("正在后台下载");
            showView();
            progressWheel.setProgress(MyLibeApplication.appInst.done_count);
            // Example: 40 files with 12 succeeded and 1 failed gives the text with 40, 12 and 1.
            dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                    + "失败:" + MyLibeApplication.appInst.eree_count);
            dow_pro_view_two.setMax(MyLibeApplication.appInst.index_file_size);
            dow_pro_view_two.setProgress(MyLibeApplication.appInst.index_file_por);
            // Keeps the button in step with the pause state, so the toggle in onClick shows the
            // right label when the screen is reopened.
            if (MyLibeApplication.appInst.dowThred_new.isstop) {
                ts_view.setText(getString(R.string.stop_text_st));
                dow_img_but_view.setSelected(true);
                dow_but_text_view.setText("继续");
            }
        } else {
            if (AppUtil.NetworkAvailable(DowNewActivity_New.this)) {
                // On first use the mobile-data prompt is skipped and downloading is allowed
                // straight away.
                if (MyLibeApplication.appInst.isOne) {
                    updata(true);
                } else {
                    // Off WiFi the user chooses. Confirming passes true; cancelling passes false,
                    // which syncs data but downloads no files.
                    if (!AppUtil.GetNetworkType(DowNewActivity_New.this).equals("WIFI")) {
                        new SweetAlertDialog(DowNewActivity_New.this)
                                .setContentText("当前非WIFI环境,是否更新离线数据,土豪随意.")
                                .setTitleText("温馨提示")
                                .setConfirmText("我是土豪")
                                .setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        updata(true);
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                updata(false);
                            }
                        }).show();
                    } else {
                        updata(true);
                    }
                }
            } else {
                // Without a network nothing is started and the screen only shows the hint.
                new SweetAlertDialog(DowNewActivity_New.this)
                        .setContentText("请连接网络").setTitleText("温馨提示")
                        .show();
                ts_view.setText("无网络连接");
            }
        }

    }

    /**
     * A LocalBroadcastManager receiver only gets intents sent inside this app process.
     */
    private void registerBroadCast() {
        dowBroadcastReceiver = new DowBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CODE.DOWING_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(dowBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The catch keeps onDestroy from failing should the unregistering throw.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dowBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class DowBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.DOWING_ACTION.equals(intent.getAction())) {
                // The flag picks the event. The values shown are read from appInst when the intent
                // arrives, not from the intent.
                int action = intent.getIntExtra(CODE.DOW_FLAG_KEY, -1);
                switch (action) {
                    case CODE.DOWING_PROGRESS:
                        LogUtil.e("DOWING_PROGRESS");
                        dow_pro_view_two.setProgress(MyLibeApplication.appInst.index_file_por);
                        break;
                    // A new file begins: the per-file bar is emptied and resized to that file's
                    // length.
                    case CODE.DOWING_STAR:
                        dow_pro_view_two.setProgress(0);
                        dow_pro_view_two.setMax(MyLibeApplication.appInst.index_file_size);
                        break;
                    // A file finished or failed: both cases move the overall bar to done_count and
                    // refresh the success and failure totals.
                    case CODE.DOWING_FINSH:
                        progressWheel.setProgress(MyLibeApplication.appInst.done_count);
                        dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                                + "失败:" + MyLibeApplication.appInst.eree_count);
                        break;
                    case CODE.DOWING_EREEN:
                        progressWheel.setProgress(MyLibeApplication.appInst.done_count);
                        dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                                + "失败:" + MyLibeApplication.appInst.eree_count);
                        break;
                    // Pausing clears the shared per-file progress, so the per-file bar starts
                    // empty here and when the screen is reopened.
                    case CODE.DOWING_STOP:
                        LogUtil.e("DOWING_STOP");
                        MyLibeApplication.appInst.index_file_por = 0;
                        dow_pro_view_two.setProgress(MyLibeApplication.appInst.index_file_por);
                        progressWheel.setProgress(MyLibeApplication.appInst.done_count);
                        dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                                + "失败:" + MyLibeApplication.appInst.eree_count);
                        break;
                    // Completion is forwarded on CODE.DOW_ACTION with the same flag before this
                    // screen closes. This receiver itself only listens to CODE.DOWING_ACTION.
                    case CODE.DOWING_FISH:
                        LogUtil.e("下载完成");
                        DowNewActivity_New.this.shortToast(getString(R.string.dow_ts_1));
                        Intent dow_fish = new Intent();
                        dow_fish.setAction(CODE.DOW_ACTION);
                        dow_fish.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_FISH);
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(dow_fish);
                        // The screen closes once all files are done, after the toast and the
                        // forwarded broadcast.
                        DowNewActivity_New.this.finish();
                        break;
                }
            }
        }

    }


    /**
     * Stores the download choice, then asks the server for version data. All outcomes except a
     * forced update go on to udAppData. A failed or empty answer also continues, so the data
     * update still runs when the check can't be done.
     */
    private void updata(boolean isudata) {
        this.isudata = isudata;
        showLoadDialog(this, "版本检测中");
        ServiceImp.getversion(new Callback<ResponseT<VersionInfo, Object, Object>>() {
            @Override
            public void success(final ResponseT<VersionInfo, Object, Object> objectResponseT, Response response) {
                final VersionInfo versionInfo = objectResponseT.getData();
                // An answer without version data is taken as a failed check.
                if (versionInfo == null) {
                    // Reuses the failure path: the dialog closes and the data update goes on.
                    failure(null);
                    return;
                }
                float oldversion = MyLibeApplication.appInst.getVersionCode();
                // Versions are compared as floats. Example: a minimum of "2.0" parses to 2.0, and
                // with an installed 1.5 the forced-update branch is taken.
                final float minversion = Float.parseFloat(versionInfo.getMinVersion());
                final float newversion = Float.parseFloat(versionInfo.getNewVersion());
                // The forced-update dialog has only a confirm button and never calls udAppData, so
                // no sync or download starts on this path.
                if (minversion > oldversion) {
                    DimsDialog();
                    new SweetAlertDialog(DowNewActivity_New.this).setTitleText("温馨提示")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // ACTION_VIEW opens the app's download address in whatever app
                                    // handles that URI.
                                    Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).setConfirmText("确定").setContentText("当前版本低于最低版本请更新").show();
                } else if (newversion > oldversion) {
                    DimsDialog();
                    new SweetAlertDialog(DowNewActivity_New.this).setTitleText("温馨提示")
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
                            }).setConfirmText("确定").setCancelText("下次更新").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // isUp true marks a postponed app update. If the file list turns out
                            // empty, getDowSussic then keeps the screen open with a hint instead
                            // of closing it.
                            MyLibeApplication.appInst.isUp = true;
                            udAppData();
                        }
                    }).setContentText("有最新版本是否更新")
                            .show();
                } else {
                    // No newer version, so the empty-list case in getDowSussic closes the screen.
                    MyLibeApplication.appInst.isUp = false;
                    DimsDialog();
                    udAppData();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                DimsDialog();
                udAppData();
            }
        });
    }

    /**
     * Waits about three seconds in three one-second sleeps, matching the dialog's countdown text,
     * then hands over to backLogin and closes. An interrupted sleep only cuts that second short.
     */
    private void log_out() {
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
                DowNewActivity_New.this.finish();
            }
        }).start();
    }

    protected abstract void backLogin();

    /**
     * Clearing isOne before IntThred starts means every later entry takes the login branch. That
     * branch logs in again with the stored credentials, refreshes the saved login record and
     * feature flags, and then either syncs the database or goes straight to the file list.
     */
    private void udAppData() {
        if (MyLibeApplication.appInst.isOne) {
            MyLibeApplication.appInst.isOne = false;
            ts = "初始化中请稍后";
            ts_view.setText(getResources().getString(R.string.dow_ts));
            showLoadDialog(this, ts);
            new IntThred(this).start();
        } else {
            ts = "更新中请稍后";
            showLoadDialog(this, ts);
            ServiceImp.login(MyLibeApplication.appInst.getLoginfo()
                    .getUsername(), MyLibeApplication.appInst.getLoginfo().getPassword(), AppUtil.getReqDeviceId(this),
                    new Callback<ResponseT<Loginfo, Object, Object>>() {
                        @Override
                        public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                            if (objectResponseT.isSucceed()) {
                                Loginfo res_info = objectResponseT.getData();
                                // The stored username and password are copied onto the returned
                                // record before it is saved, so the next login here can read them
                                // back from getLoginfo.
                                res_info.setUsername(MyLibeApplication.appInst.getLoginfo().getUsername());
                                res_info.setPassword(MyLibeApplication.appInst.getLoginfo().getPassword());
                                MyLibeApplication.appInst.saveLoginfo(res_info);
                                // Only when this flag is set are the server's feature switches
                                // copied into appInst.
                                if (MyLibeApplication.appInst.isOpenAppFalg) {
                                    MyLibeApplication.appInst.BS = res_info.getApp_n1();
                                    MyLibeApplication.appInst.isOpenOnePhoneMoreGoods = res_info.isApp_b1();
                                    MyLibeApplication.appInst.isopenSubImages = res_info.isEnableSubImages();
                                    // Compares the server value with the one saved earlier. If
                                    // they differ, the new value is saved. Both branches then make
                                    // the same sync decision.
                                    if (MyLibeApplication.appInst.getLoginfo().getApp_n1() == MyLibeApplication.appInst.getPrceBS()) {
                                        MyLibeApplication.appInst.BS = MyLibeApplication.appInst.getLoginfo().getApp_n1();
                                        // When isUpdataTime rejects the server's update time, the
                                        // database is synced from the time stored for this token.
                                        // Otherwise the sync is skipped and the file list is
                                        // fetched at once.
                                        if (!MyLibeApplication.appInst.isUpdataTime(MyLibeApplication.appInst.getLoginfo().getUpdateTime())) {
                                            new UpDataBaseThred(DowNewActivity_New.this,
                                                    MyLibeApplication.appInst.getUpdataTime(MyLibeApplication.appInst.getToken())).start();
                                        } else {
                                            Log.e(TAG, "无需同步数据库");
                                            new GetDowList(DowNewActivity_New.this, DowNewActivity_New.this).start();
                                        }
                                    } else {
                                        MyLibeApplication.appInst.BS = MyLibeApplication.appInst.getLoginfo().getApp_n1();
                                        MyLibeApplication.appInst.savePrceBS(MyLibeApplication.appInst.BS);
                                        if (!MyLibeApplication.appInst.isUpdataTime(MyLibeApplication.appInst.getLoginfo().getUpdateTime())) {
                                            new UpDataBaseThred(DowNewActivity_New.this,
                                                    MyLibeApplication.appInst.getUpdataTime(MyLibeApplication.appInst.getToken())).start();
                                        } else {
                                            Log.e(TAG, "无需同步数据库");
                                            new GetDowList(DowNewActivity_New.this, DowNewActivity_New.this).start();
                                        }
                                    }

                                } else {
                                    if (!MyLibeApplication.appInst.isUpdataTime(MyLibeApplication.appInst.getLoginfo().getUpdateTime())) {
                                        new UpDataBaseThred(DowNewActivity_New.this,
                                                MyLibeApplication.appInst.getUpdataTime(MyLibeApplication.appInst.getToken())).start();
                                    } else {
                                        Log.e(TAG, "无需同步数据库");
                                        new GetDowList(DowNewActivity_New.this, DowNewActivity_New.this).start();
                                    }
                                }
                            } else {

                                DimsDialog();
                                new SweetAlertDialog(DowNewActivity_New.this)
                                        .setTitleText("温馨提示").setConfirmText("确定")
                                        .setContentText(objectResponseT.getInfo() + "程序会在3秒内退出")
                                        .show();
                                // These two account errors let the user switch accounts: the
                                // first-run key and the saved login are removed and the logout
                                // flag is set to true. Any other error keeps them and sets the
                                // flag to false. The app leaves this screen after about three
                                // seconds in both cases.
                                if (!"账号不存在".equals(objectResponseT.getInfo())
                                        && !"账号不属于当前APP".equals(objectResponseT.getInfo())) {
                                    log_out();
                                    MyLibeApplication.appInst.setLogOutFlag(false);
                                } else {
                                    LogUtil.e("可更换账号");
                                    PreferenceUtil.remove(CODE.ONE_KEY);
                                    PreferenceUtil.remove(CODE.KEY_LOGINFO);
                                    MyLibeApplication.appInst.setLogOutFlag(true);
                                    log_out();
                                }
                            }
                        }

                        // A failed login shows the timeout hint and closes the dialog. Nothing is
                        // retried, and the screen stays open.
                        @Override
                        public void failure(RetrofitError retrofitError) {
                            retrofitError.printStackTrace();
                            AppUtil.showTimeOut(DowNewActivity_New.this);
                            DimsDialog();
                        }
                    });
        }
    }

    private void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only closes the screen and doesn't stop the thread held in appInst or clear its
            // counters.
            back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Reports success on CODE.DOW_ACTION with INT_SUSSIC_FLAG. It stores the update time for the current
     * token before the download list is fetched.
     */
    @Override
    public void IntSussic() {
        // The data is up to date: a screen that opened this one for a result reloads its prices.
        setResult(RESULT_OK);
        LogUtil.e("初始化或更新");
        Intent IntSussic = new Intent();
        IntSussic.putExtra(CODE.DOW_FLAG_KEY, CODE.INT_SUSSIC_FLAG);
        IntSussic.setAction(CODE.DOW_ACTION);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(IntSussic);
        // The update time is saved under the current token, the same key getUpdataTime reads when
        // a later sync decides its starting point.
        MyLibeApplication.appInst.saveUpdataTime(MyLibeApplication.appInst.getToken(), MyLibeApplication.appInst.getLoginfo().getUpdateTime());
        new GetDowList(this, this).start();
    }

    /**
     * The message argument isn't used. A fixed timeout toast is shown and no file list is fetched.
     */
    @Override
    public void IntErre(String st) {
        DimsDialog();
        AppUtil.showShort(this, "连接超时");
    }


    /**
     * Reads the size of appInst.dowBens for the bar's maximum, so the list must already be stored
     * when this runs.
     */
    private void showView() {
        dow_img.setVisibility(View.VISIBLE);
        ts_view.setText(getString(R.string.dowing_st));
        progs_view.setVisibility(View.VISIBLE);
        progressWheel.setMAX_PROGRESS(MyLibeApplication.appInst.dowBens.size());
        stop_but_view.setVisibility(View.VISIBLE);
        dow_qx_but.setVisibility(View.VISIBLE);
        LogUtil.e("stop_but_view");
    }

    @Override
    public void getDowSussic(List<GoodsBen> list) {
        // Stored in appInst so the download thread, a reopened screen and back_Data all use the
        // same list.
        MyLibeApplication.appInst.dowBens = list;
        DimsDialog();
        if (MyLibeApplication.appInst.dowBens != null && MyLibeApplication.appInst.dowBens.size() > 0) {
            // Example: a list of 40 goods gives a count of 40, and showView sets the overall bar's
            // maximum to 40.
            MyLibeApplication.appInst.coutn = MyLibeApplication.appInst.dowBens.size();

            ts_view.setText(getResources().getString(R.string.dow_ts));
            // If downloading was refused, only the hint text is updated.
            if (isudata) {
                showView();
                // From API 23 on, storage access must be granted at run time, so the download
                // starts only after the check or the request below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat
                            .checkSelfPermission(mActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 如果没有授予该权限，就去提示用户请求
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Both branches only log, and the request is made either way.
                            LogUtil.e("没权限——2");
                        } else {
                            LogUtil.e("没权限——1");
                        }
                        // The request code is matched in onRequestPermissionsResult, which
                        // starts the download once the permission is granted.
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        LogUtil.e("有权限");
                        dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                                + "失败:" + MyLibeApplication.appInst.eree_count);
                        // Kept in appInst, not in this activity, so the thread outlives the screen
                        // and onCreate and onClick can reach it later.
                        MyLibeApplication.appInst.dowThred_new =
                                new DowThred_New(MyLibeApplication.appInst.dowBens,
                                        mActivity);

                        MyLibeApplication.appInst.dowThred_new.start();
                    }
                } else {
                    // Below API 23 the permission comes with installation, so the download starts
                    // directly.
                    dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                            + "失败:" + MyLibeApplication.appInst.eree_count);
                    MyLibeApplication.appInst.dowThred_new =
                            new DowThred_New(MyLibeApplication.appInst.dowBens,
                                    mActivity);

                    MyLibeApplication.appInst.dowThred_new.start();
                }
            }
        } else {
            Log.e(TAG, "没有需要下载文件");
            // Nothing to download: with no postponed app update the screen reports completion and
            // closes. After a postponed update it stays open with a different hint.
            if (!MyLibeApplication.appInst.isUp) {
                ts_view.setText(getResources().getString(R.string.dow_ts_1));
                shortToast(getResources().getString(R.string.dow_ts_1));
                back();
            } else {
                ts_view.setText((getResources().getString(R.string.dow_ts_2)));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled; other results are ignored.
            case CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dow_count_text_view.setText("需要下载的文件数量:" + MyLibeApplication.appInst.coutn + " 成功:" + MyLibeApplication.appInst.ok_count
                            + "失败:" + MyLibeApplication.appInst.eree_count);
                    MyLibeApplication.appInst.dowThred_new =
                            new DowThred_New(MyLibeApplication.appInst.dowBens,
                                    mActivity);
                    MyLibeApplication.appInst.dowThred_new.start();
                } else {
                    // When access is denied, no thread is started and the screen stays open with
                    // the toast.
                    shortToast("应用没有获取到读取内存卡权限，无法正常使用");
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dow_new_back) {
            back();
        } else if (id == R.id.dow_but_view) {
            // Before a download thread exists the button does nothing. After that it toggles on
            // isstop between stopDow and starDow, keeping the text and icon in step.
            if (MyLibeApplication.appInst.dowThred_new != null) {
                if (!MyLibeApplication.appInst.dowThred_new.isstop) {
                    MyLibeApplication.appInst.dowThred_new.stopDow();
                    ts_view.setText(getString(R.string.stop_text_st));
                    dow_but_text_view.setText("继续");
                    dow_img_but_view.setSelected(true);
                } else {
                    MyLibeApplication.appInst.dowThred_new.starDow();
                    ts_view.setText(getString(R.string.dowing_st));
                    dow_but_text_view.setText("暂停");
                    dow_img_but_view.setSelected(false);
                }
            }
        } else if (id == R.id.dow_qx_but) {
            // Cancel stops the thread, resets the shared state and closes. With no thread it does
            // nothing.
            if (MyLibeApplication.appInst.dowThred_new != null) {
                MyLibeApplication.appInst.dowThred_new.stopDow();
                back_Data();
                finish();
            }
        }
    }

    /**
     * Resets every shared counter and drops the list. isDowing false makes the next onCreate start
     * a fresh check instead of restoring a running download.
     */
    private void back_Data() {
        MyLibeApplication.appInst.isDowing = false;
        MyLibeApplication.appInst.dowBens = null;
        MyLibeApplication.appInst.coutn = 0;
        MyLibeApplication.appInst.done_count = 0;
        MyLibeApplication.appInst.eree_count = 0;
        MyLibeApplication.appInst.ok_count = 0;
        MyLibeApplication.appInst.index_file_por = 0;
        MyLibeApplication.appInst.index_file_size = 0;
    }
}
