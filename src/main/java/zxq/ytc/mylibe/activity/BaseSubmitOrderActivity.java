/*
 * Shows an order built from a CreateOrderBen passed in the starting Intent, lets the user edit
 * item counts, per-item remarks and contact fields, and submits it through ServiceImp.CreateOrder.
 * onCreate reads the Intent extras, then initview wires the swipe-to-delete list and fills the
 * fields. Every count change, deletion or price reload recomputes the total through upOrder_Price.
 * The list orderDrtailses is shared with the adapter, so each edit changes the list first and then
 * hands it to the adapter again. Subclasses supply setID and may set dowActivity, which is started
 * with CODE.DOWSUSSIC when the server reports changed goods; its result reloads prices from
 * DBUtils.
 */
package zxq.ytc.mylibe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.SubmitOrderItemAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.CreateOrderBen;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.OrderDrtails;
import zxq.ytc.mylibe.data.SubmitReturnBen;
import zxq.ytc.mylibe.dialog.SubmitOrderItemInputDialog;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.SubmitOrder_But_Lister;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

/**
 * --------------提交订单主体类
 */


public abstract class BaseSubmitOrderActivity extends BaseActivity implements SubmitOrder_But_Lister, PasswordInter, View.OnClickListener {
    private SwipeMenuListView goods_list_view;
    private EditText username_view;
    private EditText phone_view;
    private EditText adds_view;
    private TextView order_c_view;
    private TextView order_price_view;
    private EditText order_bz_view;
    private SubmitOrderItemAdapter adapter;
    /**
     * Line items of the order. This stays null when the Intent has no CreateOrderBen or no goods
     * list, and in that case initview skips the list, the delete menu and the field filling.
     */
    private List<OrderDrtails> orderDrtailses;
    /**
     * Order built by the caller. It goes back to the caller through back() or is sent to the
     * server by onClick. It is null if the CODE.DATA_KEY extra is missing.
     */
    private CreateOrderBen createOrderBen;
    /**
     * Login data from CODE.JXS_INFO. Its token and user ID are copied into the order on submit,
     * and a null value blocks submission.
     */
    private Loginfo loginfo;
    /**
     * Position of the item whose remark dialog is open. It is kept so returtPassword knows which
     * line the entered text belongs to.
     */
    private int input_index = 0;

