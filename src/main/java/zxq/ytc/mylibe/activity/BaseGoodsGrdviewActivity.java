/*
 * Shows the goods of one category in a three-column grid with a header, an optional horizontal
 * strip and popup of sub-menus, and a search box that narrows the shown goods on a background
 * thread. Creation reads the category from the intent; once the shared cell size is known, setData
 * picks the header and the first goods, and setList binds the adapter. Strip taps, popup picks and
 * the password prompt reload list through upView and reset copy_list, which is the list that
 * search filters and restores. Tapping an item opens an image viewer, a video or a document
 * depending on go_next_flag. When the viewer returns, onActivityResult, onResume and the
 * idle-scroll callback work together to scroll to the last viewed item and pulse it, while
 * subclasses supply the adapter, password prompt and phone call through abstract hooks.
 */
package zxq.ytc.mylibe.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.BaseGoodsViewAdapter;
import zxq.ytc.mylibe.adapter.NewThreeMenuAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.dialog.ThreeTypePop;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.AbsListViewScrollDetector;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.lister.Three_Menus_Interface;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.ScreenUtils;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.WroidUtils;
import zxq.ytc.mylibe.view.HeaderGridView;

/**
 * Adapter positions are taken as three ahead of list indices, because the grid's header fills the
 * first three cells, so 3 is added or subtracted wherever a position and a list index meet.
 */
public abstract class BaseGoodsGrdviewActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, Three_Menus_Interface, MyOnItemLister,
        PasswordInter, AdapterView.OnItemLongClickListener, MyPalistener {
    /**
     * Goods currently shown; replaced wholesale on every menu change or search result and pushed
     * to the adapter by upView.
     */
    protected List<GoodsBen> list;
    protected BaseGoodsViewAdapter adapter;
    /**
     * Bottom-bar texts; filled in getView from login info, falling back to string resources when
     * empty.
     */
    protected String bot_text_st = "";
    protected String bot_text_st_2 = "";
    /**
     * Activities opened by the cart button and by an item tap when go_next_flag is 0; an Intent is
     * built from each directly, so each must be assigned before its action is used.
     */
    protected Class<?> shopCarActivity, goodImgLookActivity;
    private HeaderGridView goods_view;
    private RecyclerView menu_three_view;
    private LinearLayout bot_view;

    private TextView kfdh_but, bot_left_text_view;
    /**
     * Set when the viewer returned an item outside the visible range: onResume scrolls to it, and
     * the idle-scroll handler pulses it and clears the flag.
     */
    private boolean issussic = false;
    /**
     * List index of the item the viewer last returned.
     */
    private int look_index = 0;
    /**
     * Set when the returned item is already on screen, so onResume pulses it without scrolling.
     */
    private boolean isanmo = false;
    /**
     * Visible range of the grid; onItemClick stores it as list indices (positions minus 3), while
     * the scroll callbacks store raw adapter positions.
     */
    private int Last_id = 0, fri_id = 0;
    /**
     * Sub-menus of the category, possibly with an 'all' entry of class id -1 that setData inserts
     * at index 0.
     */
    private List<MenuBen> three_mens;
    private NewThreeMenuAdapter newThreeMenuAdapter;
    private MenuBen ben;
    /**
     * Index into three_mens of the chosen sub-menu; returtPassword loads this entry once the
     * password matches.
     */
    private int pop_select_index = 0;
    private View head_view;

    private EditText goods_search_edittext;
    private View title_root_view, title_sac_root_view;
    /**
     * The list last loaded by a menu choice; it is restored when the search box is emptied and
     * limits which product ids a search may match.
     */
    private List<GoodsBen> copy_list;
    private boolean isonemen_isl = false;
    private ObjectAnimator ot_1, ot_2;
    /**
     * Chooses what an item tap opens: 0 the image viewer, 1 the video player, 2 a document; 1 also
     * hides the cart button and title_sac_root_view.
     */
    private int go_next_flag = 0;

    private SimpleDraweeView goodsgrdview_activity_bg_view;
    private Loginfo loginfo;
    private LinearLayout root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass hooks run before the layout is set and the views are looked up; InitView
        // then relies on the views found by getView.
        go_next_flag = getIntent().getIntExtra(CODE.GO_NEXT_FLAG, 0);
        loginfo = MyLibeApplication.appInst.getLoginfo();
        setID();
        setActivity();
        setContentView(R.layout.goodsgrdview_layout);
        getView();
        InitView();
    }

    /**
     * The strip appears only with two or more entries; otherwise it stays hidden and
     * newThreeMenuAdapter stays null, which returtPassword checks. Entry 0 starts highlighted to
     * match what setData loaded.
     */
    private void initThreeMenus() {
        if (three_mens != null && three_mens.size() > 1) {
            LogUtil.e(three_mens.size() + "");
            menu_three_view.setVisibility(View.VISIBLE);
            newThreeMenuAdapter = new NewThreeMenuAdapter(mActivity, three_mens, this);
            newThreeMenuAdapter.setSelect(0);
            menu_three_view.setAdapter(newThreeMenuAdapter);
        } else {
            menu_three_view.setVisibility(View.GONE);
        }
    }

    private void InitView() {
        // The intent must carry the category under CODE.DATA_KEY; its class id selects the
        // sub-menus.
        ben = (MenuBen) getIntent().getSerializableExtra(CODE.DATA_KEY);
        three_mens = DBUtils.getTwoMenuForClassID(ben.getClassId());
        // Loading needs a known cell size; while cell_h is still zero, onWindowFocusChanged
        // measures the grid and runs setData and initThreeMenus instead.
        if (MyLibeApplication.appInst.cell_h != 0) {
            setData();
            initThreeMenus();
        }
        goods_search_edittext.addTextChangedListener(searchGoods);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (MyLibeApplication.appInst.cell_h == 0 || MyLibeApplication.appInst.cell_w == 0) {
            // Cell width is a third of the measured grid width and height is 70% of that, e.g.
            // 1080 px gives 360 x 252. The sizes are kept on the application object, so later
            // screens skip this branch and load in InitView.
            int w = goods_view.getMeasuredWidth() / 3;
            int h = (int) (w * 0.7);
            MyLibeApplication.appInst.cell_h = h;
            MyLibeApplication.appInst.cell_w = w;
            setData();
            initThreeMenus();
        }
        // The title's height is known only after layout, so the hide/show animators are built here
        // the first time it is non-zero.
        if (titile_h == 0) {
            titile_h = title_root_view.getHeight();
            // ot_1 slides the title up by its own height to hide it and ot_2 slides it back, each
            // over 300 ms with an anticipate-overshoot curve.
            ot_1 = ObjectAnimator.ofFloat(title_root_view, "translationY", 0, -titile_h);
            ot_1.setDuration(300);
            ot_1.setInterpolator(new AnticipateOvershootInterpolator());
            ot_2 = ObjectAnimator.ofFloat(title_root_view, "translationY", -titile_h, 0);
            ot_2.setDuration(300);
            ot_2.setInterpolator(new AnticipateOvershootInterpolator());
        }
    }

    /**
     * Chooses the header layout and the first goods from three conditions: whether sub-menus
     * exist, isshowAllFlag, and whether the first sub-menu is locked.
     */
    private void setData() {
        if (three_mens != null && three_mens.size() > 0) {
            // The 'all' entry is added only when there are two or more sub-menus, so a single
            // sub-menu never gets a strip.
            if (MyLibeApplication.appInst.isshowAllFlag && three_mens.size() != 1) {
                MenuBen men = new MenuBen();
                men.setClassId(-1);
                men.setClassName("全部");
                three_mens.add(0, men);
            }
            // With isshowAllFlag the header matches whether the strip will show: head_view for
            // more than one entry, head_no_three otherwise.
            if (MyLibeApplication.appInst.isshowAllFlag) {
                if (three_mens.size() > 1) {
                    head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_view, null);
                } else {
                    head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_no_three, null);
                }
            } else {
                head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_view, null);
            }
            if (MyLibeApplication.appInst.isshowAllFlag) {
                list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
                setList();
            } else {
                // A locked first sub-menu shows an empty grid and asks for the password;
                // returtPassword later loads entry pop_select_index, which is still 0.
                if (three_mens.get(0).isLocked()) {
                    list = new ArrayList<GoodsBen>();
                    showPassword();
                    setList();
                } else {
                    list = DBUtils.getGoodsBens(three_mens.get(0).getClassId());
                    setList();
                }
            }

        } else {
            // With no sub-menus, the goods of the category itself are shown under the no-strip
            // header.
            head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_no_three, null);
            list = DBUtils.getGoodsBens(ben.getClassId());
            setList();
        }
    }

    /**
     * Binds the grid once; later changes go through upView, which reuses the adapter. adapter is
     * not assigned anywhere else in this class, so initAdapter has to set it before setAdapter.
     * The scroll listener is absListViewScrollDetector, not this activity.
     */
    private void setList() {
        if (list != null && MyLibeApplication.appInst.cell_h != 0) {
            // copy_list refers to the same list object, not a copy.
            copy_list = list;
            initAdapter();
            goods_view.addHeaderView(head_view);
            goods_view.setAdapter(adapter);
            goods_view.setOnItemClickListener(this);
            goods_view.setOnItemLongClickListener(this);
            goods_view.setOnScrollListener(absListViewScrollDetector);
        }
    }

    private void getView() {
        goodsgrdview_activity_bg_view = (SimpleDraweeView) findview(R.id.goodsgrdview_activity_bg_view);
        root_view = (LinearLayout) findview(R.id.root_view);
        // The background comes from the image server plus the configured mode when login info has
        // one, otherwise from a bundled drawable.
        if (loginfo != null && !StringUtils.isEmpty(loginfo.getBackground_ImagesMode())) {
            goodsgrdview_activity_bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_ImagesMode());
        } else {
            root_view.setBackgroundResource(R.drawable.new_two_menu_bg);
        }
        title_root_view = findview(R.id.title_root_view);
        title_sac_root_view = findview(R.id.title_sac_root_view);
        goods_search_edittext = (EditText) findview(R.id.goods_search_edittext);
        goods_view = (HeaderGridView) findview(R.id.goods_view);
        menu_three_view = (RecyclerView) findview(R.id.menu_three_view);
        kfdh_but = (TextView) findview(R.id.kfdh_but);
        bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);
        if (loginfo != null && !StringUtils.isEmpty(loginfo.getColor_BottomInfo_Line())) {
            findview(R.id.bot_view_lin).setBackgroundColor(StringUtils.getColorInt(loginfo
                    .getColor_BottomInfo_Line()));
            kfdh_but.setTextColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
            bot_left_text_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
        }
        // With isOpenAppFalg the texts come from login info, falling back to string resources, and
        // the phone link is clickable only when isApp_b8 is set. Otherwise fixed texts are used
        // and the link is always clickable. The phone number is appended to the second text in
        // both cases.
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
        // The sub-menu strip scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menu_three_view.setLayoutManager(manager);
        findview(R.id.top_left_but).setOnClickListener(this);
        findview(R.id.top_right_but_1).setOnClickListener(this);
        findview(R.id.top_right_but_2).setOnClickListener(this);
        if (go_next_flag == 1) {
            findview(R.id.top_right_but_1).setVisibility(View.GONE);
            title_sac_root_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_but) {
            finish();
        } else if (id == R.id.top_right_but_2) {
            View pop_view = LayoutInflater.from(mActivity).inflate(R.layout.threetypepop_layout,
                    null);
            ThreeTypePop pop = new ThreeTypePop(mActivity, pop_view, three_mens, pop_select_index,
                    this);
            // calculatePopWindowPos right-aligns the popup to the screen, and it is then moved
            // further left by the button width plus 15 px; e.g. screen 1080, popup 400 and button
            // 100 give x = 680 - 115 = 565.
            int[] posXY = calculatePopWindowPos(v, pop_view);
            int w = v.getWidth() + 15;
            posXY[0] -= w;
            pop.showAtLocation(v, Gravity.TOP | Gravity.START, posXY[0], posXY[1]);
        } else if (id == R.id.top_right_but_1) {
            startActivity(new Intent(mActivity, shopCarActivity));
        } else if (id == R.id.kfdh_but) {
            new SweetAlertDialog(mActivity).setTitleText("温馨提示").setContentText("是否呼叫客服电话")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Runtime permission checks apply only above API 22; older versions
                            // grant CALL_PHONE at install, so goPhone runs directly. Without the
                            // permission a request is made instead of a call, and both rationale
                            // branches only log.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                int checkPermission = ContextCompat.checkSelfPermission(mActivity,
                                        Manifest.permission.CALL_PHONE);
                                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                                            Manifest.permission.CALL_PHONE)) {
                                        LogUtil.e("没权限——2");
                                    } else {
                                        LogUtil.e("没权限——1");
                                    }
                                    ActivityCompat.requestPermissions(
                                            mActivity,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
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
    }

    /**
     * Called from the confirm dialog only when CALL_PHONE is granted or needs no runtime check.
     */
    protected abstract void goPhone();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes the three header cells, so position 3 is list index 0.
        int index = position - 3;
        switch (go_next_flag) {
            case 0:
                // Saves the visible range as list indices so onActivityResult can test whether the
                // returned item is still on screen.
                fri_id = goods_view.getFirstVisiblePosition() - 3;
                Last_id = goods_view.getLastVisiblePosition() - 3;
                Intent look_intent = new Intent(mActivity, goodImgLookActivity);

                // The whole adapter list goes to the viewer wrapped in a GoodsBen, together with
                // the tapped index and isShowFCView for the tapped item's class.
                GoodsBen ls_ben = new GoodsBen();
                ls_ben.setList(adapter.getList());
                look_intent.putExtra(CODE.LISET_KEY, ls_ben);
                look_intent.putExtra(CODE.INDEX_KEY, index);
                look_intent.putExtra(CODE.FCISSHSOW_KYE, DBUtils.isShowFCView(adapter.getList()
                        .get(index).getClassId()));
                // The viewer must finish with result code CODE.LOOK_SUSSIC and an INDEX_KEY extra.
                // onActivityResult switches on the result code, not this request code.
                startActivityForResult(look_intent, CODE.LOOK_SUSSIC);
                break;
            case 1:
                if (list.get(index).isImageUpdated()) {
                    AppUtil.showShort(mActivity, "该视频未下载或需要更新");
                } else {
                    JCFullScreenActivity.startActivity(mActivity, "file://"
                                    + list.get(index).getFile_path(),
                            VideoPlayerActivity.class, list.get(index).getName());
                }
                break;
            case 2:
                // A document opens only when it is not flagged for update and its file exists.
                if (list.get(index).isImageUpdated()
                        || !FileUtil.isfile(list.get(index).getFile_path())) {
                    AppUtil.showShort(mActivity, "该文件未下载或需要更新");
                    return;
                }
                AppUtil.showShort(mActivity, "打开中");
                WroidUtils.openWps(list.get(index).getFile_path(), mActivity);
                break;
            default:
                break;

        }
    }

    /**
     * Scroll handler registered on the grid: it tracks the visible range, hides the title on
     * onScrollUp and shows it on onScrollDown, and pulses the returned item once scrolling stops.
     */
    private AbsListViewScrollDetector absListViewScrollDetector = new AbsListViewScrollDetector() {
        @Override
        protected void onScrollUp() {
            // At the very top (first visible position 0) the title is never hidden.
            if (fri_id == 0) {
                return;
            }
            // The paired flags let each animator start once per change of direction, not on every
            // scroll event.
            if (!isstar_ot_1) {
                isstar_ot_1 = true;
                isstar_ot_2 = false;
                ot_1.start();
            }
        }

        @Override
        protected void onScrollDown() {
            if (!isstar_ot_2) {
                isstar_ot_2 = true;
                isstar_ot_1 = false;
                ot_2.start();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // These are raw adapter positions, header cells included; super still runs for the
            // detector's own handling.
            fri_id = firstVisibleItem;
            Last_id = firstVisibleItem + visibleItemCount - 1;
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    if (issussic)
                        if (look_index + 3 >= fri_id && look_index + 3 <= Last_id) {
                            ScaleAnimation animation = new ScaleAnimation(2, 1, 2,
                                    1, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(200);
                            // getChildAt gives null for an offset outside the laid-out children;
                            // that case is caught and logged, and issussic is still cleared.
                            try {
                                goods_view
                                        .getChildAt((look_index - fri_id) + 3)
                                        .startAnimation(animation);

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            issussic = false;
                        }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * The same idle-time pulse as the detector's, for when the activity itself is the scroll
     * listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (issussic)
                    if (look_index + 3 >= fri_id && look_index + 3 <= Last_id) {
                        ScaleAnimation animation = new ScaleAnimation(2, 1, 2,
                                1, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        try {
                            goods_view
                                    .getChildAt((look_index - fri_id) + 3)
                                    .startAnimation(animation);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        issussic = false;
                    }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Stores the same raw position range as the detector, without any title animation.
        fri_id = firstVisibleItem;
        Last_id = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void return_SelectMenus(int index, MenuBen ben) {
        // Stored first so that returtPassword can finish a locked pick. Unlike a strip tap, this
        // path leaves the strip highlight and the search text unchanged.
        pop_select_index = index;
        // A locked sub-menu opens only through the password prompt, as from the menu strip.
        if (ben.isLocked()) {
            showPassword();
            return;
        }
        // Class id -1 is the 'all' entry, which lists every product under the opened category.
        if (ben.getClassId() == -1) {
            list = DBUtils.getGoodsBensForFristClass(this.ben.getClassId());
            upView();
        } else {
            list = DBUtils.getGoodsBens(ben.getClassId());
            // A null or empty result becomes an empty list, so upView, which skips null, still
            // clears the grid.
            if (list != null && list.size() > 0)
                upView();
            else {
                list = new ArrayList<GoodsBen>();
                upView();
            }

        }
        // The new list becomes what search filters and restores.
        copy_list = list;

    }

    /**
     * Pushes list into the existing adapter and jumps to the top; it does nothing before setList
     * has run or when list is null.
     */
    private void upView() {
        if (adapter != null && list != null) {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            goods_view.setSelection(0);
        }
    }

    /**
     * Called for locked sub-menus; returtPassword then compares the entered password with the
     * login's L2 password and loads the pending entry.
     */
    public abstract void showPassword();

    @Override
    public void onPause() {
        super.onPause();
        // Frees Fresco's in-memory image caches each time the screen leaves the foreground.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the state that onActivityResult left: a visible returned item is pulsed at once,
        // and an off-screen one is scrolled to (position look_index + 3) so that the idle-scroll
        // handler pulses it on arrival.
        if (adapter != null && list != null && list.size() > 0) {
            if (isanmo) {
                isanmo = false;
                ScaleAnimation animation = new ScaleAnimation(2, 1, 2, 1,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                // No +3 here: with fri_id as onItemClick stored it (first visible position minus
                // 3), look_index - fri_id is the child offset, e.g. first visible 6 and look_index
                // 5 give child 2.
                goods_view.getChildAt((look_index - fri_id)).startAnimation(
                        animation);
            } else if (issussic) {
                LogUtil.e("1");
                goods_view.smoothScrollToPosition(look_index + 3);
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With visible list indices 3..11 as onItemClick stored them, a returned index of 7 sets
        // isanmo and 20 sets issussic; -1 leaves both flags as they were. data is read directly,
        // so this result code must come with an Intent.
        switch (resultCode) {
            case CODE.LOOK_SUSSIC:
                int index = data.getIntExtra(CODE.INDEX_KEY, -1);
                if (index != -1) {
                    if (index <= Last_id && index >= fri_id) {
                        isanmo = true;
                        issussic = false;
                        look_index = index;
                    } else {
                        issussic = true;
                        isanmo = false;
                        look_index = index;
                    }
                }
                break;

            default:
                break;
        }
    }

    /*
     * 返回滚动到指定位置
     */
    private void goAnmo(int index) {
        // Makes the same visible/off-screen split as onActivityResult, but the off-screen case
        // scrolls at once to index itself, without adding 3, and memory caches are cleared
        // afterwards.
        LogUtil.e("目标返回浏览到" + index);
        if (index <= Last_id && index >= fri_id) {
            LogUtil.e("目标浏览未超过之前视图" + index);
            isanmo = true;
            issussic = false;
            look_index = index;
        } else {
            LogUtil.e("目标浏览超过了之前视图" + index);
            issussic = true;
            look_index = index;
            goods_view.smoothScrollToPosition(index);
        }
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    /**
     * Puts the popup below the anchor when the space under it fits the popup's height, otherwise
     * above; x is the screen width minus the popup width in both cases. E.g. screen 1920 high,
     * anchor at y 100 and 80 tall, popup 600 tall: 1740 px remain below, so y = 180.
     */
    private static int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];

        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽

        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // UNSPECIFIED specs let the content report its natural size before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    @Override
    public void myOnItemLister(int position) {
        // The search box is emptied and the keyboard closed before the new entry loads; for a
        // locked entry the highlight and copy_list stay as they were until returtPassword
        // succeeds.
        goods_search_edittext.setText("");
        goods_search_edittext.clearFocus();
        saveEditTextAndCloseIMM();
        MenuBen three_ben = three_mens.get(position);
        pop_select_index = position;
        if (three_ben.isLocked()) {
            showPassword();
        } else {
            if (three_ben.getClassId() == -1) {// 如果是全部按钮、去老板的类别下查找产品
                list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
                upView();
            } else {
                list = DBUtils.getGoodsBens(three_ben.getClassId());
                if (list != null && list.size() > 0)
                    upView();
                else {
                    list = new ArrayList<GoodsBen>();
                    upView();
                }

            }
            // The highlight moves only after a load, so it always matches the shown list.
            newThreeMenuAdapter.setSelect(pop_select_index);
            newThreeMenuAdapter.notifyDataSetChanged();
            copy_list = list;

        }

    }

    protected abstract void initAdapter();

    @Override
    public void returtPassword(String password) {
        goods_search_edittext.clearFocus();
        saveEditTextAndCloseIMM();
        // Empty input, or input that differs from the login's L2 password, only shows a toast; a
        // match loads the entry at pop_select_index the same way a strip tap does.
        if (!StringUtils.isEmpty(password)
                && MyLibeApplication.appInst.getLoginfo().getL2Password()
                .equals(password)) {
            MenuBen three_ben = three_mens.get(pop_select_index);
            if (three_ben.getClassId() == -1) {// 如果是全部按钮、去老板的类别下查找产品
                list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
                upView();
            } else {
                list = DBUtils.getGoodsBens(three_ben.getClassId());
                if (list != null && list.size() > 0)
                    upView();
                else {
                    list = new ArrayList<GoodsBen>();
                    upView();
                }

            }
            // A single sub-menu has no strip, and so no strip adapter to highlight.
            if (newThreeMenuAdapter != null) {
                newThreeMenuAdapter.setSelect(pop_select_index);
                newThreeMenuAdapter.notifyDataSetChanged();
            }
            copy_list = list;
        } else {
            Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Latest query handed to the background search.
     */
    private String prams;
    /**
     * Created on the first keystroke; each non-empty change starts its own task, so several
     * searches can run at once.
     */
    private ExecutorService cachedThreadPool;
    private TextWatcher searchGoods = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (cachedThreadPool == null) {
                cachedThreadPool = Executors.newCachedThreadPool();
            }
            // Emptying the box restores the baseline list at once, without a database query.
            if (StringUtils.isEmpty(s.toString())) {
                list = copy_list;
                upView();
            } else {
                // The query is read through this field when the background task starts.
                prams = s.toString();
                cachedThreadPool.execute(searcGoodsRun);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Runnable searcGoodsRun = new Runnable() {

        @Override
        public void run() {
            // The query is copied first so the result can be checked against the box later, even
            // if prams changes in the meantime.
            final String query = prams;
            // With an empty baseline nothing is searched and the grid keeps its current list.
            if (copy_list != null && copy_list.size() > 0) {
                // Only products in the baseline can match: their ids are passed to goodsSearch_1
                // along with the query.
                List<Integer> goodids = new ArrayList<Integer>();
                for (GoodsBen ben : copy_list) {
                    goodids.add(ben.getProductId());
                    LogUtil.d(ben.getProductId() + "");
                }
                final List<GoodsBen> found = DBUtils.goodsSearch_1(query, goodids);
                // The list and the adapter are only touched on the UI thread, and only while the
                // box still holds this query: a newer search or a cleared box wins.
                if (found != null && found.size() > 0) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (query.equals(goods_search_edittext.getText().toString())) {
                                list = found;
                                upView();
                            }
                        }
                    });
                } else {
                    // No hits show an empty grid rather than the baseline.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (query.equals(goods_search_edittext.getText().toString())) {
                                list = new ArrayList<GoodsBen>();
                                upView();
                            }
                        }
                    });
                }
            }
        }
    };
    private float star_y = 0, over_y = 0;
    /**
     * Title height measured on window focus; zero means the hide/show animators are not built yet.
     */
    private int titile_h = 0;
    /**
     * Record which title animator last started, so repeated scroll events in one direction do not
     * restart it.
     */
    private boolean isstar_ot_1 = false, isstar_ot_2 = false;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 长按弹出分享对话框
        new SharDialog(mActivity, list.get(position - 3), this, 1).showDialog();
        return true;

    }

    @Override
    public void qx() {
        // Shows the same cancel toast as onCancel.
        shortToast("分享操作已取消");
    }

    @Override
    public void onComplete(Platform paramPlatform, int paramInt,
                           HashMap<String, Object> paramHashMap) {
        shortToast("分享成功");
    }

    @Override
    public void onError(Platform paramPlatform, int paramInt,
                        Throwable paramThrowable) {
        // The throwable's message is used as the toast text.
        shortToast(paramThrowable.getMessage());
    }

    @Override
    public void onCancel(Platform paramPlatform, int paramInt) {
        shortToast("分享操作已取消");
    }

    /**
     * Second hook in onCreate, before the layout exists; shopCarActivity and goodImgLookActivity
     * are not assigned anywhere in this class.
     */
    protected abstract void setActivity();

    /**
     * First hook in onCreate, run before setActivity and before the layout is set.
     */
    protected abstract void setID();
}
