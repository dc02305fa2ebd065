/*
 * Runs an abstract main screen made of a top bar, a sliding side menu built from locally stored
 * menu records, a content area of fragments, and a bottom info strip, all styled from the current
 * Loginfo. onCreate runs a fixed chain of setup steps, some of them supplied by subclasses. It
 * then either opens the download screen or builds the menu from DBUtils. Menu and sub-category
 * taps set index, push goods lists from DBUtils into the matching fragment through the upview
 * methods, and switch fragments in fragmentSelct. A local broadcast receiver handles login
 * results, version notices, forced exits and download progress, and replays the last upview call
 * when a download finishes.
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
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.BaseChanPingAdapter;
import zxq.ytc.mylibe.adapter.BaseMenuListViewAdapter;
import zxq.ytc.mylibe.base.BaseFragmentActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.dialog.BasePassWordDialog;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.fragment.BaseGoodsFragment;
import zxq.ytc.mylibe.fragment.BaseOnePhotoFragment;
import zxq.ytc.mylibe.fragment.BaseSPZXFragmetn;
import zxq.ytc.mylibe.fragment.BaseWpsFragment;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.AdapterOnItemClickLister;
import zxq.ytc.mylibe.inter.GetDowLister;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.SimeAnimationLister;
import zxq.ytc.mylibe.threds.GetDowList;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.ViewUtils;
import zxq.ytc.mylibe.utils.YTC_Utils;

/**
 * Subclasses must fill fragments so that each slot matches the cast used in the upview methods: 0
 * BaseOnePhotoFragment, 1 BaseGoodsFragment, 2 BaseSPZXFragmetn, 3 BaseWpsFragment. Any other type
 * at those slots throws ClassCastException as soon as data is pushed to it.
 */
public abstract class BaseMainActivity extends BaseFragmentActivity implements GetDowLister, AdapterView.OnItemClickListener, AdapterOnItemClickLister, PasswordInter, ImageViewLister, MyPalistener, View.OnClickListener {
    /**
     * Holds the locked menu item that is waiting for the second-level password; returtPassword
     * opens it once the entered value matches.
     */
    private MenuBen menuBen;
    private Loginfo loginfo;
    /**
     * True while the side menu is hidden. It flips only in animationLister when an animation ends,
     * so a second tap during the 200 ms animation repeats the same direction.
     */
    private boolean isGon = true;// 隐藏 true 显示
    private LinearLayout menu_root_view;
    private LinearLayout menu_tm_view;
    private RelativeLayout menu_view;
    private SimpleDraweeView menu_root_bg_imageview;
    private TranslateAnimation animation;
    private TranslateAnimation animation2;
    private AlphaAnimation men_in_alp;
    private AlphaAnimation men_out_alp;
    private AnimationSet menu_in_anmin;
    private AnimationSet menu_out_anmin;
    /**
     * Slide distance in pixels. It is 0 until the first show, then the menu_w dimension; the first
     * hide overwrites it with menu_view's measured width. Being nonzero also marks that the
     * slide-in translation has already been added to menu_in_anmin.
     */
    private int width = 0;
    public static final String TAG = "MainActivity";
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is set exits.
     */
    private boolean mBackClick = false;
    protected List<MenuBen> menus;
    protected BasePassWordDialog passWordDialog;
    protected BaseMenuListViewAdapter adapter;
    private ExpandableLayoutListView listView;
    /**
     * Fragment slot chosen from the last tapped menu record: 3 for typeId 6, 2 for typeId 3,
     * otherwise displayType 0 or 1. Any other displayType keeps the previous value.
     */
    private int index = 0;
    /**
     * Slot currently shown; fragmentSelct compares it with index to decide whether a transaction
     * is needed.
     */
    private int currentTabIndex = 0;
    /**
     * Filled by init_fargment in a subclass and indexed by index and currentTabIndex, which reach
     * 3, so it needs at least four entries.
     */
    protected Fragment[] fragments;
    private FrameLayout main_content;
    private RelativeLayout home_title_root_view;
    private ImageView read_yd_view;
    private TextView kfdh_but;
    private TextView ver_view;
    /**
     * Width of two_lin_view, read once in onWindowFocusChanged; together with count_view it
     * decides whether the sub-category strip is centred.
     */
    private int lin_with = 0;
    private LinearLayout two_type_view;
    private LinearLayout two_lin_view;
    private TextView share_app_but;
    private LinearLayout home_top_gx;
    private TextView fb_but;
    /**
     * next_id is the id of the highlighted sub-category label and index_id the id of the one just
     * clicked. Label ids equal their positions in textViews, so next_id also indexes that list.
     */
    private int next_id = 0;
    private int index_id = 0;
    /**
     * Number of labels at the two_with minimum width that fit in lin_with; stays 0 until the
     * window first gets focus.
     */
    int count_view = 0;
    private TextView bot_left_text_view;
    private View top_bot_lin_view;
    private SimpleDraweeView title_bg_view;
    private SimpleDraweeView bot_root_bg_viw;
    private SimpleDraweeView root_view_bg;
    private SimpleDraweeView top_home_logo;
    private List<MenuBen> up_1_list;
    /**
     * Records which upview method ran last so a DOWING_FISH broadcast can repeat it: 0 upview_1
     * with up_1_list, 1 upview_2 with up_view_2_ben, 2 upview_3, 3 upview_4 with up_view_4_ben.
     */
    private int up_view_flag = 0;
    private MenuBen up_view_2_ben;
    private MenuBen up_view_4_ben;
    private SimpleDraweeView lef_img;
    private TextView lef_text_view;
    private SimpleDraweeView gwc_img_view;
    private TextView gwc_text_view;
    private SimpleDraweeView gx_img_view;
    private TextView gx_text_view;
    private View bot_view;
    /**
     * Bottom strip texts. Subclasses can preset them; when isOpenAppFalg is false, setViewData
     * replaces only an empty bot_text_st with a string resource, otherwise both come from Loginfo
     * first.
     */
    protected String bot_text_st="";
    protected String bot_text_st_2="";

