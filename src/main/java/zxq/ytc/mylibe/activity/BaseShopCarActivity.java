/*
 * Shows a shopping cart next to a list of saved customer orders, keeps the two in step through
 * DBUtils, and sends a chosen order to a submit screen after a login check. The cart rows (list,
 * shown by adapter) and saved orders (orderBens, shown by orderAdapter) share two application-wide
 * values, usually saved to PreferenceUtil as they change: order_id is the current order, or -1 for
 * none, and isshopCarUp marks cart edits that have not been saved. The cart adapter reports back
 * through the ShopcarInterface methods, and SaveOrderDialog answers through save_ok or save_qx.
 * returtPassword starts the login that leads to goSub_Order. Subclasses supply setID,
 * initActivitys and showTwoLoginDalog, and may set layout_id.
 */
package zxq.ytc.mylibe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.OrderAdapter;
import zxq.ytc.mylibe.adapter.ShopcarApater_V1_8;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.CreateOrderBen;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.OrderBen;
import zxq.ytc.mylibe.data.OrderDrtails;
import zxq.ytc.mylibe.data.Order_ListBen;
import zxq.ytc.mylibe.data.ShoCarBen;
import zxq.ytc.mylibe.dialog.SaveOrderDialog;
import zxq.ytc.mylibe.dialog.SubmitOrderItemInputDialog;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.inter.Save_Inter;
import zxq.ytc.mylibe.inter.ShopcarInterface;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;

/**
 * desc   : base的购物车
 */

