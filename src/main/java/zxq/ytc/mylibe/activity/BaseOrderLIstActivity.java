/*
 * Shows the logged-in user's orders as a paged list, three orders per page, with pull-to-refresh
 * and load-more. The login info comes from the starting intent and supplies the token and user ID
 * for each request. laoList fetches one page. A refresh (type 0) replaces the list and resets the
 * page counter, and load-more (type 1) appends the page and advances the counter. The returned
 * total sets total_pages, which onLoadMore checks before it asks for another page, and a tapped
 * row opens the subclass's orderDelLayout with that order's ID and number.
 */
package zxq.ytc.mylibe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.Order_List_Adapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.OderListBen;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.utils.CODE;

/**
 * 本类功能： 订单列表activity
 *
 */
public abstract class BaseOrderLIstActivity extends BaseActivity implements
		MyOnItemLister, XRecyclerView.LoadingListener ,View.OnClickListener{
	private XRecyclerView order_list_view;
	private int total_pages = 0;
	private Order_List_Adapter adapter;
	private Loginfo jxs_info;
	/**
	 * Page number the next load-more requests. initview and onRefresh load page 1, so it starts at
	 * 2 and goes back to 2 on every refresh that returns orders.
	 */
	private int index = 2;
	private List<OderListBen> list = new ArrayList<OderListBen>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_layout);
		order_list_view = (XRecyclerView) findview(R.id.order_list_view);
		initActivity();
		findview(R.id.title_back_left_but).setOnClickListener(this);
		// Read before initview, because initview's first load needs the token and user ID.
		jxs_info = (Loginfo) getIntent().getSerializableExtra(CODE.JXS_INFO);
		initview();
	}

	@Override
	protected void initview() {
		super.initview();
		adapter = new Order_List_Adapter(this, list, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		order_list_view.setLayoutManager(layoutManager);
		order_list_view.setRefreshProgressStyle(22);
		order_list_view.setLoadingMoreProgressStyle(7);
		order_list_view.setAdapter(adapter);
		order_list_view.setLoadingListener(this);
		laoList(1, 0);
	}

	/**
	 * 加载订单列表，type 为 0 时刷新，否则加载下一页
	 */
	private void laoList(int pageindx, final int type) {
		ServiceImp.OrderGetList(jxs_info.getToken(), jxs_info.getUserID(),
				pageindx, 3,
				new Callback<ResponseT<Object, List<OderListBen>, Object>>() {

					@Override
					public void success(
							ResponseT<Object, List<OderListBen>, Object> result,
							Response response) {
						if (result.isSucceed()) {
							if (result.getList() != null
									&& result.getList().size() > 0) {
								if (type == 0) {
									index = 2;
									// A new list, which setList below passes to the adapter. The
									// adapter's old list is replaced, not cleared.
									list = new ArrayList<OderListBen>();
								} else {
									// The page counter moves on only when a page returned orders,
									// so an empty page is asked for again on the next load-more.
									index++;
								}
								for (OderListBen ls_ben : result.getList()) {
									list.add(ls_ben);
								}
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							} else {
								if (type == 0) {
									shortToast("暂无没有订单信息");
								}
							}
							if (result.getTotal() != 0) {
								// Pages of 3, the last one possibly short. For example, a total of
								// 7 gives (7 - 1) / 3 = 2, so 3 pages; a total of 6 gives 2 pages.
								int pageCount = (int) ((result.getTotal() - 1) / 3);
								total_pages = pageCount + 1;
							} else {
								total_pages = 0;
							}
						}
						// Whatever the answer, the refresh or the next page has ended.
						order_list_view.loadMoreComplete();
						order_list_view.refreshComplete();
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						retrofitError.printStackTrace();
						shortToast("连接超时");
						order_list_view.loadMoreComplete();
						order_list_view.refreshComplete();
					}
				});
	}

	/**
	 * Activity that a tapped order opens. Subclasses assign it.
	 */
	protected Class<?> orderDelLayout;

	/**
	 * Called in onCreate after the layout is set, and before the login info is read and the list
	 * is set up.
	 */
	protected abstract void initActivity();

	@Override
	public void myOnItemLister(int position) {
		// The position indexes the same list object the adapter was last given through setList.
		String order_id = list.get(position).getOrderID();
		String order_no = list.get(position).getOrderNo();
		Intent order_del_intent = new Intent(mActivity, orderDelLayout);
		order_del_intent.putExtra(CODE.ORDER_ID_KEY, order_id);
		order_del_intent.putExtra(CODE.ORDER_NO_KEY, order_no);
		startActivity(order_del_intent);
	}

	@Override
	public void onRefresh() {
		laoList(1, 0);
	}

	@Override
	public void onLoadMore() {
		if (total_pages != 0) {
			// With a total of 7 there are 3 pages. After pages 1 to 3 load, index is 4, which is
			// more than 3, so load-more just ends.
			if (index > total_pages) {
				order_list_view.loadMoreComplete();
			} else {
				laoList(index, 1);
			}
		} else {
			// No orders: there is no next page.
			order_list_view.loadMoreComplete();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_left_but) {
			finish();
		}
	}
}