    /**
     * The order matters. setID runs before the layout is inflated, views are bound before styling
     * reads them, and fragments exist before click handlers can switch them. The receiver is
     * registered before the LOGIN_SUCCESS broadcast below is sent, so that broadcast reaches this
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loginfo is read before super.onCreate. Styling and row highlighting use these values
        // until an INT_SUSSIC_FLAG download broadcast reloads them.
        loginfo = MyLibeApplication.appInst.getLoginfo();
        super.onCreate(savedInstanceState);
        setID();
        setContentView(R.layout.main_layout);
        setView();
        setViewColorAndImage();
        setViewData();
        initBaseMain();
        init_fargment();
        setOnClic();
        setActivitys();
        registerBroadCast();
        // With isOpenAppFalg the cart button's visibility follows the Loginfo flag isApp_b7;
        // without it, the application-wide gwc_isshow decides.
        if (MyLibeApplication.appInst.isOpenAppFalg) {
            if (!MyLibeApplication.appInst.getLoginfo().isApp_b7()) {
                findview(R.id.hom_top_gwc).setVisibility(View.GONE);
            }
        } else {
            if (!MyLibeApplication.appInst.gwc_isshow) {
                findview(R.id.hom_top_gwc).setVisibility(View.GONE);
            }
        }
        // On this path initRootMenu is not called here; the menu is built when an INT_SUSSIC_FLAG
        // download broadcast arrives.
        if (MyLibeApplication.appInst.isOne) {//程序第一次登录是否需要跳转到下载界面
            Log.e(TAG, "第一次登录自动跳转到下载页面");
            goDow();
        } else {
            // After a forced logout the flag is cleared and a LOGIN_SUCCESS broadcast goes to this
            // activity's own receiver, which starts upDatabase. LocalBroadcastManager delivers it
            // asynchronously, after onCreate has returned.
            if (MyLibeApplication.appInst.isLogOutFlag()) {
                MyLibeApplication.appInst.setLogOutFlag(false);
                Intent login_sussic = new Intent();
                login_sussic.putExtra(CODE.LOGIN_FLAG_KEY, CODE.LOGIN_SUCCESS);
                login_sussic.setAction(CODE.MYBROAD);
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(login_sussic);
            }
            initRootMenu();
        }
    }


    /**
     * Called before setContentView, so a subclass can preset protected fields such as bot_text_st
     * here but cannot reach any view yet.
     */
    protected abstract void setID();

    @Override
    protected void InitView() {

    }

    /**
     * Must fill fragments, whose slots are read by fragmentSelct and by the upview methods with
     * the types listed on the class.
     */
    protected abstract void init_fargment();