public abstract class BaseShopCarActivity extends BaseActivity implements
        ShopcarInterface,
        Save_Inter,
        PasswordInter,
        View.OnClickListener {
    /**
     * -1 selects R.layout.shopcar_layout and the themed title bar. Any other value is used as the
     * layout instead, and setView then looks up the three title icons as plain ImageViews and
     * skips all theming from loginfo.
     */
    protected int layout_id = -1;
    private CheckBox checkBox;
    private Button save_but, js_but;
    private TextView shopcar_hj_texview, shopcar_count_textview;
    private ShopcarApater_V1_8 adapter;
    private OrderAdapter orderAdapter;
    private SwipeMenuListView shopcar_listview, order_list_view;
    /**
     * Formats a price as a whole number with no fraction or grouping, so add_lister can pass the
     * text to StringUtils.toInt before multiplying by the count.
     */
    private DecimalFormat df = new DecimalFormat("######0");
    /**
     * Cart rows on screen. Most loaders replace the whole list rather than clearing it, then pass
     * the new one to adapter.setList. price_lister adopts whatever list the adapter reports.
     */
    private List<ShoCarBen> list = new ArrayList<>();
    /**
     * Total for the checked rows. price_lister rebuilds it from zero on each call.
     */
    private int price = 0;
    /**
     * Mirrors the select-all CheckBox. The click handler in setView toggles from this flag rather
     * than from the box's own state, so check_all_lister must keep it in step.
     */
    private boolean checkBox_ischick = false;
    /**
     * True when the last price_lister pass found at least one checked row; it decides whether
     * checkout is enabled.
     */
    private boolean ischack_item = false;
    private Loginfo loginfo;
    /**
     * Set in onPause so that onResume reloads from the database only after a pause, not on the
     * first start.
     */
    private boolean isPass = false;
    private View shopcar_top_roo_view;
    /**
     * Set by the new-customer button. save_ok empties the cart first while it is true; save_ok and
     * save_qx both reset it.
     */
    private boolean isnew_kh = false;
    private View top_bot_lin_view;
    private TextView lef_text_view, right_textview, right_text_2, title;
    private SimpleDraweeView title_bg_view,
            lef_img,
            right_img,
            right_img_2;
    private ImageView lef_img_gz,
            right_img_gz,
            right_img_2_gz;
    /**
     * Customer details from the last save_ok for a new order. They are assigned before the worker
     * thread starts and read by saveOrderRun.
     */
    private String name, phone, adds, bz;
    // 当前商品数量
    private int goods_count = 0;
    /**
     * Created on the UI thread. saveOrderRun runs on a worker thread and sends SAVE_ORDER_OK (saved) or
     * SAVE_ORDER_ERR (not saved) here, so the dialog, toast and list updates run on the UI thread.
     */
    private Handler ui_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the two save results are handled; any other message is ignored.
            switch (msg.what) {
                case CODE.SAVE_ORDER_OK:
                    DimsDialog();
                    shortToast("保存成功");
                    UpData();
                    // UpData has just reloaded orderBens, and the last row of that list is
                    // highlighted as the current order.
                    orderAdapter.setSelect_item(orderBens.size() - 1);
                    orderAdapter.notifyDataSetInvalidated();
                    // The cart now matches a stored order, so the change flag is cleared. It is
                    // also saved under CODE.SHORP_CAR_UP so it survives a restart.
                    MyLibeApplication.appInst.isshopCarUp = false;
                    PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                    break;
                case CODE.SAVE_ORDER_ERR:
                    // The order could not be stored.
                    DimsDialog();
                    shortToast("保存失败");
                    break;
            }
        }
    };
    /**
     * Activity class handed to the cart adapter for viewing goods images.
     */
    protected Class<?> goodImgLookActivity;
    /**
     * Activity class that goSub_Order opens with the order data and the login info.
     */
    protected Class<?> submitOrderActivity;
    /**
     * Builds a new stored order from the customer fields and the checked cart rows, with the same
     * timestamp as both its create time and its update time. DBUtils.saveOrder returns -2 to
     * signal failure and any other value as the new order id. The result goes to ui_Handler,
     * because this runs on a worker thread.
     */
    private Runnable saveOrderRun = new Runnable() {
        @Override
        public void run() {
            OrderBen orderBen = new OrderBen();
            String time = StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss");
            orderBen.setC_time(time);
            orderBen.setUp_time(time);
            orderBen.setName(name);
            orderBen.setPhone(phone);
            orderBen.setAddress(adds);
            orderBen.setRemarks(bz);
            List<Order_ListBen> order_listBens = new ArrayList<>();
            // Iterates the shared list directly, so it saves the rows as they stand when the
            // thread reaches this loop. Unchecked rows are left out: with three rows and two
            // checked, the order gets two lines.
            for (ShoCarBen ls_ben : list) {
                if (ls_ben.ischack()) {
                    Order_ListBen ben = new Order_ListBen();
                    ben.setCount(ls_ben.getCount());
                    ben.setRemarks(ls_ben.getRemarks());
                    ben.setGoods_id(ls_ben.getProductId());
                    order_listBens.add(ben);
                }
            }
            orderBen.setGoods_bens(order_listBens);
            int or_id = DBUtils.saveOrder(orderBen);
            // On success the new id becomes the current order and is saved under CODE.ORD_ID.
            if (or_id != -2) {
                MyLibeApplication.appInst.order_id = or_id;
                PreferenceUtil.saveInt(CODE.ORD_ID, MyLibeApplication.appInst.order_id);
                ui_Handler.sendEmptyMessage(CODE.SAVE_ORDER_OK);
            } else {
                ui_Handler.sendEmptyMessage(CODE.SAVE_ORDER_ERR);
            }
        }
    };
    /**
     * Tapping an order row switches the cart to that order. The handling depends on two things:
     * whether the cart has unsaved edits (isshopCarUp), and whether a current order exists
     * (order_id != -1).
     */
    private AdapterView.OnItemClickListener orderListItemOclik = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The flag is cleared before the dialog opens, so either answer leaves the cart marked
            // as unchanged.
            if (MyLibeApplication.appInst.isshopCarUp) {
                MyLibeApplication.appInst.isshopCarUp = false;
                PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                // A current order exists, so confirming writes the cart into it before the tapped
                // order is loaded.
                if (MyLibeApplication.appInst.order_id != -1) {
                    new SweetAlertDialog(mActivity)
                            .setTitleText("温馨提示")
                            .setContentText("是否保存当前订单")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            // saveAndSelectOrder saves under the old order_id
                                            // first, then selects and loads the tapped order.
                                            saveAndSelectOrder(position);
                                        }
                                    }
                            )
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // Cancelling drops the unsaved edits: the tapped order's rows
                                    // overwrite the cart.
                                    switchOrder(position);
                                }
                            })
                            .show();
                } else {
                    // No current order exists. Confirming copies the tapped order's rows into the
                    // cart table and list, sets order_id to that order, and then asks for customer
                    // details.
                    new SweetAlertDialog(mActivity)
                            .setTitleText("温馨提示")
                            .setContentText("是否保存当前订单")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            orderAdapter.setSelect_item(position);
                                            del_goodsids = new ArrayList<Integer>();
                                            // Updates only list, the cart table and order_id. The
                                            // cart adapter is not refreshed here.
                                            loadOrderItemsToDb(position);
                                            // The dialog answers through save_ok or save_qx on
                                            // this activity.
                                            new SaveOrderDialog(mActivity, BaseShopCarActivity.this).showDialog();
                                        }
                                    }
                            )
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    orderAdapter.setSelect_item(position);
                                    orderAdapter.notifyDataSetInvalidated();
                                    loadOrderItems(position);
                                }
                            })
                            .show();
                }
            } else {
                // The cart has no unsaved edits, so no prompt is shown. Both branches select the
                // row and load its items, since switchOrder performs the same three steps.
                if (MyLibeApplication.appInst.order_id != -1) {
                    switchOrder(position);
                } else {
                    orderAdapter.setSelect_item(position);
                    orderAdapter.notifyDataSetInvalidated();
                    loadOrderItems(position);
                }
            }
        }
    };
    /**
     * Product ids removed by swipe-delete since the last load. saveOrderList passes them to
     * DBUtils.UpOrderAndOrderList, and loading an order resets the list.
     */
    private List<Integer> del_goodsids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that sets layout_id before this point gets its own layout; otherwise the
        // default cart layout is used.
        if (layout_id != -1) {
            setContentView(layout_id);
        } else {
            setContentView(R.layout.shopcar_layout);
        }
        // Read before setView, which themes the title bar from this login info.
        loginfo = MyLibeApplication.appInst.getLoginfo();
        // Subclass hooks run after the layout is set and before setView looks up views and
        // initData fills the lists.
        setID();
        initActivitys();
        setView();
        // Checkout starts disabled; price_lister enables it once a checked row exists.
        butGon();
        initData();
    }

    private void setView() {
        // A custom layout finds the title icons as ImageViews and leaves the SimpleDraweeView
        // fields null. This is why the theming block below runs only for the default layout.
        if (layout_id != -1) {
            right_img_2_gz = (ImageView) findview(R.id.right_img_2);
            lef_img_gz = (ImageView) findview(R.id.lef_img);
            right_img_gz = (ImageView) findview(R.id.right_img);
        } else {
            right_img_2 = (SimpleDraweeView) findview(R.id.right_img_2);
            lef_img = (SimpleDraweeView) findview(R.id.lef_img);
            right_img = (SimpleDraweeView) findview(R.id.right_img);
        }
        right_text_2 = (TextView) findview(R.id.right_text_2);
        top_bot_lin_view = findview(R.id.top_bot_lin_view);
        title = (TextView) findview(R.id.title_back_textview);
        shopcar_listview = (SwipeMenuListView) findview(R.id.shopcar_listview);
        shopcar_hj_texview = (TextView) findview(R.id.shopcar_hj_texview);
        checkBox = (CheckBox) findview(R.id.checkBox);
        save_but = (Button) findview(R.id.save_but);
        js_but = (Button) findview(R.id.shopcar_js_but);
        shopcar_count_textview = (TextView) findview(R.id.shopcar_count_textview);
        order_list_view = (SwipeMenuListView) findview(R.id.order_list_view);
        shopcar_top_roo_view = findview(R.id.shopcar_top_roo_view);
        lef_text_view = (TextView) findview(R.id.lef_text_view);
        right_textview = (TextView) findview(R.id.right_textview);
        title_bg_view = (SimpleDraweeView) findview(R.id.title_bg_view);
        // Default layout only. The navigation background uses the image server prefix plus the
        // configured path, or a local drawable when the path is empty. The font colour comes from
        // loginfo, or R.color.app_but_color when none is set.
        if (layout_id == -1) {
            if (StringUtils.isEmpty(loginfo.getBackground_NavigationBar())) {
                shopcar_top_roo_view.setBackgroundResource(R.drawable.top_bg_img);
            } else {
                title_bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_NavigationBar());
            }
            if (StringUtils.isEmpty(loginfo.getColor_NavigationBar_Font())) {
                lef_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
                right_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
                right_text_2.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
                title.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
            } else {
                lef_text_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_NavigationBar_Font()));
                right_textview.setTextColor(StringUtils.getColorInt(loginfo.getColor_NavigationBar_Font()));
                right_text_2.setTextColor(StringUtils.getColorInt(loginfo.getColor_NavigationBar_Font()));
                title.setTextColor(StringUtils.getColorInt(loginfo.getColor_NavigationBar_Font()));
            }
            lef_img.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_BackButton()));
            right_img.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_ClearCart()));
            right_img_2.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_CreateUser()));
        }
        title.setText("购物车");
        // Toggles every cart row from the stored flag. adapter may still be null before
        // initShopCar; initShopCar itself triggers this handler through performClick.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_ischick) {
                    if (adapter != null)
                        adapter.checkAll(false);
                    checkBox_ischick = false;
                } else {
                    if (adapter != null)
                        adapter.checkAll(true);
                    checkBox_ischick = true;
                }

            }
        });
        // All five buttons are routed to onClick, which branches on the view id.
        findview(R.id.title_back_left_but).setOnClickListener(this);
        findview(R.id.save_but).setOnClickListener(this);
        findview(R.id.shopcar_js_but).setOnClickListener(this);
        findview(R.id.new_kh_but).setOnClickListener(this);
        findview(R.id.rgitht_but).setOnClickListener(this);
    }

    /**
     * Loads the stored orders and the cart table, then builds both lists. initShopCar always runs
     * after list has been assigned, because the adapter is created over that list.
     */
    private void initData() {
        orderBens = DBUtils.getAllOrderBen();
        if (orderBens != null && orderBens.size() > 0) {
            // With a current order, its row index is searched for so that row can be highlighted.
            // For example, if order_id is 7 and the order with id 7 is third, row 2 is selected.
            if (MyLibeApplication.appInst.order_id != -1) {
                for (int i = 0; i < orderBens.size(); i++) {
                    if (orderBens.get(i).getId() == MyLibeApplication.appInst.order_id) {
                        initOrdList(i);
                        break;
                    }
                }
                // A current order id that no stored order has highlights no row.
                if (orderAdapter == null) {
                    initOrdList(-1);
                }
                // The cart comes from its own table rather than from the selected order's lines.
                list = DBUtils.getShoCarBens();
                if (list == null) {
                    list = new ArrayList<>();
                }
                initShopCar();
            } else {
                // With stored orders but no current order, the order list shows with no row
                // highlighted.
                list = DBUtils.getShoCarBens();
                if (list == null) {
                    list = new ArrayList<>();
                }
                initShopCar();
                initOrdList(-1);
            }
        } else {
            // With no stored orders, a missing or empty cart table becomes an empty list, and
            // orderBens becomes an empty list so later handlers can use it.
            list = DBUtils.getShoCarBens();
            if (list != null && list.size() > 0) {
                initShopCar();
            } else {
                list = new ArrayList<>();
                initShopCar();
            }
            orderBens = new ArrayList<>();
            initOrdList(-1);
        }
    }

    /**
     * The selected state plus not being clickable marks checkout as disabled; butShow reverses
     * both.
     */
    private void butGon() {
        js_but.setSelected(true);
        js_but.setClickable(false);
    }

    private void butShow() {
        js_but.setSelected(false);
        js_but.setClickable(true);
    }

    /**
     * Empties the cart table and the view. order_id and del_goodsids are left unchanged.
     */
    private void delAllShocarData() {
        DBUtils.DelAllShopCarData();
        list = new ArrayList<>();
        adapter.setList(list);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * The adapter reports whether every row is checked. Keeping checkBox_ischick equal to it makes
     * the next select-all click toggle in the right direction.
     */
    @Override
    public void check_all_lister(boolean isall) {
        checkBox_ischick = isall;
        if (isall) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Recomputes the total and item count from the rows the adapter reports as checked, looking up
     * each product with DBUtils.getGoodsBen. When activity pricing is on, an activity price of 0
     * means the product has none, and the current price is used instead. Example: row A has count
     * 2, activity price 5 and current price 8; row B has count 1, activity price 0 and current
     * price 10; both are checked. The result is 2*5+1*10=20 for 3 items with activity pricing on,
     * and 2*8+10=26 with it off.
     */
    @Override
    public void price_lister(List<ShoCarBen> shoCarBens) {
        ischack_item = false;
        price = 0;
        goods_count = 0;
        list = shoCarBens;
        if (MyLibeApplication.appInst.isOpenActivityPrice) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).ischack()) {
                    ischack_item = true;
                    GoodsBen ls_goosben = DBUtils.getGoodsBen(shoCarBens.get(i).getProductId());
                    if (ls_goosben.getAcitvity_price() != 0) {
                        price += list.get(i).getCount() * ls_goosben.getAcitvity_price();
                    } else {
                        price += list.get(i).getCount() * ls_goosben.getNow_price();
                    }
                    goods_count += list.get(i).getCount();
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).ischack()) {
                    ischack_item = true;
                    GoodsBen ls_goosben = DBUtils.getGoodsBen(shoCarBens.get(i).getProductId());
                    price += list.get(i).getCount() * ls_goosben.getNow_price();
                    goods_count += list.get(i).getCount();
                }
            }
        }
        shopcar_hj_texview.setText("合计:" + getString(R.string.goods_jg_fh) + price);
        shopcar_count_textview.setText("合计" + goods_count + "件");
        // With no checked rows, checkout is disabled and the select-all box and flag are cleared.
        if (ischack_item) {
            butShow();
        } else {
            butGon();
            checkBox.setChecked(false);
            checkBox_ischick = false;
        }
    }

    /**
     * Flag 1 adds one to a row and flag 0 removes one, with the count never falling below 1. A
     * change marks the cart as edited, rewrites the visible row's count and amount in place, saves
     * the row to the cart table and hands the list back to the adapter. The totals are then
     * recomputed, even when the decrement was refused.
     */
    @Override
    public void add_lister(int position, int flag) {
        Log.e("S", "" + flag);
        // Converts the adapter position to a child index among the visible rows: position 12 with
        // the first visible position at 10 gives child 2.
        View view = shopcar_listview.getChildAt(position - shopcar_listview.getFirstVisiblePosition());
        GoodsBen ls_ben = DBUtils.getGoodsBen(list.get(position).getProductId());
        if (flag == 1) {
            MyLibeApplication.appInst.isshopCarUp = true;
            PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
            list.get(position).setCount(list.get(position).getCount() + 1);
            ((TextView) view.findViewById(R.id.goods_count)).setText("" + list.get(position).getCount());
            // Uses the same price rule as price_lister, applied to this one row: count times
            // activity price when activity pricing is on and that price is non-zero, otherwise
            // count times current price.
            if (MyLibeApplication.appInst.isOpenActivityPrice) {// 如果打开活动价
                if (ls_ben.getAcitvity_price() != 0) {
                    ((TextView) view.findViewById(R.id.submitem_price)).setText("金额:" + getString(R.string.goods_jg_fh) +
                            list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getAcitvity_price())));
                } else {
                    ((TextView) view.findViewById(R.id.submitem_price)).setText("金额:" + getString(R.string.goods_jg_fh) +
                            list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getNow_price())));
                }
            } else {
                ((TextView) view.findViewById(R.id.submitem_price)).setText("金额:" + getString(R.string.goods_jg_fh) +
                        list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getNow_price())));
            }
            DBUtils.saveShopCarBen_AddorJian(list.get(position));
            adapter.upList(list);
        } else if (flag == 0) {
            // A row at count 1 only shows a toast; its count stays 1.
            if (list.get(position).getCount() - 1 == 0) {
                shortToast("已经不能再减啦");
            } else {
                MyLibeApplication.appInst.isshopCarUp = true;
                PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                list.get(position).setCount(list.get(position).getCount() - 1);
                ((TextView) view.findViewById(R.id.goods_count)).setText("" + list.get(position).getCount());
                if (MyLibeApplication.appInst.isOpenActivityPrice) {// 如果打开活动价
                    if (ls_ben.getAcitvity_price() != 0) {
                        ((TextView) view.findViewById(R.id.submitem_price)).setText("金额:" + getString(R.string.goods_jg_fh) +
                                list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getAcitvity_price())));
                    } else {
                        ((TextView) view.findViewById(R.id.submitem_price)).setText("金额:" + getString(R.string.goods_jg_fh) +
                                list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getNow_price())));
                    }
                } else {
                    ((TextView) view.findViewById(R.id.submitem_price)).setText("金额:" + getString(R.string.goods_jg_fh) +
                            list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getNow_price())));
                }
                DBUtils.saveShopCarBen_AddorJian(list.get(position));
                adapter.upList(list);
            }
        }
        // Keeps the totals in step with the changed count.
        price_lister(list);
    }

    /**
     * Row index kept for the remark dialog, whose callback runs after modifyRemarks has returned.
     */
    private int input_index;

    @Override
    public void modifyRemarks(int index) {
        input_index = index;
        // The dialog opens with the row's current remark. On return, the cart is marked as edited,
        // the row is saved, the visible remark text is updated and the adapter gets the list.
        SubmitOrderItemInputDialog sub_dialog = new SubmitOrderItemInputDialog(
										mActivity, list.get(index).getRemarks(),
                new PasswordInter() {
                    @Override
                    public void returtPassword(String remark) {
                        MyLibeApplication.appInst.isshopCarUp = true;
                        PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                        list.get(input_index).setRemarks(remark);
                        DBUtils.saveShopCarBen_AddorJian(list.get(input_index));
                        View view = shopcar_listview.getChildAt(input_index - shopcar_listview.getFirstVisiblePosition());
                        TextView t = (TextView) view.findViewById(R.id.goods_bz);
                        t.setText(remark);
                        adapter.upList(list);
                    }
                }
        );
        sub_dialog.showDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPass = true;
        // Frees the image pipeline's memory caches while the screen is not shown.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    /**
     * Loads an order's lines into list and the cart table (product and count only, without
     * remarks) and makes that order current. An empty order deletes all cart rows instead.
     */
    private void setShocarData(int index) {
        List<Order_ListBen> orderlistBens = DBUtils.getOrderList(orderBens.get(index).getId());
        MyLibeApplication.appInst.order_id = orderBens.get(index).getId();
        PreferenceUtil.saveInt(CODE.ORD_ID, MyLibeApplication.appInst.order_id);
        if (orderlistBens != null && orderlistBens.size() > 0) {
            list = new ArrayList<>();
            for (Order_ListBen ls_ben : orderlistBens) {
                ShoCarBen ben = new ShoCarBen();
                ben.setProductId(ls_ben.getGoods_id());
                ben.setCount(ls_ben.getCount());
                list.add(ben);
            }
            DBUtils.UpShopCarTable(list);
        } else {
            list = new ArrayList<>();
            DBUtils.delAllShocarBens();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a pause: rereads orders and cart so data changed while the activity was away
        // is shown.
        if (isPass) {
            isPass = false;
            UpData();
        }
    }

    /**
     * Reloads orders and cart and ticks every cart row.
     */
    private void UpData() {
        orderBens = DBUtils.getAllOrderBen();
        if (orderBens != null && orderBens.size() > 0) {
            orderAdapter.upList(orderBens);
            orderAdapter.notifyDataSetInvalidated();
            list = DBUtils.getShoCarBens();
            if (list == null) {
                list = new ArrayList<>();
            }
            adapter.setList(list);
            adapter.checkAll(true);
            adapter.notifyDataSetInvalidated();
        } else {
            // No stored orders remain, so the current order is reset in memory. When the cart
            // table is missing or empty, the adapter keeps its previous rows.
            MyLibeApplication.appInst.order_id = -1;
            list = DBUtils.getShoCarBens();
            if (list != null && list.size() > 0) {
                adapter.setList(list);
                adapter.checkAll(true);
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Confirm callback of SaveOrderDialog, which works in three modes. For a new customer the cart
     * is emptied first, so the order saved below has no lines. In edit mode (isBJ) only the
     * customer fields of bj_ben are updated. Otherwise a new order is written on a worker thread.
     */
    @Override
    public void save_ok(String name, String phone, String adds, String bz) {
        if (isnew_kh) {
            delAllShocarData();
            isnew_kh = false;
        }
        // Edit mode is set by the swipe edit action in initOrdList and ends here.
        if (isBJ) {
            isBJ = false;
            bj_ben.setName(name);
            bj_ben.setPhone(phone);
            bj_ben.setRemarks(bz);
            bj_ben.setAddress(adds);
            DBUtils.UpOrder(bj_ben);
            orderBens = DBUtils.getAllOrderBen();
            orderAdapter.upList(orderBens);
            orderAdapter.notifyDataSetInvalidated();
            shortToast("修改成功");
        } else {
            this.name = name;
            this.phone = phone;
            this.adds = adds;
            this.bz = bz;
            showLoadDialog(mActivity, "保存中");
            // The database write runs off the UI thread. The loading dialog is dismissed when the
            // handler receives SAVE_ORDER_OK.
            new Thread(saveOrderRun).start();
        }
    }

    @Override
    public void save_qx() {
        // Cancel callback of SaveOrderDialog; only the new-customer mode is dropped.
        isnew_kh = false;
    }

    /**
     * Builds the cart adapter over list, with a red swipe action that deletes a row.
     */
    private void initShopCar() {
        adapter = new ShopcarApater_V1_8(mActivity, list, this);
        adapter.setGoodImgLookActivity(goodImgLookActivity);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.del_item_w));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        shopcar_listview.setAdapter(adapter);
        shopcar_listview.setMenuCreator(creator);
        // Swipe delete records the product id for the next saveOrderList, removes the row from the
        // adapter and marks the cart as edited.
        shopcar_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        MyLibeApplication.appInst.isshopCarUp = true;
                        PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                        del_goodsids.add(list.get(position).getProductId());
                        adapter.delItem(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                // With this swipe list, returning false closes the menu after the click.
                return false;
            }
        });
        // Runs the select-all handler. On the first build checkBox_ischick is false, so every row
        // becomes checked.
        checkBox.performClick();
    }

    /**
     * Before submitting, offers to save unsaved edits into the current order. showTwoLoginDalog
     * runs whichever way the user answers.
     */
    private void openDD() {
        if (MyLibeApplication.appInst.isshopCarUp && MyLibeApplication.appInst.order_id != -1) {
            new SweetAlertDialog(mActivity)
                    .setTitleText("温馨提示")
                    .setContentText("是否保存当前订单")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // Finds the current order's row. If no row matches, nothing is
                                    // saved, but the edit flag is still cleared.
                                    for (int i = 0; i < orderBens.size(); i++) {
                                        if (orderBens.get(i).getId() == MyLibeApplication.appInst.order_id) {
                                            saveAndSelectOrder(i);
                                            break;
                                        }
                                    }
                                    MyLibeApplication.appInst.isshopCarUp = false;
                                    PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                                    sweetAlertDialog.dismiss();
                                    showTwoLoginDalog();
                                }
                            }
                    )
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            showTwoLoginDalog();
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            showTwoLoginDalog();
        }
    }

    /**
     * Builds the order list with sele_item highlighted; -1 highlights no row. Each swipe menu has
     * edit, submit and delete actions.
     */
    private void initOrdList(int sele_item) {
        orderAdapter = new OrderAdapter(mActivity, orderBens);
        orderAdapter.setSelect_item(sele_item);
        // The order of addMenuItem below sets the indexes the click listener switches on: 0 is
        // edit, 1 is submit, 2 is delete.
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem upItem = new SwipeMenuItem(getApplicationContext());
                upItem.setBackground(new ColorDrawable(
                        ContextCompat.getColor(mActivity, R.color.bj_color)));
                // set item width
                upItem.setWidth(getResources().getDimensionPixelSize(R.dimen.del_item_w));
                upItem.setTitle("编辑");
                upItem.setTitleSize(10);
                upItem.setTitleColor(Color.WHITE);


                SwipeMenuItem upItem2 = new SwipeMenuItem(getApplicationContext());
                upItem2.setBackground(new ColorDrawable(
                        ContextCompat.getColor(mActivity, R.color.tj_color)));
                upItem2.setWidth(getResources().getDimensionPixelSize(R.dimen.del_item_w));
                upItem2.setTitle("提交");
                upItem2.setTitleSize(10);
                upItem2.setTitleColor(Color.WHITE);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(
                        ContextCompat.getColor(mActivity, R.color.del_color)));
                deleteItem
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.del_item_w));

                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(10);
                // add to menu
                menu.addMenuItem(upItem);
                menu.addMenuItem(upItem2);
                menu.addMenuItem(deleteItem);
            }
        };
        order_list_view.setAdapter(orderAdapter);
        order_list_view.setMenuCreator(creator1);
        order_list_view.setOnItemClickListener(orderListItemOclik);
        order_list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        LogUtil.e("点击了编辑---->" + orderBens.get(position).getName());
                        // Edit mode makes save_ok update this order's customer fields instead of
                        // creating a new order.
                        isBJ = true;
                        bj_ben = orderBens.get(position);
                        bj_index = position;
                        new SaveOrderDialog(mActivity, BaseShopCarActivity.this, "编辑订单", bj_ben).showDialog();
                        break;
                    case 1:
                        LogUtil.e("提交");
                        // Submitting requires either isOpenAppFalg with isApp_b2 on the login, or
                        // isKT when isOpenAppFalg is off. tj_order_id records the swiped order,
                        // which may differ from the current one.
                        if (MyLibeApplication.appInst.isOpenAppFalg) {
                            if (MyLibeApplication.appInst.getLoginfo().isApp_b2()) {
                                tj_order_id = orderBens.get(position).getId();
                                openDD();
                            } else {
                                shortToast(getString(R.string.no_kt_st));
                            }
                        } else {
                            if (MyLibeApplication.appInst.isKT) {
                                tj_order_id = orderBens.get(position).getId();
                                openDD();
                            } else {
                                shortToast(getString(R.string.no_kt_st));
                            }
                        }
                        break;
                    case 2:
                        LogUtil.e("点击了删除---->" + orderBens.get(position).getName());
                        // Deletes the order from the database and the list, and clears the current
                        // order whichever row was deleted. The cart rows remain.
                        DBUtils.delOrderBen(orderBens.get(position).getId());
                        MyLibeApplication.appInst.order_id = -1;
                        PreferenceUtil.saveInt(CODE.ORD_ID, MyLibeApplication.appInst.order_id);
                        orderBens.remove(position);
                        orderAdapter.upList(orderBens);
                        orderAdapter.setSelect_item(-1);//当前订单作废
                        orderAdapter.notifyDataSetInvalidated();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The order of steps matters: saveOrderList writes under the current order_id before
     * loadOrderItems changes order_id to the tapped order.
     */
    private void saveAndSelectOrder(int position) {
        saveOrderList();
        refreshOrderList(position);
        loadOrderItems(position);
    }


    private void switchOrder(int position) {
        orderAdapter.setSelect_item(position);
        orderAdapter.notifyDataSetInvalidated();
        loadOrderItems(position);
    }

    /**
     * Copies the order's lines (product, count, remark) into new cart rows, rewrites the cart
     * table, makes the order current, resets the deleted-id list and ticks all rows. An order with
     * no lines gives an empty cart; order_id is still set to it.
     */
    private void loadOrderItems(int position) {
        List<Order_ListBen> orderlistBens = DBUtils.getOrderList(orderBens.get(position).getId());
        MyLibeApplication.appInst.order_id = orderBens.get(position).getId();
        PreferenceUtil.saveInt(CODE.ORD_ID, MyLibeApplication.appInst.order_id);
        if (orderlistBens != null && orderlistBens.size() > 0) {
            list = new ArrayList<>();
            for (Order_ListBen ls_ben : orderlistBens) {
                ShoCarBen ben = new ShoCarBen();
                ben.setProductId(ls_ben.getGoods_id());
                ben.setCount(ls_ben.getCount());
                ben.setRemarks(ls_ben.getRemarks());
                list.add(ben);
            }
            DBUtils.UpShopCarTable(list);
            del_goodsids = new ArrayList<>();
            adapter.setList(list);
            adapter.checkAll(true);
            adapter.notifyDataSetInvalidated();
        } else {
            list = new ArrayList<>();
            DBUtils.UpShopCarTable(list);
            del_goodsids = new ArrayList<>();
            adapter.setList(list);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Same copy into list and the cart table as loadOrderItems, and it also makes the order
     * current. It leaves the adapter and del_goodsids unchanged.
     */
    private void loadOrderItemsToDb(int position) {
        List<Order_ListBen> orderlistBens = DBUtils.getOrderList(orderBens.get(position).getId());
        MyLibeApplication.appInst.order_id = orderBens.get(position).getId();
        PreferenceUtil.saveInt(CODE.ORD_ID, MyLibeApplication.appInst.order_id);
        if (orderlistBens != null && orderlistBens.size() > 0) {
            list = new ArrayList<>();
            for (Order_ListBen ls_ben : orderlistBens) {
                ShoCarBen ben = new ShoCarBen();
                ben.setProductId(ls_ben.getGoods_id());
                ben.setCount(ls_ben.getCount());
                ben.setRemarks(ls_ben.getRemarks());
                list.add(ben);
            }
            DBUtils.UpShopCarTable(list);
        } else {
            list = new ArrayList<>();
            DBUtils.UpShopCarTable(list);
        }
    }

    /**
     * Writes every cart row, checked or not, as a line of the current order. Each call also
     * receives the full del_goodsids list. An empty cart deletes all lines of the current order
     * instead.
     */
    private void saveOrderList() {
        //保存orderlist
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Order_ListBen ls_orderlist_ben = new Order_ListBen();
                ls_orderlist_ben.setGoods_id(list.get(i).getProductId());
                ls_orderlist_ben.setOrder_id(MyLibeApplication.appInst.order_id);
                ls_orderlist_ben.setCount(list.get(i).getCount());
                ls_orderlist_ben.setRemarks(list.get(i).getRemarks());
                DBUtils.UpOrderAndOrderList(ls_orderlist_ben, del_goodsids);
            }
        } else {
            DBUtils.delAllOrderList(MyLibeApplication.appInst.order_id);
        }
    }

    /**
     * Rereads all orders and highlights position in the new list.
     */
    private void refreshOrderList(int position) {
        orderBens = DBUtils.getAllOrderBen();
        orderAdapter.upList(orderBens);
        orderAdapter.setSelect_item(position);
        orderAdapter.notifyDataSetInvalidated();
    }

    /**
     * Order picked for submission: the current order from checkout, or the swiped order from the
     * submit action.
     */
    private int tj_order_id;
    /**
     * Saved orders shown in the order list. They are null until initData runs.
     */
    private List<OrderBen> orderBens;

    /**
     * Builds the submit payload for tj_order_id, pricing each line with DBUtils.getGoodsPirce. If
     * order_id is 5 and tj_order_id is 5, the first path runs; if tj_order_id is 7, the second; if
     * both are -1, nothing happens.
     */
    private void goSub_Order() {
        if (MyLibeApplication.appInst.order_id != -1 && MyLibeApplication.appInst.order_id == tj_order_id) {
            // Submitting the current order requires non-empty cart rows, yet the lines sent are
            // read from the stored order. The customer name, phone, address and remark come from
            // that order too.
            if (list != null && list.size() > 0) {
                OrderBen ben = DBUtils.getOrderBenForID(MyLibeApplication.appInst.order_id);
                if (ben != null) {
                    CreateOrderBen createOrderBen = new CreateOrderBen();
                    createOrderBen.setCustPhone(ben.getPhone());
                    createOrderBen.setCustName(ben.getName());
                    createOrderBen.setClientRemark(ben.getRemarks());
                    createOrderBen.setCustAddress(ben.getAddress());
                    List<OrderDrtails> ord_d_list = new ArrayList<>();
                    List<Order_ListBen> Order_ListBens = DBUtils.getOrderList(ben.getId());
                    if (Order_ListBens != null && Order_ListBens.size() > 0) {
                        for (Order_ListBen ls_ben : Order_ListBens) {
                            OrderDrtails orderDrtails = new OrderDrtails();
                            orderDrtails.setCount(ls_ben.getCount());
                            orderDrtails.setProductID(ls_ben.getGoods_id());
                            orderDrtails.setClientRemark(ls_ben.getRemarks());
                            orderDrtails.setPrice(DBUtils.getGoodsPirce(ls_ben.getGoods_id()));
                            ord_d_list.add(orderDrtails);
                        }
                    }
                    createOrderBen.setGoods_list(ord_d_list);
                    Intent sum_order_inten = new Intent(mActivity, submitOrderActivity);
                    sum_order_inten.putExtra(CODE.DATA_KEY, createOrderBen);
                    sum_order_inten.putExtra(CODE.JXS_INFO, sum_loginfo);
                    startActivity(sum_order_inten);
                }
            } else {
                shortToast("当前订单还未选购商品");
            }
        } else if (tj_order_id != -1) {
            List<Order_ListBen> orderlistBens = DBUtils.getOrderList(tj_order_id);
            if (orderlistBens != null && orderlistBens.size() > 0) {
                CreateOrderBen createOrderBen = new CreateOrderBen();
                List<OrderDrtails> ord_d_list = new ArrayList<>();
                for (Order_ListBen ls_ben : orderlistBens) {
                    OrderDrtails orderDrtails = new OrderDrtails();
                    orderDrtails.setCount(ls_ben.getCount());
                    orderDrtails.setProductID(ls_ben.getGoods_id());
                    orderDrtails.setClientRemark(ls_ben.getRemarks());
                    orderDrtails.setPrice(DBUtils.getGoodsPirce(ls_ben.getGoods_id()));
                    ord_d_list.add(orderDrtails);
                }
                createOrderBen.setGoods_list(ord_d_list);
                Intent sum_order_inten = new Intent(mActivity, submitOrderActivity);
                sum_order_inten.putExtra(CODE.DATA_KEY, createOrderBen);
                sum_order_inten.putExtra(CODE.JXS_INFO, sum_loginfo);
                startActivity(sum_order_inten);
            } else {
                shortToast("当前订单还未选购商品");
            }
        }
    }

    @Override
    public void returtPassword(String password) {
        // Precondition: the text holds the user name and password separated by '/', for example
        // "abc/123" gives "abc" and "123".
        String[] parts = password.split("/");
        final String username = parts[0];
        final String passs_word = parts[1];
        showLoadDialog(mActivity, "验证中");
        // Retrofit delivers the callback on the main thread, so the dialog, toasts and
        // startActivity below run there.
        ServiceImp.login(username, passs_word, AppUtil.getReqDeviceId(mActivity), new Callback<ResponseT<Loginfo, Object, Object>>() {
                    @Override
                    public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                        DimsDialog();
                        if (objectResponseT.isSucceed()) {
                            // Kept for goSub_Order, which passes it to the submit screen as
                            // CODE.JXS_INFO.
                            sum_loginfo = objectResponseT.getData();
                            // Only an account with a non-empty FranchiserID may submit. Its login
                            // info goes to the submit screen as CODE.JXS_INFO.
                            if (!StringUtils.isEmpty(objectResponseT.getData().getFranchiserID())) {
                                goSub_Order();
                            } else {
                                shortToast("您还不是经销商，无法提交");
                            }
                        } else {
                            shortToast(objectResponseT.getInfo());
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        DimsDialog();
                        retrofitError.printStackTrace();
                        // Any network or conversion failure shows the timeout message.
                        shortToast(getString(R.string.time_out_st));
                    }
                }
        );
    }

    /**
     * Called in onCreate after the layout is set and before setView.
     */
    protected abstract void setID();

    /**
     * Called in onCreate right after setID.
     */
    protected abstract void initActivitys();

    /**
     * Called from checkout and from openDD after the save prompt.
     */
    protected abstract void showTwoLoginDalog();

    private Loginfo sum_loginfo;// 经销商信息

    /**
     * Edit mode for save_ok, set by the swipe edit action.
     */
    private boolean isBJ = false;
    /**
     * Order whose customer fields save_ok updates in edit mode.
     */
    private OrderBen bj_ben = null;
    private int bj_index = -1;

    /**
     * Handles the title and bottom buttons, branching on the view id.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_back_left_but) {
            // Back: with unsaved edits and a current order, the user is asked to save first. Every
            // answer ends with finish().
            if (MyLibeApplication.appInst.isshopCarUp && MyLibeApplication.appInst.order_id != -1) {
                new SweetAlertDialog(mActivity)
                        .setTitleText("温馨提示")
                        .setContentText("是否保存当前订单")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        for (int i = 0; i < orderBens.size(); i++) {
                                            if (orderBens.get(i).getId() == MyLibeApplication.appInst.order_id) {
                                                saveAndSelectOrder(i);
                                                break;
                                            }
                                        }
                                        MyLibeApplication.appInst.isshopCarUp = false;
                                        PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                                        finish();
                                    }
                                }
                        )
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .show();
            } else {
                finish();
            }
        } else if (viewId == R.id.save_but) {
            // Save: with a current order, the cart is written into it at once without a dialog;
            // otherwise the dialog collects customer details for a new order.
            if (MyLibeApplication.appInst.order_id != -1) {
                LogUtil.e("当前订单--->" + MyLibeApplication.appInst.order_id);
                saveOrderList();
                MyLibeApplication.appInst.isshopCarUp = false;
                PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
            } else {
                LogUtil.e("新订单");
                new SaveOrderDialog(mActivity, this).showDialog();
            }
        } else if (viewId == R.id.shopcar_js_but) {
            // Checkout submits the current order.
            tj_order_id = MyLibeApplication.appInst.order_id;
            showTwoLoginDalog();
        } else if (viewId == R.id.new_kh_but) {
            // New customer: save_ok will empty the cart before storing the new order.
            isnew_kh = true;
            new SaveOrderDialog(mActivity, this).showDialog();
        } else if (viewId == R.id.rgitht_but) {
            // Clear cart: with unsaved edits and a current order, the user may save first. Either
            // answer then empties the cart.
            if (MyLibeApplication.appInst.isshopCarUp && MyLibeApplication.appInst.order_id != -1) {
                new SweetAlertDialog(mActivity)
                        .setTitleText("温馨提示")
                        .setContentText("是否保存当前订单")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        for (int i = 0; i < orderBens.size(); i++) {
                                            if (orderBens.get(i).getId() == MyLibeApplication.appInst.order_id) {
                                                saveAndSelectOrder(i);
                                                break;
                                            }
                                        }
                                        MyLibeApplication.appInst.isshopCarUp = false;
                                        PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                                        delAllShocarData();
                                        sweetAlertDialog.dismiss();
                                    }
                                }
                        )
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                delAllShocarData();
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // Clearing with no pending save prompt marks the cart as edited, because it now
                // differs from any stored order.
                MyLibeApplication.appInst.isshopCarUp = true;
                PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
                delAllShocarData();
            }
        }
    }
}
