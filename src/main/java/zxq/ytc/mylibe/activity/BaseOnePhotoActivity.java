/*
 * Shows one category's locally stored photos as zoomable banner pages, either directly or behind a
 * row of sub-category tabs. onCreate reads the login config, lets the subclass run setID and
 * setActivity, and sets the layout. getView then styles the top bar and footer from that config,
 * and InitView picks the mode from the sub-menu count. In tab mode, onWindowFocusChanged builds
 * the tabs once from the measured bar width and clicks the first; a locked tab calls showPassword,
 * and returtPassword loads it only for the stored second-level password. The list field is shared
 * by upView, returtPassword and the banner's long-press share dialog.
 */
package zxq.ytc.mylibe.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class BaseOnePhotoActivity extends BaseActivity implements View.OnClickListener, MyPalistener, PasswordInter {

    /**
     * Footer left text: config app_t1 when isOpenAppFalg is set, else whatever the subclass left
     * here, with a string resource as fallback when empty; bot_text_st_2 is the phone label
     * prefix, handled the same way.
     */
    protected String bot_text_st = "";
    protected String bot_text_st_2 = "";
    private List<GoodsBen> list;
    /**
     * Zero until onWindowFocusChanged measures the tab area; a non-zero value stops later focus
     * changes from rebuilding the tabs.
     */
    private int top_view_w = 0;
    private BGABanner sy_bg_view;
    private View top_left_but_2;
    private View top_left_but;
    private View top_root_view;
    private HorizontalScrollView two_menu_view;
    private LinearLayout menu_two_lin_view;
    private ImageView back_img_view_1;
    private TextView back_text_view_1;
    private View top_back_view;
    private SimpleDraweeView back_img_view;
    private TextView bot_left_text_view;
    private TextView kfdh_but;
    private SimpleDraweeView onephoto_activity_bg_view;
    private Loginfo loginfo;
    /**
     * Set in InitView only when the category has more than one sub-menu.
     */
    private boolean isshowtwoView = false;
    /**
     * How many minimum-width tabs fit in the measured area, e.g. 960 px / 200 px = 4 (integer
     * division).
     */
    private int count_view = 0;
    private List<TextView> textViews;
    /**
     * Position of the highlighted tab; index_id is the tab just shown. Both equal tab ids, which
     * are positions in mlist and textViews.
     */
    private int next_id = 0;
    private int index_id = 0;
    /**
     * Last clicked tab, reused by returtPassword after the password check.
     */
    private View index_view;
    private MenuBen ben;
    private RelativeLayout root_view;
    /**
     * Sub-menus of the category passed in the intent; in tab mode there is one tab per entry.
     */
    private List<MenuBen> mlist;
    /**
     * The tag must be a MenuBen set in onWindowFocusChanged. index_view is stored before the lock
     * check because returtPassword later calls upView(index_view). list, which upView and the
     * banner's long press read, changes only when the tab is shown.
     */
    private View.OnClickListener TwoTypeText_OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MenuBen ben = (MenuBen) v.getTag();
            index_view = v;
            //更新UI

            if (ben.isLocked()) {//需要密碼
                showPassword();
            } else {//不需要密碼
                //图片列表 集合
                list = DBUtils.getGoodsBens(ben.getClassId());
                upView(index_view);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginfo = MyLibeApplication.appInst.getLoginfo();
        // Both subclass hooks run before setContentView, so they cannot reach this layout's views.
        setID();
        setActivity();
        setContentView(R.layout.onephoto_avtivity_layout);
        // getView must run before InitView, which hides views that getView has looked up and
        // configured.
        getView();
        InitView();
    }

    private void getView() {
        top_back_view = findview(R.id.top_back_view);
        back_img_view = (SimpleDraweeView) findview(R.id.back_img_view);
        onephoto_activity_bg_view = (SimpleDraweeView) findview(R.id.onephoto_activity_bg_view);
        root_view = (RelativeLayout) findview(R.id.root_view);
        back_text_view_1 = (TextView) findview(R.id.back_text_view_1);
        back_img_view_1 = (ImageView) findview(R.id.back_img_view_1);
        top_root_view = findview(R.id.top_root_view);
        two_menu_view = (HorizontalScrollView) findview(R.id.two_menu_view);
        top_left_but_2 = findview(R.id.top_left_but_2);
        top_left_but = findview(R.id.top_left_but);
        menu_two_lin_view = (LinearLayout) findview(R.id.menu_two_lin_view);
        top_left_but_2.setOnClickListener(this);
        top_back_view.setOnClickListener(this);
        sy_bg_view = (BGABanner) findview(R.id.qypp_banner_view);
        kfdh_but = (TextView) findview(R.id.kfdh_but);
        bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);
        // The background URL is the image server prefix joined to the configured path, and it is
        // only set when a path exists.
        if (!StringUtils.isEmpty(loginfo.getBackground_SingleImageMode()))
            onephoto_activity_bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_SingleImageMode());

        // For app_n2 of 2 or 3, the plain back button is swapped for top_back_view. Its image is
        // the configured special button, or a bundled drawable when none is set.
        if (loginfo.getApp_n2() == 2 || loginfo.getApp_n2() == 3) {
            top_left_but_2.setVisibility(View.GONE);
            top_back_view.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(loginfo.getBackground_SpecialButton())) {
                back_img_view.setImageURI(ImageLoadUtil.getUriForID(R.drawable.new_back_img_lingdu_1));
            } else
                back_img_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_SpecialButton());

        }
        // A single configured color is used for the footer background and for both footer texts.
        if (!StringUtils.isEmpty(loginfo.getColor_BottomInfo_Font())) {
            findview(R.id.bot_view_lin).setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
            kfdh_but.setTextColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
            bot_left_text_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
        }
        // In this branch the footer texts come from config with resource fallbacks, and the phone
        // link is clickable only when isApp_b8 is set. In the other branch the resource prefix is
        // always used and the link is always clickable.
        if (MyLibeApplication.appInst.isOpenAppFalg) {
            bot_text_st = MyLibeApplication.appInst.getLoginfo().getApp_t1();
            bot_text_st_2 = MyLibeApplication.appInst.getLoginfo().getApp_t2();
            if (MyLibeApplication.appInst.getLoginfo().isApp_b8()) {
                kfdh_but.setOnClickListener(this);
            }
            if (StringUtils.isEmpty(bot_text_st)) {
                bot_text_st = getString(R.string.bot_text_1);
            }
            if (StringUtils.isEmpty(bot_text_st_2)) {
                bot_text_st_2 = getString(R.string.bot_text_2);
            }
            // Label is prefix plus number, e.g. prefix "Tel:" and phone "123" give "Tel:123".
            kfdh_but.setText(bot_text_st_2 + MyLibeApplication.appInst.getLoginfo().getPhone());
            bot_left_text_view.setText(bot_text_st);
        } else {
            if (StringUtils.isEmpty(bot_text_st)) {
                bot_text_st = getString(R.string.bot_text_1);
            }
            kfdh_but.setText(getString(R.string.bot_text_2) + MyLibeApplication.appInst.getLoginfo().getPhone());
            bot_left_text_view.setText(bot_text_st);
            kfdh_but.setOnClickListener(this);
        }
        findview(R.id.top_left_but).setOnClickListener(this);
        // The page position indexes list directly, which holds because every banner page is built
        // from list in the same order. This activity is passed to the dialog as its callback
        // object.
        sy_bg_view.setmOnLongClickListener(new BGABanner.OnItemLongClickListener() {
            @Override
            public void OnBannerLongItemClick(int position) {
                SharDialog dialog = new SharDialog(mActivity, list.get(position), BaseOnePhotoActivity.this, 1);
                dialog.showDialog();

            }
        });

    }

    private void InitView() {
        // The extra must be a MenuBen; its class id selects the sub-menus and, without any, the
        // goods.
        ben = (MenuBen) getIntent().getSerializableExtra(CODE.DATA_KEY);

        mlist = DBUtils.getTwoMenuForClassID(ben.getClassId());
        // Tab mode: the banner stays unfilled until a tab is clicked. The back button that getView
        // left visible is hidden here, leaving top_left_but inside the tab bar as the back
        // control.
        if (mlist != null && mlist.size() > 1) {//二级菜单>1 有滑动标题条
            isshowtwoView = true;
            //标题条显示初始化
            if (loginfo.getApp_n2() == 2 || loginfo.getApp_n2() == 3) {
                top_back_view.setVisibility(View.GONE);

            } else {
                top_left_but_2.setVisibility(View.GONE);

            }

        } else {
            // Without tabs the whole top bar is hidden. A single sub-menu's goods are shown, or
            // the category's own goods when it has no sub-menus.
            top_root_view.setVisibility(View.GONE);
            if (mlist != null && mlist.size() > 0) {
                list = DBUtils.getGoodsBens(mlist.get(0).getClassId());//取得唯一的二级分类
            } else {
                list = DBUtils.getGoodsBens(ben.getClassId());
            }

            //图片集合
            if (list != null && list.size() > 0) {
                // With an empty or null list the banner keeps its layout visibility and gets no
                // pages.
                List<View> views = new ArrayList<View>();
                for (int i = 0; i < list.size(); i++) {//图片视图集合

                    Uri uri = Uri.parse("file://" + list.get(i).getFile_path());
                    final PhotoDraweeView photoDraweeView = new PhotoDraweeView(mActivity);
                    photoDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    //fresco
                    PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                    controller.setUri(uri);
                    controller.setOldController(photoDraweeView.getController());
                    controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            // Hands the decoded size to the zoom view so its scaling matches the
                            // image.
                            photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            // A failed load is only logged; that page stays blank.
                            FLog.e(getClass(), throwable, "Error loading %s", id);
                        }
                    });
                    photoDraweeView.setController(controller.build());
                    views.add(photoDraweeView);
                }
                //设置viewpager的视图集合
                sy_bg_view.setVisibility(View.VISIBLE);
                sy_bg_view.setData(views);

            }

        }
    }

    @Override
    public void onClick(View v) {
        // All three back controls just finish; only kfdh_but opens the call dialog.
        int id = v.getId();
        if (id == R.id.top_left_but_2) {
            finish();
        } else if (id == R.id.kfdh_but) {
            // On confirm, API 23 and above need CALL_PHONE at runtime. Without it the permission
            // is requested and the handler returns without calling goPhone; the rationale check
            // only changes the log line.
            new SweetAlertDialog(mActivity).setTitleText("温馨提示").setContentText("是否呼叫客服电话")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            //打电话功能

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {
                                        LogUtil.e("没权限——2");
                                    } else {
                                        LogUtil.e("没权限——1");
                                    }
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                    return;
                                } else {
                                    LogUtil.e("有权限");
                                    goPhone();
                                }
                            } else {
                                goPhone();
                            }

                        }
                    }).setConfirmText("确定").setCancelText("取消").show();
        } else if (id == R.id.top_back_view) {
            finish();
        } else if (id == R.id.top_left_but) {
            finish();
        }
    }

    //测量宽度
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs its body only while top_view_w is zero, i.e. on the first focus after layout. The
        // ids and tab row are reset so the build starts clean.
        if (top_view_w == 0) {
            next_id = 0;
            index_id = 0;
            menu_two_lin_view.removeAllViews();
            /*
            * 获取自动分配宽度
            * */
            top_view_w = top_root_view.getWidth() - top_left_but.getWidth();
            count_view = top_view_w / getResources().getDimensionPixelSize(R.dimen.two_with);

            if (isshowtwoView) {//二级菜单视图
                textViews = new ArrayList<>();
                //创建二级菜单按鈕
                int i = 0;
                // Each tab carries its MenuBen as tag and its position as id; all tabs share
                // TwoTypeText_OnClick.
                for (MenuBen ben : mlist) {
                    final TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.two_menu_textview, null);
                    //配置基本属性
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0, getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setMinWidth(getResources().getDimensionPixelSize(R.dimen.two_with));
                    textView.setTag(ben);
                    textView.setText(ben.getClassName());
                    textView.setId(i);
                    textView.setOnClickListener(TwoTypeText_OnClick);
                    textViews.add(textView);

                    i++;
                }

                //动态添加


                FrameLayout.LayoutParams lp;
                lp = (FrameLayout.LayoutParams) menu_two_lin_view.getLayoutParams();
                // With fewer tabs than fit, the strip is centered; otherwise it sits right of the
                // back button at full width and scrolls. E.g. count_view 4 centers 3 tabs but
                // scrolls 4.
                if (count_view > textViews.size()) {//菜单项可全部显示
                    LogUtil.e("count_view1=" + count_view);
                    RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) two_menu_view.getLayoutParams();
                    layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    two_menu_view.setLayoutParams(layout_params);

                } else {//菜单项超出可显示数量
                    LogUtil.e("count_view2=" + count_view);
                    RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) two_menu_view.getLayoutParams();
                    layout_params.addRule(RelativeLayout.RIGHT_OF, R.id.top_left_but);
                    layout_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    two_menu_view.setLayoutParams(layout_params);

                }
                for (TextView textView : textViews) {
                    menu_two_lin_view.addView(textView);
                }
                //初始化 点击第一个视图
                textViews.get(0).performClick();
                textViews.get(0).setSelected(true);
            }
        }
    }

    //具备密码获取图片逻辑
    private void upView(View v) {
        //更新UI
        //获取地址
        //循环
        //添加页卡
        if (list != null && list.size() > 0) {
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < list.size(); i++) {//图片视图集合

                Uri uri = Uri.parse("file://" + list.get(i).getFile_path());
                final PhotoDraweeView photoDraweeView = new PhotoDraweeView(mActivity);
                photoDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //fresco
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(uri);
                controller.setOldController(photoDraweeView.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        FLog.e(getClass(), throwable, "Error loading %s", id);
                    }
                });
                photoDraweeView.setController(controller.build());
                views.add(photoDraweeView);
            }
            //设置viewpager的视图集合
            sy_bg_view.setVisibility(View.VISIBLE);
            sy_bg_view.setData(views);

        } else {
            sy_bg_view.setVisibility(View.GONE);
        }


        // Moves the highlight only when a different tab was clicked. E.g. with tab 0 lit, clicking
        // tab 2 selects it, deselects textViews.get(0) and sets next_id to 2. This relies on tab
        // ids matching textViews positions.
        index_id = v.getId();
        if (index_id != next_id) {
            //高亮处理
            LogUtil.e("切换高亮");
            v.setSelected(true);
            textViews.get(next_id).setSelected(false);
            next_id = index_id;

        }
    }

    @Override
    public void qx() {
        // Both this and onCancel report cancellation with the same toast.
        Toast.makeText(mActivity, "分享操作已取消", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Shows the platform error's own message as the toast text.
        Toast.makeText(mActivity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(mActivity, "分享操作已取消", Toast.LENGTH_SHORT).show();
    }

    //二级密碼接口
    @Override
    public void returtPassword(String password) {
        // Accepts only a non-empty password equal to the stored second-level one, then loads the
        // tab saved in index_view and moves the highlight to it.
        if (!StringUtils.isEmpty(password) && MyLibeApplication.appInst.getLoginfo().getL2Password().equals(password)) {
            list = DBUtils.getGoodsBens(((MenuBen) index_view.getTag()).getClassId());
            upView(index_view);
        } else {
            // On a wrong password the banner's child views are cleared, and the highlight is left
            // where it was.
            Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
            sy_bg_view.removeAllViews();
        }
    }


    /**
     * Called in onCreate before the layout exists.
     */
    protected abstract void setID();

    protected abstract void setActivity();

    /**
     * Called after the user confirms the dialog, once CALL_PHONE is granted or the API level is
     * below 23.
     */
    protected abstract void goPhone();

    /**
     * Called when a locked tab is clicked; the password is checked in returtPassword.
     */
    public abstract void showPassword();
}
