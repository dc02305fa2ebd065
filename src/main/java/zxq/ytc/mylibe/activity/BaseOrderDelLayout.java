/*
 * Shows the goods of one order fetched from the server. onCreate sets the layout, calls setID,
 * reads the order id and number from the intent and puts the number in the title. The first window
 * focus sends the detail request. A non-empty result is stored in list and passed through initview
 * into an OrderDelAdapter on the list view.
 */
package zxq.ytc.mylibe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.OrderDelAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.OderListerDetaBen;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.utils.CODE;

public abstract class BaseOrderDelLayout extends BaseActivity implements View.OnClickListener {
    private ListView goods_list_view;
    private TextView title_back_textview;
    private String order_id;
    private String order_no;
    private OrderDelAdapter adapter;
    private List<OderListerDetaBen> list;
    /**
     * Guards the detail request so it is sent at most once per activity instance.
     */
    private boolean isRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_del_layout);
        // Runs after the layout is set, so the subclass hook can reach these views.
        setID();
        goods_list_view = (ListView) findview(R.id.goods_list_view);
        title_back_textview = (TextView) findview(R.id.title_back_textview);
        findview(R.id.title_back_left_but).setOnClickListener(this);
        order_id = getIntent().getStringExtra(CODE.ORDER_ID_KEY);
        order_no = getIntent().getStringExtra(CODE.ORDER_NO_KEY);
        // Title is a fixed label plus the order number, e.g. "订单号:A1" for order number A1.
        title_back_textview.setText("订单号:" + order_no);

    }

    @Override
    protected void initview() {
        super.initview();
        // Builds the adapter from list, which must already hold the fetched items.
        adapter = new OrderDelAdapter(this, list);
        goods_list_view.setAdapter(adapter);

    }

    /**
     * adapter stays null until a non-empty result arrives. The request is sent once, on the first
     * focus gain: closing its loading dialog gives the focus back, which must not send it again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (adapter == null && hasFocus && !isRequested) {
            isRequested = true;
            showLoadDialog(mActivity, "请求中");
            ServiceImp.OrderGetDetailList(MyLibeApplication.appInst.getLoginfo().getToken(), order_id, new Callback<ResponseT<Object, List<OderListerDetaBen>, Object>>() {
                @Override
                public void success(ResponseT<Object, List<OderListerDetaBen>, Object> objectListObjectResponseT, Response response) {
                    // When the server flag is false, its info text is toasted. The loading dialog
                    // is closed after every outcome handled in success.
                    if (objectListObjectResponseT.isSucceed()) {
                        list = objectListObjectResponseT.getList();
                        if (list != null && list.size() > 0) {
                            // Only a non-empty list builds the adapter; an empty result shows a
                            // toast and leaves adapter null.
                            initview();
                        } else {
                            shortToast("该订单无商品");
                        }
                    } else {
                        shortToast(objectListObjectResponseT.getInfo());
                    }
                    DimsDialog();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Every failure closes the dialog and shows the same timeout toast, whatever
                    // the error kind.
                    DimsDialog();
                    shortToast("连接超时");
                    error.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_left_but) {//返回
            finish();
        }
    }

    /**
     * Called in onCreate right after setContentView.
     */
    protected abstract void setID();
}
