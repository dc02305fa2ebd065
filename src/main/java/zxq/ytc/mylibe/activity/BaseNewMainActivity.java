/*
 * Runs a main screen that shows menu entries from the local database in a centred, scaled page
 * carousel, with top buttons that open other screens. Subclasses supply the view ids, the adapter,
 * the selected-page handling and the target activity classes through the abstract hooks. On a
 * first launch the screen goes straight to the download activity and builds the carousel only when
 * a local broadcast reports that the download has finished. One receiver handles login results,
 * version prompts and download completion. The up_flag field records which path opened the
 * download screen, so the completion broadcast knows whether to build the carousel for the first
 * time or reload it.
 */
package zxq.ytc.mylibe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.GetDowLister;
import zxq.ytc.mylibe.threds.GetDowList;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.view.ClipViewPager;
import zxq.ytc.mylibe.view.ScalePageTransformer;

/**
 * 基类activity
 *
 */
public abstract class BaseNewMainActivity extends BaseActivity implements GetDowLister, View.OnClickListener {
    /**
     * Carousel of menu pages; its width is set from its height the first time the window gains
     * focus.
     */
    protected ClipViewPager mViewPager;
    private SimpleDraweeView top_logo_view;
    private View seach_root_view;
    private View top_but_3;
    private View top_but_2;
    private View top_but_1;
    /**
     * Top edge of the pager in its parent. It stays 0 until the first focus change, so it also
     * marks whether sizing has run.
     */
    private float y = 0;
    /**
     * Page to centre on, worked out from how many pager widths fit in the container; see
     * onWindowFocusChanged.
     */
    private int select_index = 0;
    private String prams = "";
    private SimpleDraweeView bg_view;
    private Loginfo loginfo;
    /**
     * True for two seconds after the first back press; a second press in that window exits.
     */
    private boolean mBackClick = false;
    /**
     * Position of the current page, kept in step with the pager before setIndex() is called.
     */
    protected int index = 0;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Which path opened the download screen. The completion broadcast reads it to choose between a
     * first-time setup and a reload. It starts as the first-run value because onCreate may open
     * the download screen before any click.
     */
    private int up_flag = CODE.DOWSUSSIC_ONE;
    /**
     * Menu rows read from the database. They can be null or empty until a download has filled it.
     */
    protected List<MenuBen> menuBens;

    private String usname = "";