    /**
     * 设置相关组件样式
     */
    protected  void setViewColorAndImage() {
        // 跟布局背景
        if (StringUtils.isEmpty(loginfo.getBackground_Index())) {
            // Each image slot uses the Loginfo path appended to getImageServer when that path is
            // set, otherwise a bundled drawable. For the root and title, the fallback goes to the
            // container background instead of the drawee.
            findViewById(R.id.root_view).setBackgroundResource(R.drawable.root_bg_img);
        } else {
            root_view_bg.setImageURI(loginfo.getImageServer() + loginfo.getBackground_Index());
        }
        // 头部导航栏背景
        if (StringUtils.isEmpty(loginfo.getBackground_NavigationBar())) {
            home_title_root_view.setBackgroundResource(R.drawable.top_bg_img);
        } else {
            title_bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_NavigationBar());
        }
        if (!StringUtils.isEmpty(loginfo.getOther_NavigationBar())) {
            top_home_logo.setImageURI(loginfo.getImageServer() + loginfo.getOther_NavigationBar());
        } else {
            top_home_logo.setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.top_img));
        }
        //导航栏选择文字样式
        if (!StringUtils.isEmpty(loginfo.getColor_NavigationBar_Font())) {
            String color_st = loginfo.getColor_NavigationBar_Font();
            lef_text_view.setTextColor(StringUtils.getColorInt(color_st));
            gwc_text_view.setTextColor(StringUtils.getColorInt(color_st));
            gx_text_view.setTextColor(StringUtils.getColorInt(color_st));
        }
        // 导航条样式
        if (!StringUtils.isEmpty(loginfo.getColor_BottomInfo_Line())) {
            String color_st = loginfo.getColor_BottomInfo_Line();
            bot_view.setBackgroundColor(StringUtils.getColorInt(color_st));
            bot_left_text_view.setTextColor(StringUtils.getColorInt(color_st));
            kfdh_but.setTextColor(StringUtils.getColorInt(color_st));
        }
        // Runs after the line-colour block, so when both colours are set the two bottom texts end
        // with the font colour and only bot_view keeps the line colour.
        if (!StringUtils.isEmpty(loginfo.getColor_BottomInfo_Font())) {
            String color_st = loginfo.getColor_BottomInfo_Font();
            bot_left_text_view.setTextColor(StringUtils.getColorInt(color_st));
            kfdh_but.setTextColor(StringUtils.getColorInt(color_st));
        }

        // 侧滑背景图样式
        if (!StringUtils.isEmpty(loginfo.getBackground_Sidebar())) {
            menu_root_bg_imageview.setImageURI(loginfo.getImageServer() + loginfo.getBackground_Sidebar());
        } else {
            menu_view.setBackgroundResource(R.drawable.menu_root_bg_img);
        }

        //侧滑页下部背景图 .
        if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_FirstDirectory_Font())) {//侧滑页下部背景色
            // getGD receives the stored colour with '#' prepended, while getColorInt receives it
            // unchanged.
            findViewById(R.id.menu_sec_root_view).setBackground(ViewUtils.getGD("#" + loginfo.getColor_Sidebar_FirstDirectory_Font(), "#FFFFFF", 1));
            share_app_but.setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font())); //分享文字颜色
            fb_but.setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font()));//反馈文字颜色
            ver_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font()));//版本号颜色
        } else {
            findViewById(R.id.menu_sec_root_view).setBackgroundResource(R.drawable.sec_bg);
            share_app_but.setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
            fb_but.setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
            ver_view.setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
        }
        //左中右图
        lef_img.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_MenuButton()));
        gx_img_view.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_DataUpdateButton()));
        gwc_img_view.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_CartButton()));
    }

    /**
     * The phone label is a prefix plus getPhone(): bot_text_st_2 under isOpenAppFalg, otherwise
     * the bot_text_2 resource.
     */
    private void setViewData() {
        if (MyLibeApplication.appInst.isOpenAppFalg) {
            bot_text_st = MyLibeApplication.appInst.getLoginfo().getApp_t1();
            bot_text_st_2 = MyLibeApplication.appInst.getLoginfo().getApp_t2();
            if (StringUtils.isEmpty(bot_text_st)) {
                bot_text_st = getString(R.string.bot_text_1);
            }
            if (StringUtils.isEmpty(bot_text_st_2)) {
                bot_text_st_2 = getString(R.string.bot_text_2);
            }
        } else {
            // bot_text_st keeps any value a subclass set in setID; only an empty one is replaced.
            if (StringUtils.isEmpty(bot_text_st)) {
                bot_text_st = getString(R.string.bot_text_1);
            }
        }
        bot_left_text_view.setText(bot_text_st);
        ver_view.setText("版本号：" + MyLibeApplication.appInst.getVersionCode());
        if (MyLibeApplication.appInst.isOpenAppFalg) {
            kfdh_but.setText(bot_text_st_2 + MyLibeApplication.appInst.getLoginfo().getPhone());
        } else {
            kfdh_but.setText(getString(R.string.bot_text_2) + MyLibeApplication.appInst.getLoginfo().getPhone());
        }
    }

    /**
     * All listeners route to onClick. The kfdh_but listener is attached in every case, and onClick
     * checks isApp_b8 again before showing the call dialog.
     */
    private void setOnClic() {
        findview(R.id.home_top_cd).setOnClickListener(this);
        findview(R.id.home_top_gx).setOnClickListener(this);
        findview(R.id.tm_view).setOnClickListener(this);
        findview(R.id.hom_top_gwc).setOnClickListener(this);
        findview(R.id.secarch_but).setOnClickListener(this);
        if (MyLibeApplication.appInst.isOpenAppFalg) {
            if (MyLibeApplication.appInst.getLoginfo().isApp_b8()) {
                findview(R.id.kfdh_but).setOnClickListener(this);
            }
        }
        findview(R.id.kfdh_but).setOnClickListener(this);
        findview(R.id.fb_but).setOnClickListener(this);
        findview(R.id.share_app_but).setOnClickListener(this);
    }

    /**
     * Binds every view field used later. It must run after setContentView and before
     * setViewColorAndImage and setViewData, which dereference these fields.
     */
    private void setView() {
        menu_view = (RelativeLayout) findview(R.id.menu_view);
        menu_root_bg_imageview = (SimpleDraweeView) findview(R.id.menu_root_bg_imageview);
        menu_root_view = (LinearLayout) findview(R.id.menu_root_view);
        menu_tm_view = (LinearLayout) findview(R.id.tm_view);
        listView = (ExpandableLayoutListView) findview(R.id.menu_list_view);
        home_top_gx = (LinearLayout) findview(R.id.home_top_gx);
        two_lin_view = (LinearLayout) findview(R.id.two_lin_view);
        two_type_view = (LinearLayout) findview(R.id.two_type_view);
        top_home_logo = (SimpleDraweeView) findview(R.id.top_home_logo);
        read_yd_view = (ImageView) findview(R.id.read_xyd_view);
        ver_view = (TextView) findview(R.id.ver_view);
        kfdh_but = (TextView) findview(R.id.kfdh_but);
        main_content = (FrameLayout) findview(R.id.main_content);
        home_title_root_view = (RelativeLayout) findview(R.id.title_top_layout);
        lef_img = (SimpleDraweeView) findview(R.id.lef_img);
        lef_text_view = (TextView) findview(R.id.lef_text_view);
        gwc_img_view = (SimpleDraweeView) findview(R.id.gwc_img_view);
        gwc_text_view = (TextView) findview(R.id.gwc_text_view);
        gx_img_view = (SimpleDraweeView) findview(R.id.gx_img_view);
        gx_text_view = (TextView) findview(R.id.gx_text_view);
        bot_view = findview(R.id.bot_view_lin);
        bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);
        share_app_but = (TextView) findview(R.id.share_app_but);
        fb_but = (TextView) findview(R.id.fb_but);
        top_bot_lin_view = findview(R.id.top_bot_lin_view);
        title_bg_view = (SimpleDraweeView) findview(R.id.title_bg_view);
        bot_root_bg_viw = (SimpleDraweeView) findview(R.id.bot_root_bg_viw);
        root_view_bg = (SimpleDraweeView) findview(R.id.root_view_bg);
    }


    /**
     * Each set starts with a 200 ms fade. The matching slide is added lazily in goAnimaton because
     * its distance needs a dimension or a measured width.
     */
    private void initBaseMain() {// 菜单栏动画
        men_in_alp = new AlphaAnimation(0, 1);
        men_in_alp.setDuration(200);
        men_out_alp = new AlphaAnimation(1, 0);
        men_out_alp.setDuration(200);
        menu_in_anmin = new AnimationSet(true);
        menu_in_anmin.addAnimation(men_in_alp);
        menu_out_anmin = new AnimationSet(true);
        menu_out_anmin.addAnimation(men_out_alp);
    }

    /**
     * One receiver listens on two actions: MYBROAD for login and version events and DOW_ACTION for
     * download events. A single unregister in onDestroy removes both registrations.
     */
    private void registerBroadCast() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        // 过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(CODE.MYBROAD);// 添加广播
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(CODE.DOW_ACTION);// 添加广播
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, filter2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        try {
            // Exceptions are printed and swallowed so destruction continues.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Expected to assign dowActivity, moreActivity, secActivity and shopCarActivity; goDow only
     * logs when dowActivity is null.
     */
    protected abstract void setActivitys();


    /**
     * Must assign the protected adapter field from menus; initMenu installs whatever that field
     * holds.
     */
    protected abstract void initMenuAdapter();

    /**
     * Builds the menu list. It installs the subclass adapter and a list_in layout animation that
     * starts each row 0.4 of the animation's duration after the previous one, in list order. This
     * activity becomes the row click handler.
     */
    private void initMenu() {
        initMenuAdapter();
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.list_in);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setDelay(0.4f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(lac);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * read_yd_view shows while the application flag isUp is set, which the NEED_UP_V cancel button
     * sets.
     */
    private void initUpView() {
        if (MyLibeApplication.appInst.isUp) {
            read_yd_view.setVisibility(View.VISIBLE);
        } else {
            read_yd_view.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only the request code used by call(). A granted first result dials through goPhone;
     * anything else, including an empty result array, shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    goPhone();
                } else {
                    shortToast("应用没有该权限,请前往权限管理中授权");
                }
                break;
        }
    }

    /**
     * Asks for confirmation before dialling. On API levels above LOLLIPOP_MR1 the CALL_PHONE
     * runtime permission is checked; if it is missing, both rationale branches only log before
     * requesting it, and dialling resumes in onRequestPermissionsResult.
     */
    private void call() {
        new SweetAlertDialog(mActivity).setTitleText("温馨提示")
                .setContentText("是否呼叫客服电话").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {
                            LogUtil.e("没权限——2");
                        } else {
                            LogUtil.e("没权限——1");
                        }
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        LogUtil.e("有权限");
                        goPhone();
                    }
                } else {
                    goPhone();
                }
            }
        }).setConfirmText("确定").setCancelText("取消").show();
    }

    /**
     * Performs the actual call. It is reached only after confirmation and, on newer API levels, a
     * granted CALL_PHONE permission.
     */
    protected abstract void goPhone();

    /**
     * Both the menu button and the transparent overlay toggle the side menu; the overlay is
     * clickable only while the menu is open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_top_cd) {
            Log.e(TAG, "" + isGon);
            goAnimaton();
        } else if (id == R.id.home_top_gx) {
            goDow();
        } else if (id == R.id.tm_view) {
            Log.e(TAG, "点击了透明界面");
            goAnimaton();
        } else if (id == R.id.hom_top_gwc) {
            goShopCar();
        } else if (id == R.id.secarch_but) {// 点击查找页面
            startActivity(new Intent(this, secActivity));
        } else if (id == R.id.kfdh_but) {// 点击客服电话
            // Under isOpenAppFalg the call dialog appears only when isApp_b8 is set; otherwise
            // every tap shows it.
            if (MyLibeApplication.appInst.isOpenAppFalg) {
                if (MyLibeApplication.appInst.getLoginfo().isApp_b8()) {
                    call();
                }
            } else {
                call();
            }
        } else if (id == R.id.fb_but) {
            startActivity(new Intent(mActivity, moreActivity));
        } else if (id == R.id.share_app_but) {
            shortToast(getString(R.string.no_kt_st));
        }
    }

    /**
     * Toggles the side menu according to isGon. Each direction's translation is created once and
     * added to its AnimationSet, so later toggles reuse the same sets. The listener that flips
     * isGon is attached together with the translation.
     */
    private void goAnimaton() {
        if (isGon) {// 显示
            menu_root_view.setVisibility(View.VISIBLE);
            // Example: with menu_w at 300 px, the panel slides from x = -300 to 0 while fading in
            // over 200 ms.
            if (width == 0) {
                width = getResources().getDimensionPixelSize(R.dimen.menu_w);
                animation = new TranslateAnimation(0 - width, 0, 0, 0);
                animation.setFillAfter(false);
                animation.setDuration(200);
                menu_in_anmin.addAnimation(animation);
                menu_in_anmin.setAnimationListener(animationLister);
            }
            menu_root_view.setAnimation(menu_in_anmin);
            menu_in_anmin.startNow();
            if (adapter != null) {
                listView.startLayoutAnimation();
            }
        } else {// 隐藏
            // The hide distance is the panel's measured width, read only on the first hide.
            if (animation2 == null) {
                width = menu_view.getWidth();
                animation2 = new TranslateAnimation(0, 0 - width, 0, 0);
                animation2.setFillAfter(false);
                animation2.setDuration(200);
                menu_out_anmin.addAnimation(animation2);
                menu_out_anmin.setAnimationListener(animationLister);
            }
            menu_root_view.setAnimation(menu_out_anmin);
            menu_out_anmin.startNow();
            // isGon changes only when animationLister reports the end of this set.
            menu_root_view.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both animation sets. When an animation ends it flips isGon and makes the overlay
     * clickable only while the menu is shown, so taps on the overlay close the menu.
     */
    private SimeAnimationLister animationLister = new SimeAnimationLister() {

        @Override
        public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);
            if (isGon) {
                isGon = false;
                menu_tm_view.setClickable(true);
            } else {
                isGon = true;
                Log.e(TAG, "隐藏界面");
                menu_tm_view.setClickable(false);
            }
            Log.e(TAG, isGon + "  onAnimationEnd");
        }
    };


    /**
     * Target screens, set by setActivitys. dowActivity is started for a result with the DOWSUSSIC
     * request code.
     */
    protected Class<?> dowActivity;
    protected Class<?> moreActivity;
    protected Class<?> secActivity;
    protected Class<?> shopCarActivity;

    private void goDow() {
        if (dowActivity != null) {
            startActivityForResult(new Intent(this, dowActivity), CODE.DOWSUSSIC);
        } else {
            LogUtil.e("请配置下载界面");
        }
    }

    private void goShopCar() {
        startActivity(new Intent(this, shopCarActivity));
    }

    /**
     * Back needs two presses within 2000 ms. The first sets mBackClick and shows a toast; the
     * second calls exit on the application and finishes. Back is always consumed, and other keys
     * fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackClick) {
                MyLibeApplication.appInst.exit();
                finish();
            } else {
                mBackClick = true;
                shortToast("再点一次退出应用");
                // 利用handler延迟发送更改状态信息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackClick = false;
                    }
                }, 2000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Receives the result of the GetDowList thread started by upDatabase. A null or empty list, or
     * no network, builds the menu at once. Otherwise a confirmation offers the download screen,
     * and cancelling runs no code here.
     */
    @Override
    public void getDowSussic(List<GoodsBen> list) {
        if (list == null || list.size() == 0) {
            Log.e(TAG, "没有需要下载文件");
            initRootMenu();
        } else {
            Log.e(TAG, "有需要下载文件 需要下载的文件数为" + list.size());
            if (AppUtil.NetworkAvailable(mActivity)) {
                new SweetAlertDialog(mActivity).setTitleText("温馨提示").setContentText("检测到有离线数据未下载是否下载").setConfirmText("确定").
                        setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        goDow();
                    }
                }).show();
            } else {
                initRootMenu();
            }
        }
    }

    /**
     * Switches on resultCode, not requestCode. A LOOK_SUSSIC result must carry data; its
     * INDEX_KEY, -1 when absent, is forwarded to fragments[1], which must be a BaseGoodsFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case CODE.LOOK_SUSSIC:
                int index = data.getIntExtra(CODE.INDEX_KEY, -1);
                if (index != -1) {
                    ((BaseGoodsFragment) fragments[1]).getLister().Look_Sussic(index);
                    Log.e(TAG, "切换到了-->" + index);
                }
                break;
        }
    }

    /**
     * Reads the menu records from DBUtils and builds the list only when at least one exists. With
     * none, the list keeps whatever adapter it had.
     */
    private void initRootMenu() {
        initUpView();
        menus = DBUtils.getMenus();
        if (menus != null && menus.size() > 0) {
            LogUtil.e(TAG, "获取到菜单列表" + menus.size());
            initMenu();
        }
    }

    /**
     * Row positions of the highlighted and previously highlighted top-level menu items. Both start
     * at 0 and are reset to 0 after a menu reload.
     */
    private int selectedIndex = 0;
    private int previousIndex = 0;

    /**
     * Moves the highlight from previousIndex to the tapped row by restyling the two row views
     * directly, then picks a fragment slot. Items with children only update index here; items
     * without children go straight to itemSPLBOnClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        if (selectedIndex != previousIndex) {
            try {
                // ListView children are indexed from the first visible row: with rows from
                // position 2 visible, position 5 is child 3.
                View iv_view = listView.getChildAt(Math.abs(selectedIndex - listView.getFirstVisiblePosition()));
                if (loginfo != null) {
                    if (!StringUtils.isEmpty(loginfo.getBackground_Sidebar_Checked())) {
                        ((SimpleDraweeView) iv_view.findViewById(R.id.menu_root_bg_view)).setImageURI(loginfo.getImageServer() +
                                loginfo.getBackground_Sidebar_Checked());
                        iv_view.findViewById(R.id.menu_root_bg_view).setVisibility(View.VISIBLE);
                    } else {
                        iv_view.findViewById(R.id.menu_root_view).setBackgroundResource(R.drawable.select_bg_img);
                        iv_view.findViewById(R.id.menu_root_bg_view).setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_FirstDirectory_Font_Checked())) {
                        ((TextView) iv_view.findViewById(R.id.menu_root_item_text_view)).setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font_Checked()));
                    } else {
                        ((TextView) iv_view.findViewById(R.id.menu_root_item_text_view)).setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_h_color));
                    }
                    // 设置右边按钮的
                    ((SimpleDraweeView) iv_view.findViewById(R.id.menu_right_img)).setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.menu_kz_img_pass));
                } else {
                    iv_view.findViewById(R.id.menu_root_view).setBackgroundResource(R.drawable.select_bg_img);
                    ((TextView) iv_view.findViewById(R.id.menu_root_item_text_view)).setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_h_color));
                    ((SimpleDraweeView) iv_view.findViewById(R.id.menu_right_img)).setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.menu_kz_img_pass));
                }
                iv_view.findViewById(R.id.menu_lin_view).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.translucent_background));
                // 修改第二层的数据源
                ListView lv = ((ListView) iv_view.findViewById(R.id.ment_root_cont_listview));
                // This local adapter is the clicked row's nested list adapter and shadows the menu
                // adapter field only inside this block. Clearing its selection drops any
                // highlighted sub-item.
                BaseChanPingAdapter adapter = (BaseChanPingAdapter) lv.getAdapter();
                if (adapter != null) {
                    adapter.setSelectItem(-1);// 取消选中状态
                    adapter.notifyDataSetChanged();
                }
                // The selected row shows getImage2 when one is set; the row being unselected below
                // is switched back to getImage.
                if (!StringUtils.isEmpty(menus.get(position).getImage2())) {
                    ((SimpleDraweeView) listView.getChildAt(Math.abs(selectedIndex - listView.getFirstVisiblePosition())).findViewById(R.id.menu_img)).setImageURI(Uri.parse(MyLibeApplication.appInst.getImageserver() + menus
                            .get(position).getImage2()));
                }
                //  修复值
                // A previous row scrolled out of view is no child: null, caught below.
                View nv_view = listView.getChildAt(previousIndex - listView
                        .getFirstVisiblePosition());
                if (loginfo != null) {
                    if (!StringUtils.isEmpty(loginfo.getBackground_Sidebar_Checked())) {
                        nv_view.findViewById(R.id.menu_root_bg_view).setVisibility(View.GONE);
                    } else {
                        nv_view.findViewById(R.id.menu_root_view).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.translucent_background));
                    }
                    if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_FirstDirectory_Font())) {
                        ((TextView) nv_view.findViewById(R.id.menu_root_item_text_view)).setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font()));
                        nv_view.findViewById(R.id.menu_lin_view).setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font()));
                    } else {
                        ((TextView) nv_view.findViewById(R.id.menu_root_item_text_view)).setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
                        nv_view.findViewById(R.id.menu_lin_view).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
                    }
                } else {
                    nv_view.findViewById(R.id.menu_root_view).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.translucent_background));
                    nv_view.findViewById(R.id.menu_lin_view).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
                    ((TextView) nv_view.findViewById(R.id.menu_root_item_text_view)).setTextColor(ContextCompat.getColor(mActivity, R.color.one_text_color));
                }
                if (!StringUtils.isEmpty(menus.get(previousIndex).getImage2())) {
                    ((SimpleDraweeView) nv_view.findViewById(R.id.menu_img)).setImageURI(Uri.parse(MyLibeApplication.appInst
                            .getImageserver() + menus.get(previousIndex).getImage()));
                }
                ((SimpleDraweeView) nv_view.findViewById(R.id.menu_right_img)).setImageURI(Uri.parse("res://" + getPackageName() + "/" +
                        R.drawable.menu_kz_img_nopass));
                previousIndex = selectedIndex;
            } catch (Exception e) {
                e.printStackTrace();
                previousIndex = selectedIndex;// 异常也要做往下走
            }
        }
        // Here adapter is the menu adapter field again. It records the selection even when the
        // tapped row was already selected.
        adapter.setSelectItem(position);
        if (menus.get(position).getList() != null && menus.get(position).getList().size() > 0) {
            // Uses the same slot mapping as itemSPLBOnClick, but no fragment switch happens on
            // this path.
            if (menus.get(position).getTypeId() == 6) {
                index = 3;
            } else if (menus.get(position).getTypeId() == 3) {
                index = 2;
            } else {
                if (menus.get(position).getDisplayType() == 0) {
                    index = 0;
                } else if (menus.get(position).getDisplayType() == 1) {
                    index = 1;
                }
            }
        } else {
            itemSPLBOnClick(menus.get(position));
        }
    }

    /**
     * Handles a leaf menu item. A class name containing 分享 opens the share dialog and leaves index
     * unchanged, but the lock check and fragment switch below still run for it.
     */
    @Override
    public void itemSPLBOnClick(MenuBen ben) {
        LogUtil.e("SPLBOnClick", ben.getClassName() + " 类型" + ben.getDisplayType());
        if (ben.getClassName().indexOf("分享") != -1) {
            new SharDialog(mActivity, null, this,3).show();
        } else {
            if (ben.getTypeId() == 6) {
                index = 3;
            } else if (ben.getTypeId() == 3) {
                index = 2;
            } else {
                if (ben.getDisplayType() == 0) {
                    index = 0;
                } else if (ben.getDisplayType() == 1) {
                    index = 1;
                }
            }
        }
        // A locked item first shows the current slot's empty state and switches fragments, then
        // asks for the password. menuBen keeps the item so returtPassword can load its data after
        // a correct entry.
        if (ben.isLocked()) {
            Log.e(TAG, "被加锁 需要验证密码");
            menuBen = ben;
            showLogo();
            upview_3();// 默认更新无数据页面
            fragmentSelct();
            showPassWordDialog();
        } else {
            // Data is pushed into fragments[index] before fragmentSelct shows it, so the upview
            // calls already target the new slot.
            setHomeTitle(ben);
            fragmentSelct();
        }

    }

    /**
     * Shows the password entry; the matching check is returtPassword, which compares against
     * getL2Password.
     */
    protected abstract void showPassWordDialog();

    /**
     * Hides the current fragment, adds the target to main_content only on its first use, and shows
     * it; commitAllowingStateLoss does not throw when state was already saved. currentTabIndex is
     * updated even when no transaction ran.
     */
    private void fragmentSelct() {
        if (currentTabIndex != index) {
            Log.e(TAG, "index=" + index);
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_content,
                        fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        currentTabIndex = index;
    }

    /**
     * Chooses the top bar and data for a menu item from its second-level records. More than one
     * record builds a strip of selectable labels in place of the logo. Exactly one loads that
     * child's goods through upview_1. None loads the item's own goods or the empty state.
     */
    private void setHomeTitle(MenuBen ben) {
        List<MenuBen> list = DBUtils.getTwoMenuForClassID(ben.getClassId());
        if (list != null && list.size() > 1) {
            gonLogo();
            textViews = new ArrayList<>();
            next_id = 0;
            index_id = 0;
            for (int i = 0; i < list.size(); i++) {
                // With isallflag the strip starts with a 全部 label tagged with the parent item and
                // id 0, and every child shifts to id i + 1. Example with three children: ids 0, 1,
                // 2, 3 for 全部 and the three children, matching their positions in textViews.
                if (MyLibeApplication.appInst.isallflag) {
                    if (i == 0) {
                        TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.twotype_textview, null);
                        if (!StringUtils.isEmpty(loginfo.getColor_ThirdDirectory_Checked()) && !StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())) {
                            textView.setTextColor(ViewUtils.createColorStateList(StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font()), StringUtils.getColorInt(loginfo.getColor_ThirdDirectory_Checked())));
                        }
                        textView.setId(i);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0, getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.two_with));
                        textView.setTag(ben);
                        textView.setText("全部");
                        textView.setOnClickListener(TwoTypeText_OnClick);
                        textViews.add(textView);
                        // 二级数据
                        TextView textView2 = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.twotype_textview, null);
                        if (!StringUtils.isEmpty(loginfo.getColor_ThirdDirectory_Checked()) && !StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())) {
                            textView2.setTextColor(ViewUtils.createColorStateList(StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font()), StringUtils.getColorInt(loginfo.getColor_ThirdDirectory_Checked())));
                        }
                        textView2.setId(i + 1);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0, getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0);
                        textView2.setLayoutParams(layoutParams);
                        textView2.setMinWidth(getResources().getDimensionPixelSize(R.dimen.two_with));
                        textView2.setTag(list.get(i));
                        textView2.setText(list.get(i).getClassName());
                        textView2.setOnClickListener(TwoTypeText_OnClick);
                        textViews.add(textView2);
                    } else {
                        TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.twotype_textview, null);
                        if (!StringUtils.isEmpty(loginfo.getColor_ThirdDirectory_Checked()) && !StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())) {
                            textView.setTextColor(ViewUtils.createColorStateList(StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font()), StringUtils.getColorInt(loginfo.getColor_ThirdDirectory_Checked())));
                        }
                        textView.setId(i + 1);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0, getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.two_with));
                        textView.setTag(list.get(i));
                        textView.setText(list.get(i).getClassName());
                        textView.setOnClickListener(TwoTypeText_OnClick);
                        textViews.add(textView);
                    }
                } else {
                    TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.twotype_textview, null);
                    if (!StringUtils.isEmpty(loginfo.getColor_ThirdDirectory_Checked()) && !StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())) {
                        textView.setTextColor(ViewUtils.createColorStateList(StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font()), StringUtils.getColorInt(loginfo.getColor_ThirdDirectory_Checked())));
                    }
                    textView.setId(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0, getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.two_with));
                    textView.setTag(list.get(i));
                    textView.setText(list.get(i).getClassName());
                    textView.setOnClickListener(TwoTypeText_OnClick);
                    textViews.add(textView);
                }
            }
            // Centres the strip when every label fits at its minimum width: count_view 6 with four
            // labels centres it, while seven labels keep NO_GRAVITY. Before the first focus change
            // count_view is 0, so the strip is not centred.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) two_type_view.getLayoutParams();
            if (count_view >= textViews.size()) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.gravity = Gravity.NO_GRAVITY;
            }
            two_type_view.setLayoutParams(layoutParams);
            for (TextView textView : textViews) {
                two_type_view.addView(textView);
            }
            // Clicking the first label loads its data through TwoTypeText_OnClick. Its id equals
            // next_id (0), so the handler leaves highlights alone and the label is selected
            // explicitly.
            textViews.get(0).performClick();
            textViews.get(0).setSelected(true);
        } else if (list != null && list.size() > 0) {// 更新数据源
            showLogo();
            upview_1(list);

        } else {
            showLogo();
            // An item with no children shows its own goods if DBUtils has any, otherwise the empty
            // state.
            if (DBUtils.getGoodsBens(ben.getClassId()) != null && DBUtils.getGoodsBens(ben.getClassId()).size() > 0) {
                upview_2(ben);
            } else {
                upview_3();// 更新无数据 页面
            }
        }
    }

    /**
     * The four upview methods share one pattern: cast fragments[index] to the type expected at
     * that slot and pass a goods list, or null, to its listener. Each records up_view_flag and its
     * argument first so DOWING_FISH can repeat the call. This one loads the goods of the first
     * child only.
     */
    private void upview_1(List<MenuBen> list) {
        up_view_flag = 0;
        up_1_list = list;
        if (index == 0) {
            ((BaseOnePhotoFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(list.get(0).getClassId()));// 第一个
        } else if (index == 3) {
            ((BaseWpsFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(list.get(0).getClassId()));
        } else if (index == 2) {
            ((BaseSPZXFragmetn) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(list.get(0).getClassId()));
        } else {
            ((BaseGoodsFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(list.get(0).getClassId()));// 第一个
        }
    }

    /**
     * Loads the goods for the item's own class id.
     */
    private void upview_2(MenuBen ben) {
        up_view_flag = 1;
        up_view_2_ben = ben;
        if (index == 0) {
            ((BaseOnePhotoFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(ben.getClassId()));// 第一个
        } else if (index == 3) {
            ((BaseWpsFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(ben.getClassId()));
        } else if (index == 2) {
            ((BaseSPZXFragmetn) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(ben.getClassId()));
        } else {
            ((BaseGoodsFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBens(ben.getClassId()));// 第一个
        }
    }

    /**
     * Passes null instead of a goods list.
     */
    private void upview_3() {
        up_view_flag = 2;
        if (index == 0) {
            ((BaseOnePhotoFragment) fragments[index]).getLister().UpDatView(null);// 第一个
        } else if (index == 3) {
            ((BaseWpsFragment) fragments[index]).getLister().UpDatView(null);
        } else if (index == 2) {
            ((BaseSPZXFragmetn) fragments[index]).getLister().UpDatView(null);
        } else {
            ((BaseGoodsFragment) fragments[index]).getLister().UpDatView(null);// 第一个
        }
    }

    /**
     * Used for the 全部 label: the goods come from getGoodsBensForFristClass with the parent item's
     * class id.
     */
    private void upview_4(MenuBen ben) {
        up_view_flag = 3;
        up_view_4_ben = ben;
        if (index == 0) {
            ((BaseOnePhotoFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBensForFristClass(ben.getClassId()));// 第一个
        } else if (index == 3) {
            ((BaseWpsFragment) fragments[index]).getLister().UpDatView(DBUtils.getGoodsBensForFristClass(ben.getClassId()));
        } else if (index == 2) {
            ((BaseSPZXFragmetn) fragments[index]).getLister().UpDatView(DBUtils
                    .getGoodsBensForFristClass(ben.getClassId()));
        } else {
            ((BaseGoodsFragment) fragments[index]).getLister().UpDatView(DBUtils
                    .getGoodsBensForFristClass(ben.getClassId()));// 第一个
        }
    }

    /**
     * Clears the sub-category strip and shows the logo. home_top_gx is shown only when gwc_isshow
     * is set and is left alone otherwise.
     */
    private void showLogo() {
        two_type_view.removeAllViews();
        top_home_logo.setVisibility(View.VISIBLE);
        if (MyLibeApplication.appInst.gwc_isshow) {
            home_top_gx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the strip and hides the logo before labels are added. home_top_gx is hidden only when
     * gwc_isshow is set.
     */
    private void gonLogo() {
        two_type_view.removeAllViews();
        top_home_logo.setVisibility(View.GONE);
        if (MyLibeApplication.appInst.gwc_isshow) {
            home_top_gx.setVisibility(View.GONE);
        }
    }

    /**
     * 原生数据点击
     */
    private View.OnClickListener TwoTypeText_OnClick = new View.OnClickListener() {

        // Loads the tapped label's data and moves the highlight. Under isallflag, id 0 is the 全部
        // label and loads the whole first class through upview_4; every other id loads that
        // child's goods through upview_2.
        @Override
        public void onClick(View v) {
            MenuBen ben = (MenuBen) v.getTag();
            index_id = v.getId();
            if (MyLibeApplication.appInst.isallflag) {
                if (v.getId() == 0) {
                    upview_4(ben);
                } else {
                    upview_2(ben);
                }
            } else {
                upview_2(ben);
            }
            // textViews.get(next_id) works because label ids equal their list positions. Moving
            // from id 0 to id 2 selects the tapped view and deselects textViews[0].
            if (index_id != next_id) {
                Log.e(TAG, "切换高亮");
                v.setSelected(true);
                textViews.get(next_id).setSelected(false);
                next_id = index_id;
            }

        }
    };
    /**
     * Labels currently in two_type_view, rebuilt by each setHomeTitle call that finds more than
     * one child; TwoTypeText_OnClick indexes it by id.
     */
    List<TextView> textViews;

    /**
     * Compares the entry with getL2Password from the application's Loginfo. An empty entry or any
     * mismatch shows a toast and leaves the locked item closed. A match loads menuBen's data and
     * switches to the slot already chosen.
     */
    @Override
    public void returtPassword(String password) {
        if (StringUtils.isEmpty(password) || !MyLibeApplication.appInst.getLoginfo().getL2Password().equals(password)) {
            Log.d(TAG, "二级密码验证失败");
            Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
        } else {
            setHomeTitle(menuBen);
            fragmentSelct();
        }

    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void ImageViewType(int type) {

    }

    /**
     * Toggles the side menu by simulating a tap on the menu button, so it follows the same path as
     * onClick.
     */
    @Override
    public void ViewPagerLister() {
        findViewById(R.id.home_top_cd).performClick();
    }

    /**
     * qx and onCancel show the same cancellation toast.
     */
    @Override
    public void qx() {
        Toast.makeText(mActivity, "分享操作已取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> values) {
        Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the throwable's message as the toast text.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(mActivity, "分享操作已取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新数据库 是否给予提示框
     */
    private void upDatabase() {
        // isUpdataTime decides from the Loginfo update time whether local data is current. If it
        // is not, the user is offered the download screen; if it is, a GetDowList thread checks
        // for pending downloads and reports to getDowSussic.
        if (!MyLibeApplication.appInst.isUpdataTime(MyLibeApplication.appInst.getLoginfo().getUpdateTime())) {
            Log.e(TAG, "需要同步数据库");
            new SweetAlertDialog(mActivity).setTitleText("温馨提示").setContentText("检测到最新数据是否同步").
                    setConfirmText("确定").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    goDow();
                }
            }).show();
        } else {
            Log.e(TAG, "无需同步数据库");
            new GetDowList(this, this).start();
        }
    }

    /**
     * Sizes are read here because main_content and two_lin_view have been measured by the time the
     * window gets focus, which is not yet true in onCreate. Each block runs only while its stored
     * values are still 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (MyLibeApplication.appInst.cell_h == 0 || MyLibeApplication.appInst.cell_w == 0) {
            int main_w = main_content.getMeasuredWidth();// 获取内容区长宽
            int main_h = main_content.getMeasuredHeight();
            int max_w = 0;
            if (main_h > main_w) {
                max_w = main_h;
            } else {
                max_w = main_w;
            }
            // Cells are a third of the longer side, with height at 70 percent of width. A 1080 x
            // 1700 area gives width 566 and height (int) 396.2 = 396, stored application-wide.
            int width = max_w / 3;
            int height = (int) (width * 0.7);
            MyLibeApplication.appInst.cell_h = height;
            MyLibeApplication.appInst.cell_w = width;
        }
        if (lin_with == 0) {
            lin_with = two_lin_view.getWidth();
            // Example: a 900 px strip and a two_with of 150 px give count_view 6; integer division
            // drops any remainder.
            count_view = lin_with / getResources().getDimensionPixelSize(R.dimen.two_with);
            LogUtil.e(lin_with + "  s " + count_view);
        }
    }

    /**
     * Credentials used by login, kept in fields so the asynchronous callback can copy them into
     * the returned Loginfo.
     */
    private String usname ="";
    private String psword ="";
    private void login() {
        // With isAutLogin the application's stored USERNAME and PASWORD are used. Otherwise the
        // saved Loginfo supplies them and also replaces the loginfo field.
        if (MyLibeApplication.appInst.isAutLogin) {
            usname = MyLibeApplication.appInst.USERNAME;
            psword = MyLibeApplication.appInst.PASWORD;
        } else {
            loginfo = MyLibeApplication.appInst.getLoginfo();
            usname = loginfo.getUsername();
            psword = loginfo.getPassword();
        }
        ServiceImp.login(usname,
                psword, AppUtil.getReqDeviceId(mActivity),
                new Callback<ResponseT<Loginfo, Object, Object>>() {
                    @Override
                    public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                        // On success the returned Loginfo gets the credentials that were sent and
                        // is saved. A LOGIN_SUCCESS broadcast then reruns upDatabase through the
                        // receiver.
                        if (objectResponseT.isSucceed()) { // 直接登陆
                            Loginfo res_info = objectResponseT.getData();
                            res_info.setUsername(usname);
                            res_info.setPassword(psword);
                            //保存登陆信息
                            YTC_Utils.saveLoginfo(res_info);
                            Intent login_sussic = new Intent();
                            login_sussic.putExtra(CODE.LOGIN_FLAG_KEY, CODE.LOGIN_SUCCESS);
                            login_sussic.setAction(CODE.MYBROAD);
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(login_sussic);
                        } else {//登陆失败
                            // On rejection the server info is broadcast with code 10016, and the
                            // saved username and password are blanked. A null loginfo is replaced
                            // by a new Loginfo before saving.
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
                            YTC_Utils.saveLoginfo(loginfo);
                        }
                    }

                    // A network failure only logs; no broadcast is sent.
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        LogUtil.e(TAG, "登录失败");
                    }
                });
    }

    /**
     * Dispatches on the intent action, then on an int extra read with -1 as its default.
     * Registered in onCreate for MYBROAD and DOW_ACTION.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.MYBROAD.equals(intent.getAction())) {
                int acion = intent.getIntExtra(CODE.LOGIN_FLAG_KEY, -1);
                switch (acion) {
                    case CODE.LOGIN_SUCCESS:
                        LogUtil.e("LOGIN_SUCCESS");
                        if (MyLibeApplication.appInst.isOpenAppFalg) {
                            // Under isOpenAppFalg, BS always takes getApp_n1; it is saved through
                            // savePrceBS only when it differs from the stored value.
                            if (MyLibeApplication.appInst.getLoginfo().getApp_n1() == MyLibeApplication.appInst.getPrceBS()) {
                                MyLibeApplication.appInst.BS = MyLibeApplication.appInst.getLoginfo().getApp_n1();
                            } else {
                                MyLibeApplication.appInst.BS = MyLibeApplication.appInst.getLoginfo().getApp_n1();
                                MyLibeApplication.appInst.savePrceBS(MyLibeApplication.appInst.BS);
                            }
                        }
                        upDatabase();
                        break;
                    // A notice with only a confirm button, which opens URL_PATH with ACTION_VIEW.
                    // An empty version text falls back to a default message.
                    case CODE.MUSET_UP_V:
                        VersionInfo ver_info_2 = (VersionInfo) intent.getSerializableExtra("VER_KEY");
                        String content_2 = ver_info_2.getVersionContent();
                        if (StringUtils.isEmpty(content_2)) {
                            content_2 = "有最新版本";
                        }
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
                        }).setConfirmText("确定").setContentText(content_2).show();
                        break;
                    // Same dialog as MUSET_UP_V, plus a 下次更新 button. That button sets isUp, which
                    // makes initUpView show read_yd_view, and runs login on a new thread.
                    case CODE.NEED_UP_V:
                        VersionInfo ver_info_3 = (VersionInfo) intent.getSerializableExtra("VER_KEY");
                        String content_3 = ver_info_3.getVersionContent();
                        if (StringUtils.isEmpty(content_3)) {
                            content_3 = "有最新版本";
                        }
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
                        }).setConfirmText("确定").setCancelText("下次更新").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                MyLibeApplication.appInst.isUp = true;
                                new Thread(log_run).start();
                            }
                        }).setContentText(content_3).show();
                        break;
                    // Shows the server message. A worker thread then sleeps three times for 1000
                    // ms and calls backLogin and finish from that thread.
                    case 10016:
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
                                backLogin();
                                finish();
                            }
                        }).start();
                        break;
                    // Same countdown as 10016, but it first removes the ONE_KEY and KEY_LOGINFO
                    // preferences and sets the logout flag, which onCreate checks on a later
                    // start.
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
                        Log.e(TAG, "更新菜单列表或");
                        // Download finished: reloads loginfo and restyles, rebuilds the menu, and
                        // resets the selection to the first row and slot 0. It then loads the
                        // first item's goods if it has any, shows slot 0, and refreshes the bottom
                        // texts under isOpenAppFalg.
                        loginfo = MyLibeApplication.appInst.getLoginfo();
                        setViewColorAndImage();
                        // 更新菜单列表
                        initRootMenu();
                        previousIndex = 0;
                        selectedIndex = 0;
                        index = 0;
                        // 设置第一个item的标题为默认选中
                        showLogo();
                        if (menus != null && menus.size() > 0) {
                            showLogo();
                            if (DBUtils.getGoodsBens(menus.get(0).getClassId()) != null && DBUtils.getGoodsBens(menus.get(0).getClassId()).size() > 0) {
                                upview_2(menus.get(0));
                            }
                        }
                        fragmentSelct();// 显示第一个tab页
                        if (MyLibeApplication.appInst.isOpenAppFalg) {
                            bot_text_st = MyLibeApplication.appInst.getLoginfo().getApp_t1();
                            bot_text_st_2 = MyLibeApplication.appInst.getLoginfo().getApp_t2();
                            if (StringUtils.isEmpty(bot_text_st)) {
                                bot_text_st = getString(R.string.bot_text_1);
                            }
                            if (StringUtils.isEmpty(bot_text_st_2)) {
                                bot_text_st_2 = getString(R.string.bot_text_2);
                            }
                            kfdh_but.setText(bot_text_st_2 + MyLibeApplication.appInst.getLoginfo().getPhone());
                            bot_left_text_view.setText(bot_text_st);
                        }
                        break;
                    case CODE.DOWING_FISH:
                        // Repeats the last upview call recorded in up_view_flag so the shown
                        // fragment receives newly downloaded data. A null saved list or item skips
                        // the refresh.
                        switch (up_view_flag) {
                            case 0://更新一级数据
                                if (up_1_list != null && up_1_list.size() > 0) {
                                    upview_1(up_1_list);
                                }
                                break;
                            case 1://更新二级数据
                                if (up_view_2_ben != null) {
                                    upview_2(up_view_2_ben);
                                }
                                break;
                            case 2://更新无数据
                                upview_3();
                                break;
                            case 3:// 更新全部数据切换
                                if (up_view_4_ben != null) {
                                    upview_4(up_view_4_ben);
                                }
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Runs login off the main thread; it is started from the NEED_UP_V cancel button.
     */
    private Runnable log_run = new Runnable() {
        @Override
        public void run() {
            login();
        }
    };

    /**
     * Returns to the login screen. The receiver calls it from a worker thread after the countdown,
     * followed by finish.
     */
    protected abstract void backLogin();
}
