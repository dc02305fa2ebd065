/*
 * Runs a goods-picking screen that builds an order. It reads a category tree of up to three levels
 * from DBUtils, shows level one in a ListView and levels two and three in horizontal
 * RecyclerViews, and fills a three-column GridView with the goods of the innermost selected class.
 * A grid add button merges the item into select_goods and plays a fly-to-cart animation whose end
 * bumps the red badge; a local ORDER_ACTION broadcast merges and bumps the badge without
 * animation. The right title button sends createOrderBen and select_goods to submitOrderActivity,
 * and its result either clears the cart or restores it.
 */
package zxq.ytc.mylibe.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.ChooseGoodsAdapter;
import zxq.ytc.mylibe.adapter.ChooseOneMenuAdapter;
import zxq.ytc.mylibe.adapter.ChooseTwoMenuAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.CreateOrderBen;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.OrderDrtails;
import zxq.ytc.mylibe.dialog.GoodsXQDialog;
import zxq.ytc.mylibe.lister.ChooseGoodsIemLister;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

/**
 * The activity is its own listener for level-one list clicks, level-two taps, grid callbacks, the
 * detail dialog's price input and title clicks. The level-three row uses the separate
 * myThreeOnItemLister instead.
 */
public abstract class BaseChooseGoodsAcitvity extends BaseActivity implements AdapterView.OnItemClickListener
        , MyOnItemLister, ChooseGoodsIemLister, SweetAlertDialog.inputLister, View.OnClickListener {

    /**
     * Activity launched by the right title button. It receives createOrderBen and loginfo, and its
     * answer comes back to onActivityResult under ORDER_RESULT.
     */
    protected Class<?> submitOrderActivity;//订单界面
    /**
     * Activity launched by onItemClick(int) with request code LOOK_SUSSIC to show one goods item's
     * images.
     */
    protected Class<?> goodImgLookActivity;
    private ListView menu_one_listview;
    private RecyclerView menu_two_view, menu_three_view;
    private RelativeLayout choose_view_1;
    private LinearLayout choose_view_2;
    private GridView goods_view;
    private ChooseOneMenuAdapter adapter;
    private ChooseTwoMenuAdapter tow_adapter, three_adapter;
    private ChooseGoodsAdapter goods_adapter;
    /**
     * Goods currently shown in the grid. Every menu change replaces the whole list, and positions
     * from grid callbacks index into it.
     */
    protected List<GoodsBen> goodsBens;
    /**
     * Level-one menus read at the end of onCreate. Each entry's getList holds its level-two
     * children; null or empty means goods hang directly under that class.
     */
    private List<MenuBen> one_menus;
    private RelativeLayout choose_menu_right_img;
    private TextView red_text_view;
    private FrameLayout anim_end_view;

    /**
     * Grid cell width, one third of goods_view's measured width, with height at 80% of it. It
     * stays 0 until the first measured focus change, so onWindowFocusChanged also uses it as a
     * run-once flag.
     */
    protected int width;
    protected int height;
    /**
     * Screen size in pixels, filled together with width and height.
     */
    protected int dialog_w;
    protected int dialog_h;
    /**
     * Position of the goods item whose detail dialog was opened last; getJG writes the edited
     * price into that item.
     */
    int index;

    /**
     * The pattern prints numbers with no fraction digits and at least one digit, so 12.6 becomes
     * "13".
     */
    private DecimalFormat df = new DecimalFormat("######0");

    private View choose_top_view;

    //头部右标签控件
    private TextView choose_right_text_view;
    private SimpleDraweeView choose_right_img_view;
    //头部左标签控件
    private TextView choose_left_text_view;
    private SimpleDraweeView choose_left_img_view;

    //背景
    private SimpleDraweeView title_bg_view;
    //参数
    private Loginfo pz_loginfo;
    /**
     * Data passed in under JXS_INFO and forwarded unchanged to submitOrderActivity.
     */
    private Loginfo loginfo;

    /**
     * Cart state. select_goods holds one OrderDrtails per product id with its count; it is
     * attached to createOrderBen only when the order screen is opened.
     */
    private CreateOrderBen createOrderBen = new CreateOrderBen();
    private List<OrderDrtails> select_goods = new ArrayList<>();

    //三级菜单
    private MyOnItemLister myThreeOnItemLister = new MyOnItemLister() {
        @Override
        public void myOnItemLister(int position) {
            three_adapter.setSelect(position);
            three_adapter.notifyDataSetChanged();
            // Loads the tapped level-three class's goods; ininGoodsView refreshes the existing
            // grid adapter rather than creating one.
            goodsBens = DBUtils.getGoodsBens(three_adapter.getList().get(position).getClassId());
            ininGoodsView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosegoods_layout);
        pz_loginfo = MyLibeApplication.appInst.getLoginfo();
        registerBroadCast();
        setID();
        setView();
        initActivity();
        //数据
        loginfo = (Loginfo) getIntent().getSerializableExtra(CODE.JXS_INFO);
        one_menus = DBUtils.getChooseMenus();
    }

    private void setView() {
        menu_one_listview = (ListView) findview(R.id.menu_one_listview);
        menu_two_view = (RecyclerView) findview(R.id.menu_two_view);
        choose_view_1 = (RelativeLayout) findview(R.id.choose_view_1);
        choose_view_2 = (LinearLayout) findview(R.id.choose_view_2);
        menu_three_view = (RecyclerView) findview(R.id.menu_three_view);
        goods_view = (GridView) findview(R.id.goods_view);
        choose_menu_right_img = (RelativeLayout) findview(R.id.choose_menu_right_img);
        red_text_view = (TextView) findview(R.id.red_text_view);
        anim_end_view = (FrameLayout) findview(R.id.choose_titile_r_but);

        choose_top_view = findview(R.id.choose_top_view);
        choose_right_img_view = (SimpleDraweeView) findview(R.id.choose_right_img_view);
        choose_right_text_view = (TextView) findview(R.id.choose_right_text_view);
        choose_left_img_view = (SimpleDraweeView) findview(R.id.choose_left_img_view);
        choose_left_text_view = (TextView) findview(R.id.choose_left_text_view);
        title_bg_view = (SimpleDraweeView) findview(R.id.title_bg_view);

        //设置某些控件的参数

        if (StringUtils.isEmpty(pz_loginfo.getBackground_NavigationBar())) {
            choose_top_view.setBackgroundResource(R.drawable.top_bg_img);
        } else {
            title_bg_view.setImageURI(ImageLoadUtil.getUriForNetWork(pz_loginfo.getBackground_NavigationBar()));
        }
        if (StringUtils.isEmpty(pz_loginfo.getColor_NavigationBar_Font())) {
            choose_right_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
            choose_left_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
        } else {
            choose_right_text_view.setTextColor(StringUtils.getColorInt(pz_loginfo.getColor_NavigationBar_Font()));
            choose_left_text_view.setTextColor(StringUtils.getColorInt(pz_loginfo.getColor_NavigationBar_Font()));
        }
        choose_left_img_view.setImageURI(ImageLoadUtil.getUriForNetWork(pz_loginfo.getImage_BackButton()));
        choose_right_img_view.setImageURI(ImageLoadUtil.getUriForNetWork(pz_loginfo.getImage_OrderButton()));

        // All three title clicks are routed to onClick(View).
        findview(R.id.title_back_left_but).setOnClickListener(this);
        findview(R.id.choose_titile_r_but).setOnClickListener(this);
        findview(R.id.choose_menu_right_img).setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (width == 0) {
            //goods_view页面加载完成
            width = goods_view.getMeasuredWidth() / 3;
            height = (int) (width * 0.8);
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            dialog_h = metric.heightPixels;
            dialog_w = metric.widthPixels;

            // With no menus, no adapters are built and only a toast is shown.
            if (one_menus != null && one_menus.size() > 0) {
                initview();
            } else {
                shortToast("暂无商品");
            }
        }
    }

    protected abstract void setID();

    protected abstract void initActivity();

    @Override
    protected void initview() {
        super.initview();
        adapter = new ChooseOneMenuAdapter(this, one_menus);
        adapter.setSelectItem(0);
        menu_one_listview.setAdapter(adapter);
        menu_one_listview.setOnItemClickListener(this);
        if (one_menus.get(0).getList() != null && one_menus.get(0).getList().size() > 0) {
            initTwoMenuView(one_menus.get(0).getList());
        } else {
            goodsBens = DBUtils.getGoodsBens(one_menus.get(0).getClassId());
            ininGoodsView();
            choose_view_1.setVisibility(View.GONE);
            choose_view_2.setVisibility(View.GONE);
            choose_menu_right_img.setVisibility(View.GONE);
        }
    }

    /**
     * 加载二级菜单
     *
     * @param list
     */
    private void initTwoMenuView(List<MenuBen> list) {
        if (tow_adapter != null) {
            tow_adapter.setList(list);
            tow_adapter.setSelect(0);
            tow_adapter.notifyDataSetChanged();
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            menu_two_view.setLayoutManager(linearLayoutManager);
            tow_adapter = new ChooseTwoMenuAdapter(this, list, this);
            menu_two_view.setAdapter(tow_adapter);
        }
        // For an empty list nothing is loaded, and the grid keeps its previous goods.
        if (list.size() > 0) {
            //加载三级分类
            List<MenuBen> three_menus = DBUtils.getChooseTwoMenuForClassID(list.get(0).getClassId());

            if (three_menus != null && three_menus.size() > 0) {
                initThreeMenu(three_menus);
            } else {
                goodsBens = DBUtils.getGoodsBens(list.get(0).getClassId());
                ininGoodsView();
                choose_view_2.setVisibility(View.GONE);
                choose_menu_right_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the level-three row and its toggle button, creates or refreshes the adapter with
     * selection 0, and loads the goods of the first level-three class. With null or empty input it
     * only hides the row.
     */
    private void initThreeMenu(List<MenuBen> three_menus) {
        if (three_menus != null && three_menus.size() > 0) {

            choose_view_2.setVisibility(View.VISIBLE);
            choose_menu_right_img.setVisibility(View.VISIBLE);

            if (three_adapter == null) {

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                menu_three_view.setLayoutManager(linearLayoutManager);
                three_adapter = new ChooseTwoMenuAdapter(this, three_menus, myThreeOnItemLister);
                menu_three_view.setAdapter(three_adapter);

            } else {
                three_adapter.setList(three_menus);
                three_adapter.setSelect(0);
                three_adapter.notifyDataSetChanged();
            }

            goodsBens = DBUtils.getGoodsBens(three_menus.get(0).getClassId());
            ininGoodsView();

        } else {
            choose_view_2.setVisibility(View.GONE);
            choose_menu_right_img.setVisibility(View.GONE);
        }
    }

    /**
     * A null result becomes an empty list, so the adapter always receives a list. Cell width and
     * height are passed only when the adapter is first created, so the size from the first call
     * stays fixed.
     */
    private void ininGoodsView() {
        if (goodsBens == null) {
            goodsBens = new ArrayList<>();
        }
        if (goods_adapter == null) {
            goods_adapter = new ChooseGoodsAdapter(mActivity, goodsBens, width, height, this);

            goods_view.setAdapter(goods_adapter);
        } else {
            goods_adapter.setList(goodsBens);
            goods_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE.ORDER_RESULT:
                    if (data.getAction().equals(CODE.ORDER_OK)) {
                        createOrderBen = new CreateOrderBen();
                        select_goods = new ArrayList<>();
                        red_text_view.setText("0");
                        red_text_view.setVisibility(View.GONE);
                    } else if (data.getAction().equals(CODE.ORDER_QX)) {
                        createOrderBen = (CreateOrderBen) data.getSerializableExtra(CODE.DATA_KEY);
                        select_goods = createOrderBen.getGoods_list();
                        int count = 0;
                        for (OrderDrtails ls_ben : select_goods) {
                            count += ls_ben.getCount();
                        }
                        if (count == 0) {
                            red_text_view.setVisibility(View.GONE);
                        }
                        red_text_view.setText(count + "");
                    }
                    break;
            }
        }
    }

    //一级菜单Item监听事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
        if (one_menus.get(position).getList() != null && one_menus.get(position).getList().size() > 0) {
            initTwoMenuView(one_menus.get(position).getList());
            choose_view_1.setVisibility(View.VISIBLE);
        } else {
            goodsBens = DBUtils.getGoodsBens(one_menus.get(position).getClassId());
            ininGoodsView();
            choose_view_1.setVisibility(View.GONE);
            choose_view_2.setVisibility(View.GONE);
        }

    }

    //二级菜单Item
    @Override
    public void myOnItemLister(int position) {
        tow_adapter.setSelect(position);
        tow_adapter.notifyDataSetChanged();
        int ls_class_id = tow_adapter.getList().get(position).getClassId();
        //加载三级分类
        List<MenuBen> three_menus = DBUtils.getChooseTwoMenuForClassID(ls_class_id);
        if (three_menus != null && three_menus.size() > 0) {
            initThreeMenu(three_menus);
        } else {
            choose_view_2.setVisibility(View.GONE);
            choose_menu_right_img.setVisibility(View.GONE);
            goodsBens = DBUtils.getGoodsBens(ls_class_id);
            ininGoodsView();
        }
    }

    /**
     * False while a fly-to-cart animation runs. addOrderBut ignores taps until onAnimationEnd sets
     * it back, so only one overlay exists at a time.
     */
    boolean isannmok = true; //判断动画是否执行完成

    /**
     * Puts an 80x80 image at the tapped view's window position on a full-window overlay and moves
     * it by the difference between the start and end view centres. It then shrinks to nothing; the
     * move takes 500 ms and the shrink 200 ms.
     */
    public void playReadingAnimation() {
        isannmok = false;
        final ImageView moveingIV = (ImageView) getLayoutInflater().inflate(R.layout.animator_image, null);

        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(moveingIV); //把动画小图片imageView添加到动画层

        // 获取开始动画的坐标
        int[] start_location = new int[2];
        anim_start_view.getLocationInWindow(start_location);
        int x1 = start_location[0] + anim_start_view.getWidth() / 2;
        int y1 = start_location[1] + anim_start_view.getHeight() / 2;

        addViewToAnimLayout(moveingIV, start_location);


        //获取结束动画的坐标
        int[] location = new int[2];
        anim_end_view.getLocationInWindow(location);
        int x2 = location[0] + anim_end_view.getWidth() / 2;
        int y2 = location[1] + anim_end_view.getHeight() / 2;

        int offsetX = 0;
        int offsetY = 0;
        // -(x1 - x2) equals x2 - x1. With a start centre of (100, 900) and an end centre of (1000,
        // 80), X runs 0 to 900 and Y runs 0 to -820.
        ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(moveingIV, "translationX", 0, -(x1 - x2) - offsetX);
        translateAnimationX.setDuration(500);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator translateAnimationY = ObjectAnimator.ofFloat(moveingIV, "translationY", 0, (y2 - y1) + offsetY);
        translateAnimationY.setDuration(500);
        translateAnimationY.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(moveingIV, "scaleX", 1, 0);
        scaleX.setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(moveingIV, "scaleY", 1, 0);
        scaleY.setDuration(200);

        // The listener sits on scaleY, which ends last, so cleanup and the badge increment happen
        // after the whole sequence.
        scaleY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim_mask_layout.removeView(moveingIV);
                // The layer over the window goes with its picture.
                ((ViewGroup) getWindow().getDecorView()).removeView(anim_mask_layout);
                isannmok = true;
                if (red_text_view.getVisibility() == View.GONE) {
                    red_text_view.setVisibility(View.VISIBLE);
                }
                // The badge text doubles as the running item count, and each finished animation
                // adds one to it.
                int count = StringUtils.toInt(red_text_view.getText().toString());
                count += 1;
                red_text_view.setText(count + "");

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnimationX).with(translateAnimationY);
        // Both moves share 500 ms, so starting the shrink after translateAnimationX also puts it
        // after the Y move.
        animatorSet.play(scaleX).with(scaleY).after(translateAnimationX);
        animatorSet.start();

    }

    private ViewGroup anim_mask_layout;

    /**
     * Each call adds a new match-parent layer with a translucent background to the window's decor
     * view. The animation's end listener removes it.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(R.color.translucent_background);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Sets 80x80 pixel params whose margins are the start view's window coordinates. The view is
     * already inside the overlay, so the new params position it there; the decor view shares the
     * window's origin.
     */
    private void addViewToAnimLayout(View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 80);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
    }

    /**
     * Set by addOrderBut just before playReadingAnimation reads its location.
     */
    private View anim_start_view;  //添加购物车动画开始位置
    // 添加购物车
    @Override
    public void addOrderBut(final int position, View view) {
        if (isannmok) {
            // On the UI thread, as every other change of select_goods.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int goods_id = goodsBens.get(position).getProductId();
                    double price = goodsBens.get(position).getPrice();
                    int i = 0;
                    boolean isselect = false;
                    for (OrderDrtails ls_ben : select_goods) {
                        // i counts the loop, so select_goods.get(i) is the same entry as ls_ben.
                        if (ls_ben.getProductID() == goods_id) {
                            select_goods.get(i).setCount(ls_ben.getCount() + 1);
                            isselect = true;
                            break;
                        }
                        i++;
                    }
                    if (!isselect) {
                        OrderDrtails ls_ben = new OrderDrtails();
                        ls_ben.setCount(1);
                        ls_ben.setProductID(goods_id);
                        ls_ben.setPrice(price);
                        select_goods.add(ls_ben);
                    }
                }
            });

            anim_start_view = view;
            playReadingAnimation();
        }
    }

    /**
     * Same merge as addOrderBut for goods that arrive by broadcast. The badge rises by one at
     * once, with no animation and no isannmok check.
     */
    private void addGoods(GoodsBen goodsBen) {
        int goods_id = goodsBen.getProductId();
        double price = goodsBen.getPrice();
        int i = 0;
        boolean isselect = false;
        for (OrderDrtails ls_ben : select_goods) {
            if (ls_ben.getProductID() == goods_id) {
                select_goods.get(i).setCount(ls_ben.getCount() + 1);
                isselect = true;
                break;
            }
            i++;
        }
        if (!isselect) {
            OrderDrtails ls_ben = new OrderDrtails();
            ls_ben.setCount(1);
            ls_ben.setProductID(goods_id);
            ls_ben.setPrice(price);
            select_goods.add(ls_ben);
        }
        if (red_text_view.getVisibility() == View.GONE) {
            red_text_view.setVisibility(View.VISIBLE);
        }
        int count = StringUtils.toInt(red_text_view.getText().toString());
        count += 1;
        red_text_view.setText(count + "");

    }

    //详情
    @Override
    public void xqBut(int position) {
        index = position;
        GoodsXQDialog goodsXQDialog = new GoodsXQDialog(mActivity, goodsBens.get(position), this);
        goodsXQDialog.showDialog();
        goodsXQDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                saveEditTextAndCloseIMM();
            }
        });
    }

    //查看 大小图
    @Override
    public void onItemClick(int position) {
        List<GoodsBen> ls_List = new ArrayList<>();
        Intent look_intent = new Intent(mActivity, goodImgLookActivity);
        GoodsBen ls_ben = new GoodsBen();
        ls_List.add(goodsBens.get(position));
        ls_ben.setList(ls_List);
        look_intent.putExtra(CODE.LOOG_FLAG_KEY, 1);
        look_intent.putExtra(CODE.LISET_KEY, ls_ben);
        look_intent.putExtra(CODE.INDEX_KEY, 0);
        look_intent.putExtra(CODE.FCISSHSOW_KYE, DBUtils.isShowFCView(goodsBens.get(position).getClassId()));
        startActivityForResult(look_intent, CODE.LOOK_SUSSIC);
    }

    @Override
    public void getInput(String input) {
    }

    @Override
    public void getActivityJG(int price) {
    }

    /**
     * Called with the price entered in the detail dialog. It writes the price to the goods at
     * index and saves that item through DBUtils. getInput and getActivityJG have empty bodies.
     */
    @Override
    public void getJG(int price) {
        saveEditTextAndCloseIMM();
        goodsBens.get(index).setNow_price(price);
        DBUtils.saveGoodsBen(goodsBens.get(index));
        shortToast("修改成功");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back_left_but) {
            finish();
        } else if (id == R.id.choose_titile_r_but) {
            createOrderBen.setGoods_list(select_goods);
            Intent intent = new Intent(mActivity, submitOrderActivity);
            intent.putExtra(CODE.DATA_KEY, createOrderBen);
            intent.putExtra(CODE.JXS_INFO, loginfo);
            startActivityForResult(intent, CODE.ORDER_RESULT);
        } else if (id == R.id.choose_menu_right_img) {
            if (choose_view_2.getVisibility() == View.VISIBLE) {
                choose_view_2.setVisibility(View.GONE);
            } else {
                choose_view_2.setVisibility(View.VISIBLE);
            }
        }
    }

    private ChoooseGodssBroadcastReceiver choooseGodssBroadcastReceiver;

    /**
     * Registers with LocalBroadcastManager, so only ORDER_ACTION broadcasts sent inside this app's
     * process arrive.
     */
    private void registerBroadCast() {
        choooseGodssBroadcastReceiver = new ChoooseGodssBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CODE.ORDER_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(choooseGodssBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(choooseGodssBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only ORDER_ADD. A missing ORDER_KEY reads as -1 and matches no case, so nothing
     * happens.
     */
    private class ChoooseGodssBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.ORDER_ACTION.equals(intent.getAction())) {
                int action = intent.getIntExtra(CODE.ORDER_KEY, -1);
                switch (action) {
                    case CODE.ORDER_ADD:
                        LogUtil.e("ORDER_ADD");
                        GoodsBen goodsBen = (GoodsBen) intent.getSerializableExtra(CODE.ORDER_DATA);
                        addGoods(goodsBen);
                        break;
                }
            }
        }
    }

}