    /**
     * Activity started with CODE.DOWSUSSIC when the server answers 2003 or 2004. While it is null,
     * those answers are only logged.
     */
    protected Class<?> dowActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitorder_layout);
        // setID is called before the views are looked up and before the extras are read.
        setID();
        setView();
        loginfo = (Loginfo) getIntent().getSerializableExtra(CODE.JXS_INFO);
        createOrderBen = (CreateOrderBen) getIntent().getSerializableExtra(CODE.DATA_KEY);
        // Both checks guard against a missing extra or a missing goods list. In either case
        // orderDrtailses stays null and initview does nothing beyond its super call.
        if (createOrderBen != null && createOrderBen.getGoods_list() != null) {
            orderDrtailses = createOrderBen.getGoods_list();
        }
        // initview must come after the extras are read, because it only builds the list once
        // orderDrtailses has been set.
        initview();
    }

    private void setView() {
        goods_list_view = (SwipeMenuListView) findview(R.id.goods_list_view);
        username_view = (EditText) findview(R.id.username_view);
        phone_view = (EditText) findview(R.id.phone_view);
        adds_view = (EditText) findview(R.id.adds_view);
        order_c_view = (TextView) findview(R.id.order_c_view);
        order_price_view = (TextView) findview(R.id.order_price_view);
        order_bz_view = (EditText) findview(R.id.order_bz_view);
        findview(R.id.submitorder_but).setOnClickListener(this);
        findview(R.id.qx_submitorder_but).setOnClickListener(this);
    }

    /**
     * The pattern has no fraction digits, so format rounds a price to a whole number with
     * DecimalFormat's default half-even rounding: 12.5 becomes 12 and 13.5 becomes 14.
     * StringUtils.toInt then turns that text into an int.
     */
    private DecimalFormat df = new DecimalFormat("######0");

    /**
     * Checks name, then phone, then address, and shows a toast for the first empty one, so each
     * tap gives at most one message. The remark field is not checked.
     */
    private boolean isOK() {
        if (StringUtils.isEmpty(username_view.getText().toString())) {
            shortToast("姓名不能为空");
        } else if (StringUtils.isEmpty(phone_view.getText().toString())) {
            shortToast("联系方式不能为空");
        } else if (StringUtils.isEmpty(adds_view.getText().toString())) {
            shortToast("地址不能为空");
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected void initview() {
        super.initview();
        if (orderDrtailses != null) {
            adapter = new SubmitOrderItemAdapter(mActivity, orderDrtailses, this);
            // Each row gets a single red delete item whose width is R.dimen.del_item_w. That is
            // why the click listener below only handles index 0.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    deleteItem
                            .setWidth(getResources().getDimensionPixelSize(R.dimen.del_item_w));

                    deleteItem.setIcon(R.drawable.ic_delete);
                    menu.addMenuItem(deleteItem);
                }
            };
            goods_list_view.setAdapter(adapter);
            goods_list_view.setMenuCreator(creator);
            goods_list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Removing the line, then refreshing the adapter and the total, keeps the
                    // shown amount in step with the list.
                    switch (index) {
                        case 0:
                            LogUtil.e("删除" + orderDrtailses.get(position).getProductID());
                            orderDrtailses.remove(position);
                            adapter.setList(orderDrtailses);
                            adapter.notifyDataSetChanged();
                            upOrder_Price();
                            break;
                    }
                    return false;
                }
            });
            // setUserData runs only when there are goods, because it reads createOrderBen without
            // a null check.
            setUserData();
        }
    }

    //设置用户信息。
    private void setUserData() {
        // Each text field is written back into the order when StringUtils.isEmpty reports it
        // empty. This gives the following length call a value to measure, so setSelection puts the
        // cursor at the end of the prefilled text.
        upOrder_Price();
        if (StringUtils.isEmpty(createOrderBen.getCustName())) {
            createOrderBen.setCustName("");
        }
        username_view.setText(createOrderBen.getCustName());
        username_view.setSelection(createOrderBen.getCustName().length());

        if (StringUtils.isEmpty(createOrderBen.getCustPhone())) {
            createOrderBen.setCustPhone("");
        }
        phone_view.setText(createOrderBen.getCustPhone());
        phone_view.setSelection(createOrderBen.getCustPhone().length());

        if (StringUtils.isEmpty(createOrderBen.getCustAddress())) {
            createOrderBen.setCustAddress("");
        }
        adds_view.setText(createOrderBen.getCustAddress());
        adds_view.setSelection(createOrderBen.getCustAddress().length());

        if (StringUtils.isEmpty(createOrderBen.getClientRemark())) {
            createOrderBen.setClientRemark("");
        }
        order_bz_view.setText(createOrderBen.getClientRemark());
        order_bz_view.setSelection(createOrderBen.getClientRemark().length());

        // The order date is stamped with the current time each time setUserData runs. onClick
        // later reads it back from order_c_view instead of making a new one.
        createOrderBen.setOrderDate(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
        order_c_view.setText(createOrderBen.getOrderDate());
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back() so the hardware key returns the edited order the same way
        // the cancel button does. Returning true keeps the default handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下的如果是BACK
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回
    private void back() {
        // The edited items and contact fields are copied back so the caller gets them with the
        // CODE.ORDER_QX action. That action is how the caller tells cancel apart from CODE.ORDER_OK.
        createOrderBen.setGoods_list(orderDrtailses);
        createOrderBen.setCustName(username_view.getText().toString());
        createOrderBen.setCustAddress(adds_view.getText().toString());
        createOrderBen.setCustPhone(phone_view.getText().toString());
        createOrderBen.setClientRemark(order_bz_view.getText().toString());
        Intent back_intent = new Intent();
        back_intent.setAction(CODE.ORDER_QX);
        back_intent.putExtra(CODE.DATA_KEY, createOrderBen);
        // Both cancel and success use RESULT_OK. Only the action string differs.
        setResult(RESULT_OK, back_intent);
        finish();
    }

    //商品列表按钮点击事件
    @Override
    public void onButClick(int position, int type) {
        // getChildAt takes an index among the rows currently on screen, so the adapter position is
        // shifted by the first visible position. For example, position 7 with first visible
        // position 5 is child 2.
        View child_view = goods_list_view.getChildAt(position - goods_list_view.getFirstVisiblePosition());
        TextView goods_count = (TextView) child_view.findViewById(R.id.goods_count);
        TextView submitem_price = (TextView) child_view.findViewById(R.id.submitem_price);
        switch (type) {
            case JIAN:   //减
                // A count of 1 is the floor. The decrement is refused and the shown count is
                // written again unchanged.
                if (orderDrtailses.get(position).getCount() == 1) {
                    shortToast("不能再减啦");
                    goods_count.setText("" + orderDrtailses.get(position).getCount());
                    break;
                }
                orderDrtailses.get(position).setCount(orderDrtailses.get(position).getCount() - 1);
                String string1 = getString(R.string.goods_jg_fh);
                int count = orderDrtailses.get(position).getCount();
                // The line amount is the rounded unit price times the new count. For example, a
                // price of 19.6 rounds to 20 and count 3 gives 60, which matches how upOrder_Price
                // sums the total.
                submitem_price.setText("金额:" + string1 + StringUtils.toInt(df.format(orderDrtailses.get(position).getPrice())) * count);
                goods_count.setText("" + orderDrtailses.get(position).getCount());
                // The edited list is handed back to the adapter so later redraws of the row show
                // the new count.
                adapter.setList(orderDrtailses);
                upOrder_Price();
                break;
            case JIA:   //加
                // There is no upper limit on the count, only the floor of 1 on the decrement path.
                orderDrtailses.get(position).setCount(orderDrtailses.get(position).getCount() + 1);
                string1 = getString(R.string.goods_jg_fh);
                count = orderDrtailses.get(position).getCount();
                submitem_price.setText("金额:" + string1 + StringUtils.toInt(df.format(orderDrtailses.get(position).getPrice())) * count);
                goods_count.setText("" + orderDrtailses.get(position).getCount());
                adapter.setList(orderDrtailses);
                upOrder_Price();
                break;
            case BZ:  //备注
                // The position is stored because the dialog answers through returtPassword, which
                // gets only the text.
                input_index = position;
                SubmitOrderItemInputDialog sub_dialog = new SubmitOrderItemInputDialog(mActivity, orderDrtailses.get(position).getClientRemark(), this);
                sub_dialog.showDialog();
                break;

        }
    }

    //更新订单金额
    private void upOrder_Price() {
        // The total is an int sum of count times rounded unit price over all lines. For example,
        // lines (2, 9.5) and (1, 3.2) give 2*10 + 1*3 = 23. A null or empty list shows 0.
        int price = 0;
        if (orderDrtailses != null) {
            if (orderDrtailses.size() > 0) {
                for (OrderDrtails ls_ben : orderDrtailses) {
                    price = price + ls_ben.getCount() * StringUtils.toInt(df.format(ls_ben.getPrice()));
                }


            }
        }
        order_price_view.setText(getString(R.string.goods_jg_fh) + price);

    }

    //重写 备注返回
    @Override
    public void returtPassword(String remark) {
        // Updates both the stored remark and the visible row directly. It uses the position saved
        // in onButClick and the same visible-row offset as onButClick.
        View child_view = goods_list_view.getChildAt(input_index - goods_list_view.getFirstVisiblePosition());
        TextView goods_bz = (TextView) child_view.findViewById(R.id.goods_bz);
        orderDrtailses.get(input_index).setClientRemark(remark);
        adapter.setList(orderDrtailses);
        goods_bz.setText(remark);
    }


    //页面返回 返回的数据 更新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with request DOWSUSSIC reloads item prices from DBUtils and drops
        // the lines whose product the update removed. Any other result leaves the list unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CODE.DOWSUSSIC:
                        LogUtil.e("更新列表价格");
                        // Walking from the end lets remove(i) drop a line without shifting the
                        // indices still to be visited.
                        for (int i = orderDrtailses.size() - 1; i >= 0; i--) {
                            // A null from DBUtils.getGoodsBen counts as a product that is no
                            // longer there, so its line is dropped. Otherwise the line takes the
                            // reloaded price.
                            GoodsBen goods = DBUtils.getGoodsBen(orderDrtailses.get(i).getProductID());
                            if (goods == null) {
                                orderDrtailses.remove(i);
                            } else {
                                orderDrtailses.get(i).setPrice(goods.getPrice());
                            }
                        }
                        adapter.setList(orderDrtailses);
                        adapter.notifyDataSetChanged();
                        upOrder_Price();

                        break;

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The submit button validates and sends the order; the cancel button goes through back()
        // like the hardware back key.
        int viewId = view.getId();
        if (viewId == R.id.submitorder_but) {
                if (isOK()) {
                    // Submission needs the three contact fields filled, at least one item, and
                    // login info from CODE.JXS_INFO.
                    if (orderDrtailses != null && orderDrtailses.size() > 0) {
                        if (loginfo != null) {
                            // Before sending, each line records two prices from DBUtils for its
                            // product: getNowPrice as the client price and getGoodsPirce as the
                            // server price.
                            for (int i = 0; i < orderDrtailses.size(); i++) {
                                orderDrtailses.get(i).setClientPrice(DBUtils.getNowPrice(orderDrtailses.get(i).getProductID()));
                                orderDrtailses.get(i).setServerPrice(DBUtils.getGoodsPirce(orderDrtailses.get(i).getProductID()));
                            }
                            // The order is filled from the current fields. The date is taken from
                            // the label that setUserData filled.
                            createOrderBen.setToken(loginfo.getToken());
                            createOrderBen.setCustName(username_view.getText().toString());
                            createOrderBen.setCustPhone(phone_view.getText().toString());
                            createOrderBen.setCustAddress(adds_view.getText().toString());
                            createOrderBen.setOrderDate(order_c_view.getText().toString());
                            createOrderBen.setClientRemark(order_bz_view.getText().toString());
                            createOrderBen.setGoods_list(orderDrtailses);
                            createOrderBen.setUserID(loginfo.getUserID());
                            // Gson serialises the whole order, then org.json reads the goods_list
                            // member back out as a JSON string for setOrderDetails, so the items
                            // are also carried as text. If parsing fails, the exception is only
                            // printed and the order details keep their earlier value.
                            String json = new Gson().toJson(createOrderBen);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                createOrderBen.setOrderDetails(jsonObject.getString("goods_list"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            LogUtil.e(createOrderBen.getOrderDetails());
                            // Without a network the request is not sent, and a no-network toast is
                            // shown instead.
                            if (AppUtil.NetworkAvailable(mActivity)) {
                                // The loading dialog is closed by DimsDialog at the start of both
                                // the success and the failure callback.
                                showLoadDialog(mActivity, "提交中");
                                ServiceImp.CreateOrder(createOrderBen, new Callback<ResponseT<Object, Object, Object>>() {

                                    @Override
                                    public void success(ResponseT<Object, Object, Object> responsBase, Response response) {
                                        DimsDialog();
                                        // isSucceed decides success. Otherwise codes 2003 and 2004
                                        // lead to the update activity, and any other code shows
                                        // the server's info text as a toast.
                                        if (responsBase.isSucceed()) {
                                            // The order number comes from parsing the text of the
                                            // response data with Gson as a SubmitReturnBen.
                                            String order_no = new Gson().fromJson(responsBase.getData().toString(), SubmitReturnBen.class).getOrderNo();
                                            SweetAlertDialog ok_dialog = new SweetAlertDialog(mActivity);
                                            ok_dialog.setTitleText("提交成功");
                                            ok_dialog.setConfirmText("确定");
                                            ok_dialog.setContentText("订单号:" + order_no);
                                            ok_dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();

                                                }
                                            });
                                            // finish runs on dismiss, so any way the success
                                            // dialog closes returns the CODE.ORDER_OK result.
                                            ok_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    Intent back_intent = new Intent();
                                                    back_intent.setAction(CODE.ORDER_OK);
                                                    setResult(RESULT_OK, back_intent);
                                                    finish();
                                                }
                                            });
                                            ok_dialog.show();
                                        } else if (responsBase.getCode() == 2003) {
                                            if (dowActivity != null) {
                                                new SweetAlertDialog(mActivity)
                                                        .setTitleText("温馨提示")
                                                        .setContentText("部分商品已下架,请跟新数据")
                                                        .setConfirmText("确定")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                                startActivityForResult(new Intent(mActivity, dowActivity), CODE.DOWSUSSIC);
                                                            }
                                                        })
                                                        .show();
                                                // The response data is read only for logging here.
                                                String data = responsBase.getData().toString();
                                                LogUtil.e(data);
                                            } else {
                                                LogUtil.e("未添加下载跳转");
                                            }
                                        } else if (responsBase.getCode() == 2004) {

                                            if (dowActivity != null) {
                                                new SweetAlertDialog(mActivity)
                                                        .setTitleText("温馨提示")
                                                        .setContentText("部分商品价格与服务端不同,请跟新数据")
                                                        .setConfirmText("确定")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                                startActivityForResult(new Intent(mActivity, dowActivity), CODE.DOWSUSSIC);
                                                            }
                                                        })
                                                        .show();
                                                // The data text loses its spaces and its first and
                                                // last characters and is then split into key=value
                                                // pairs. For example, {12=9.5, 40=3.0} gives the
                                                // pairs 12=9.5 and 40=3.0, which are logged as
                                                // 12--10 and 40--3 after rounding.
                                                String data = responsBase.getData().toString().replace(" ", "");
                                                data = data.substring(1, data.length() - 1);

                                                LogUtil.e(data);
                                                String[] datas = data.split(",");
                                                DecimalFormat df = new DecimalFormat("######0");
                                                for (int i = 0; i < datas.length; i++) {
                                                    String[] tow_st = datas[i].split("=");
                                                    int goods_id = StringUtils.toInt(tow_st[0]);
                                                    double price_d = StringUtils.toDouble(tow_st[1]);
                                                    int price = StringUtils.toInt(df.format(price_d));
                                                    LogUtil.e(goods_id + "--" + price);
                                                }
                                            } else {
                                                LogUtil.e("未添加下载跳转");
                                            }
                                        } else {
                                            shortToast(responsBase.getInfo());
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError retrofitError) {
                                        DimsDialog();
                                        retrofitError.getResponse();
                                        shortToast(getString(R.string.time_out_st));
                                    }
                                });

                            } else {
                                ShowNoNetWortToast(mActivity);
                            }
                        } else {
                            // Missing login info stops submission here with a toast. The order is
                            // not changed.
                            shortToast("未登录");
                        }

                    } else {
                        // An empty list, for example after every line was swiped away, cannot be
                        // submitted.
                        shortToast("当前订单没有商品 无法提交");
                    }
                }
        } else if (viewId == R.id.qx_submitorder_but) {
                back();
        }

    }

    /**
     * Subclass hook called at the start of the setup in onCreate, before setView finds the views.
     * Because dowActivity is protected, a subclass can assign it in this hook.
     */
    protected abstract void setID();
}