    private String psword = "";
    /**
     * Target screens, filled in by the subclass in setGoNextActivity(). They must be set before
     * goDow or any click handler uses them.
     */
    protected Class<?> dowActivity;
    protected Class<?> searchActivity;
    protected Class<?> logIngActivity;
    protected Class<?> shopCarActivity;
    protected Class<?> moreActivity;
    /**
     * 点击击退出
     */
    protected String click_again_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The saved login info is read before getView() because getView() loads
        // the logo and background from it. setGoNextActivity() must run before goDow() needs
        // dowActivity. The receiver is registered before a first-run download starts so the
        // completion broadcast is not missed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmain_layout);
        loginfo = MyLibeApplication.appInst.getLoginfo();
        setID();
        setGoNextActivity();
        getView();
        registerBroadCast();
        // On the first run the carousel is not built here. The receiver's INT_SUSSIC_FLAG case
        // calls initFindView() once up_flag is still DOWSUSSIC_ONE.
        if (MyLibeApplication.appInst.isOne) {
            LogUtil.e("第一次登录自动跳转到下载页面");
            goDow(CODE.DOWSUSSIC_ONE);
        } else {
            initFindView();
        }
    }

    /**
     * 获得控件
     */
    private void getView() {
        mViewPager = (ClipViewPager) findview(R.id.viewpager);
        top_logo_view = (SimpleDraweeView) findview(R.id.top_logo_view);
        seach_root_view = findview(R.id.seach_root_view);
        top_but_3 = findview(R.id.top_but_3);
        top_but_2 = findview(R.id.top_but_2);
        top_but_1 = findview(R.id.top_but_1);
        bg_view = (SimpleDraweeView) findview(R.id.bg_view);
        seach_root_view.setOnClickListener(this);
        top_but_3.setOnClickListener(this);
        top_but_2.setOnClickListener(this);
        top_but_1.setOnClickListener(this);
        top_logo_view.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getOther_NavigationBar()));
        // Without a background URL in the login info, the bundled drawable is shown instead.
        if(StringUtils.isEmpty(loginfo.getBackground_Index())){
            bg_view.setImageURI(ImageLoadUtil.getUriForID(R.drawable.new_main_bg_img));
        }else {
            bg_view.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getBackground_Index()));
        }
    }

    /**
     * 初始化检测控件
     */
    private void initFindView() {
        // Configures the pager, hooks touch and page-change events, and fills the adapter only
        // when the database already has menu rows.
        mViewPager.setSpeedScroller(100);
        mViewPager.setPageMargin(10);
        mViewPager.setPageMargin(-100);
        //设置页面切换时的转场动画
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // The container forwards touches to the pager so swipes next to the narrowed pager still
        // move it.
        findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches at or below the pager's top edge go to the pager; touches above it are
                // not consumed. Before the first focus change y is 0, so all touches with
                // non-negative Y are forwarded.
                return event.getY() >= y ? mViewPager.dispatchTouchEvent(event) : false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e("" + position);
                // The position is stored in index before the subclass's setIndex() reads it.
                index = position;
                setIndex();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        menuBens = DBUtils.getNewButtonMenus();
        if (menuBens != null && menuBens.size() > 0) {
            setAdapter();
        }
    }

    private void registerBroadCast() {
        // One receiver instance is registered for two actions. The single unregisterReceiver call
        // in onDestroy therefore removes both registrations.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CODE.MYBROAD);
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(CODE.DOW_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, filter2);


    }

    @Override
    public void getDowSussic(List<GoodsBen> list) {
        if (list == null || list.size() == 0) {
            LogUtil.e("没有需要下载文件");
        } else {
            LogUtil.e("有需要下载文件 需要下载的文件数为" + list.size());
            if (AppUtil.NetworkAvailable(mActivity)) {
                // The callback arrives on the GetDowList thread, so the dialog is posted to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SweetAlertDialog(mActivity).setTitleText("温馨提示").setContentText("检测到有离线数据未下载是否下载").setConfirmText("确定").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // Confirming opens the download screen. Its completion reloads the
                                // menus through upDataBase().
                                goDow(CODE.DOWSUSSIC);
                            }
                        }).show();
                    }
                });

            }
        }
    }

    /**
     * 登录获取最新数据
     */
    private void login() {
        // Credentials come from the application's auto-login fields, or else from the saved login
        // info, which is re-read here. They are kept in fields so the async callback can attach
        // them to the returned info.
        if (MyLibeApplication.appInst.isAutLogin) {
            usname = MyLibeApplication.appInst.USERNAME;
            psword = MyLibeApplication.appInst.PASWORD;
        } else {
            loginfo = MyLibeApplication.appInst.getLoginfo();
            usname = loginfo.getUsername();
            psword = loginfo.getPassword();
        }
        // Asynchronous Retrofit call. Both results are handed back to this screen as a local
        // broadcast to MYBROAD and handled in MyBroadcastReceiver.
        ServiceImp.login(usname, psword, AppUtil.getReqDeviceId(mActivity), new Callback<ResponseT<Loginfo, Object, Object>>() {
            @Override
            public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                // On success the returned info gets the credentials used and is saved.
                // LOGIN_SUCCESS is then broadcast, which leads to the sync check in the receiver.
                if (objectResponseT.isSucceed()) {
                    Loginfo res_info = objectResponseT.getData();
                    res_info.setUsername(usname);
                    res_info.setPassword(psword);
                    MyLibeApplication.appInst.saveLoginfo(res_info);
                    Intent login_sussic = new Intent();
                    login_sussic.putExtra(CODE.LOGIN_FLAG_KEY, CODE.LOGIN_SUCCESS);
                    login_sussic.setAction(CODE.MYBROAD);
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(login_sussic);
                } else {
                    // On a refused login the server message is broadcast with flag 10016, which
                    // the receiver turns into a dialog and a timed return to the login screen. The
                    // saved username and password are then blanked.
                    Intent login_sussic = new Intent();
                    login_sussic.putExtra("INFO_KEY", objectResponseT.getInfo());
                    login_sussic.putExtra("LOGIN_FLAG_KEY", 10016);
                    login_sussic.setAction("MYBROAD");
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(login_sussic);
                    if (loginfo == null) {
                        loginfo = new Loginfo();
                    }
                    loginfo.setPassword("");
                    loginfo.setUsername("");
                    MyLibeApplication.appInst.saveLoginfo(loginfo);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network failure is only logged; no broadcast is sent, so the screen stays as
                // it is.
                LogUtil.e("登录失败");
            }
        });

    }

    /**
     * 去下载页面
     *
     * @param flag
     */
    private void goDow(int flag) {
        // up_flag is set before starting the screen so the later completion broadcast picks the
        // right follow-up.
        up_flag = flag;
        startActivity(new Intent(this, dowActivity));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Views are matched by id. Only these four views get this listener in getView().
        if (i == R.id.top_but_1) {
            startActivity(new Intent(mActivity, shopCarActivity));
        } else if (i == R.id.top_but_2) {
            // The second top button opens the download screen in reload mode, so completion calls
            // upDataBase() rather than initFindView().
            goDow(CODE.DOWSUSSIC_ONE_2);
        } else if (i == R.id.top_but_3) {
            startActivity(new Intent(mActivity, moreActivity));
        } else if (i == R.id.seach_root_view) {
            startActivity(new Intent(mActivity, searchActivity));
        } else if (i == R.id.top_logo_view) {
        }
    }

    private void backLogin() {
        startActivity(new Intent(mActivity, logIngActivity));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus change with the pager laid out. y is set at the end, so
        // later focus changes skip this.
        if (y == 0) {
            int h = mViewPager.getHeight();

            // The width is two thirds of the height; for a 600 px tall pager it becomes 400 px.
            int w = (int) (h / 1.5f);
            mViewPager.getLayoutParams().width = w;
            // Integer division on the pager's current laid-out width. For example, a 1080 px
            // container and a 400 px pager give 1080/400 = 2, then 2/2 = 1.
            select_index = findViewById(R.id.page_container).getWidth() / mViewPager.getWidth() / 2;
            selectPager();
            y = mViewPager.getY();
        }
    }

    private void selectPager() {
        // With fewer than three menus no page is preselected and setIndex() is not called.
        if (menuBens==null||menuBens.size() < 3) {
            return;
        }
        // If select_index would reach past the middle of the list, the middle item is used. With 5
        // menus and select_index 3, 5 < 6, so page 5/2 = 2 is selected. With 5 menus and
        // select_index 1, page 1 is selected.
        if (menuBens.size() < (select_index * 2)) {
            mViewPager.setCurrentItem((menuBens.size() / 2), false);
            index = menuBens.size() / 2;
        } else {
            mViewPager.setCurrentItem(select_index, false);
            index = select_index;
        }
        setIndex();
    }


    /**
     * 同步完成后重新加载菜单
     */
    private void upDataBase() {
        // Called after a sync finishes. It re-reads the menus and refreshes through the subclass's
        // upAdapter().
        menuBens = DBUtils.getNewButtonMenus();
        if (menuBens != null && menuBens.size() > 0) {
            upAdapter();
            selectPager();
        } else {
            // An empty list replaces null so upAdapter() gets a list. selectPager() is skipped
            // because it returns anyway below three items.
            menuBens = new ArrayList<>();
            upAdapter();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so a failure here does not escape onDestroy.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // 执行按下几次back键退出程序的操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Second back press within the two-second window: the application's exit() runs and
            // this screen finishes.
            if (mBackClick) {
                MyLibeApplication.appInst.exit();
                finish();
            } else {
                mBackClick = true;
                shortToast(getString(R.string.click_again_exit));
                // The flag is cleared after 2000 ms, so a later press starts the cycle again with
                // a new toast.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mBackClick = false;
                    }
                }, 2000);
            }
        } else {
            // Keys other than back keep their default handling and result.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public abstract void setID();

    public abstract void setAdapter();

    public abstract void setIndex();

    public abstract void setGoNextActivity();

    public abstract void upAdapter();

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Login and version events arrive on MYBROAD keyed by LOGIN_FLAG_KEY. Download events
            // arrive on DOW_ACTION keyed by DOW_FLAG_KEY. Unknown flags read as -1 and match no
            // case.
            if (CODE.MYBROAD.equals(intent.getAction())) {
                int acion = intent.getIntExtra(CODE.LOGIN_FLAG_KEY, -1);
                switch (acion) {
                    case CODE.NEED_UP_V:
                        VersionInfo ver_info = (VersionInfo) intent.getSerializableExtra("VER_KEY");
                        String content = ver_info.getVersionContent();
                        // An empty version text falls back to a default message.
                        if (StringUtils.isEmpty(content)) {
                            content = "有最新版本";
                        }
                        new SweetAlertDialog(mActivity).setTitleText("温馨提示").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // Confirming opens the application's URL_PATH with ACTION_VIEW so
                                // the system picks a handler.
                                Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                intent.setData(content_url);
                                startActivity(intent);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).setConfirmText("确定").setCancelText("下次更新").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Choosing to update later marks isUp and then logs in on a new
                                // thread through log_run. That login's result comes back here as
                                // another broadcast.
                                MyLibeApplication.appInst.isUp = true;
                                new Thread(log_run).start();
                            }
                        }).setContentText(content).show();
                        break;
                    case CODE.MUSET_UP_V:
                        VersionInfo ver_info2 = (VersionInfo) intent.getSerializableExtra("VER_KEY");
                        String content2 = ver_info2.getVersionContent();
                        if (StringUtils.isEmpty(content2)) {
                            content2 = "有最新版本";
                        }
                        // This case has no cancel button, so confirming and opening the URL is the
                        // only choice offered.
                        new SweetAlertDialog(mActivity).setTitleText("温馨提示").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                intent.setData(content_url);
                                startActivity(intent);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).setConfirmText("确定").setContentText(content2).show();
                        break;
                    case CODE.LOGIN_SUCCESS:
                        //登录成功
                        if (!MyLibeApplication.appInst.isUpdataTime(MyLibeApplication.appInst.getLoginfo().getUpdateTime())) {
                            LogUtil.e("需要同步数据库");
                            MyLibeApplication.appInst.isTong = true;
                            new SweetAlertDialog(mActivity).setTitleText("温馨提示").setContentText("检测到最新数据是否同步").setConfirmText("确定").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    goDow(CODE.DOWSUSSIC);
                                }
                            }).show();

                        } else {
                            LogUtil.e("无需同步数据库");
                            new GetDowList(BaseNewMainActivity.this, mActivity).start();
                        }
                        break;
                    case 10016:

                        // The dialog text is the server message followed by a three-second notice.
                        // A background thread then waits about three seconds before opening the
                        // login screen and finishing this one.
                        new SweetAlertDialog(mActivity).setTitleText("温馨提示").setConfirmText("确定").setContentText(intent.getStringExtra("INFO_KEY") + "程序会在3秒内退出").show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 3; i++) {
                                    try {
                                        // An interrupted sleep only prints the trace and the loop
                                        // goes on. The wait can be shorter, but the exit still
                                        // happens.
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
                    case 10018:

                        LogUtil.e("账号不存在或账号不属于当前APP");
                        new SweetAlertDialog(mActivity).setTitleText("温馨提示").setConfirmText("确定").setContentText(intent.getStringExtra("INFO_KEY") + "程序会在3秒内退出").show();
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
                                // Unlike 10016, this case also removes the ONE_KEY and KEY_LOGINFO
                                // preferences and sets the log-out flag before returning to login.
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
                int acion = intent.getIntExtra(CODE.DOW_FLAG_KEY, -1);
                switch (acion) {
                    case CODE.INT_SUSSIC_FLAG:
                        // The first-run download builds the carousel for the first time. Both sync
                        // modes only reload the existing one. Any other up_flag value does
                        // nothing.
                        if (up_flag == CODE.DOWSUSSIC_ONE) {
                            LogUtil.e("初始化完成");
                            initFindView();
                        } else if (up_flag == CODE.DOWSUSSIC_ONE_2) {
                            LogUtil.e("数据库同步完成 DOWSUSSIC_ONE_2");
                            upDataBase();
                        } else if (up_flag == CODE.DOWSUSSIC) {
                            LogUtil.e("数据库同步完成");
                            upDataBase();
                        }
                        break;
                }

            }

        }
    }

    /**
     * Wraps login() so it can run on a new thread from the "update later" button.
     */
    private Runnable log_run = new Runnable() {
        @Override
        public void run() {
            login();
        }
    };

}
