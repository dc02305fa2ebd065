/*
 * Shows one category's goods in a header grid, with an optional horizontal sub-menu strip, a
 * dropdown of the same sub-menus, a search box and a customer-service call button. onCreate asks
 * the subclass for its ids and target classes, binds the views, and loads the category carried in
 * the intent. The grid is filled only once the cell size on the application object is known;
 * onWindowFocusChanged measures it on first focus. Strip taps, dropdown picks, password answers
 * and search results all replace list and refresh the subclass adapter through upView, while
 * copy_list keeps the unfiltered selection that search works from. Scroll callbacks record the
 * visible positions, so an activity result carrying an index can be followed by a scale animation
 * of that cell or a scroll to it.
 */
package zxq.ytc.mylibe.activity;

import android.Manifest;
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
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

import java.util.ArrayList;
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
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.dialog.ThreeTypePop;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.lister.Three_Menus_Interface;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.ScreenUtils;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.view.HeaderGridView;

/**
 * 视频商城主界面基类
 */

public abstract class BaseVoidGridviewActivity extends BaseActivity implements View.OnClickListener,
						AdapterView.OnItemClickListener, AbsListView.OnScrollListener, Three_Menus_Interface, MyOnItemLister, PasswordInter {
	protected Class<?> goodImgLookActivity;
	/**
	 * Activity class started by the top_right_but_1 button.
	 */
	protected Class<?> shopCarActivity;
	//判断是否成功跳转进入详情页
	private boolean issussic = false;
	//具体第几个索引
	private int look_index = 0;
	//是否处于当前视图
	private boolean isanmo = false;
	/**
	 * Grid positions of the last and first visible cells, refreshed by every onScroll; they count
	 * header cells, so they are compared against look_index plus 3.
	 */
	private int Last_id = 0;
	private int fri_id = 0;
	protected BaseGoodsViewAdapter adapter;
	private MenuBen ben;
	/**
	 * 输入框
	 */
	private EditText goods_search_edittext;

	/**
	 * Sub-menus of the current category. When there are two or more, setData puts an extra entry
	 * with class id -1 in front, so the strip, the dropdown and pop_select_index all count from
	 * that entry.
	 */
	private List<MenuBen> three_mens;

	/**
	 * menu_three_menu
	 */
	private RecyclerView menu_three_view;

	private NewThreeMenuAdapter newThreeMenuAdapter;
	/**
	 * The unfiltered goods of the current selection: search looks only inside it, and clearing the
	 * box restores it.
	 */
	private List<GoodsBen> copy_list;
	/**
	 * 商品列表
	 */

	private HeaderGridView goods_view;
	private View head_view;

	/**
	 * Goods currently shown; onItemClick reads from it by grid position minus 3.
	 */
	protected List<GoodsBen> list ;
	/**
	 * 底部信息
	 */

	private TextView bot_left_text_view;
	/**
	 * 底部客服电话
	 */
	private TextView kfdh_but;

	protected abstract void setActivity();

	/**
	 * Called from setList only when list is non-empty; it must assign adapter, which setList then
	 * binds to the grid.
	 */
	protected abstract void initAdapter();

	/**
	 * Runs once the call dialog is confirmed, directly below API 23, or when CALL_PHONE is already
	 * granted.
	 */
	protected abstract void goPhone();
	protected abstract void setID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both hooks run before setContentView, so anything they do cannot rely on the layout's
		// views.
		setID();
		setActivity();
		setContentView(R.layout.goodsgrdview_layout);
		getView();
		InitView();
	}


	/**
	 * The strip needs at least two entries, which after setData means the category had at least
	 * two sub-menus. The highlight starts on index 0, the -1 entry.
	 */
	private void initThreeMenus(){
		if (three_mens != null && three_mens.size() > 1) {
			menu_three_view.setVisibility(View.VISIBLE);
			newThreeMenuAdapter = new NewThreeMenuAdapter(mActivity, three_mens, this);
			newThreeMenuAdapter.setSelect(0);
			menu_three_view.setAdapter(newThreeMenuAdapter);
		}else{
			menu_three_view.setVisibility(View.GONE);
		}
	}
	private void InitView() {

		// The intent must carry a MenuBen under CODE.DATA_KEY, since its class id is read at once.
		ben = (MenuBen) getIntent().getSerializableExtra(CODE.DATA_KEY);
		three_mens = DBUtils.getTwoMenuForClassID(ben.getClassId());


		// A cell size stored earlier lets the grid fill now; otherwise filling waits for
		// onWindowFocusChanged.
		if(MyLibeApplication.appInst.cell_h != 0) {
			setData();

			initThreeMenus();
		}
		goods_search_edittext.addTextChangedListener(searchGoods);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Cells are a third of the grid width, with height at 0.7 of that: a 1000 px grid gives
		// 333 by 233. Keeping the size on the application object lets later screens skip this
		// branch.
		if (MyLibeApplication.appInst.cell_h == 0 || MyLibeApplication.appInst.cell_w == 0) {
			int width = goods_view.getMeasuredWidth() / 3;
			int height = (int) (width * 0.7);

			MyLibeApplication.appInst.cell_h = height;
			MyLibeApplication.appInst.cell_w = width;
			setData();
			initThreeMenus();
		}
	}

	/**
	 * A category with sub-menus lists all goods of the first class and uses head_view only when
	 * the strip will show. A category without sub-menus lists its own goods under head_no_three.
	 */
	private void setData() {
		if (three_mens != null && three_mens.size() > 0) {
			if (three_mens.size() != 1) {
				MenuBen three = new MenuBen();
				three.setClassId(-1);
				three.setClassName("全部");
				// Inserting at index 0 requires the list from DBUtils to be mutable.
				three_mens.add(0, three);
			}
			if (three_mens.size() > 1) {
				head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_view, null);
			} else {
				head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_no_three, null);
			}

			list = DBUtils.getGoodsBensForFristClass(this.ben.getClassId());
			setList();
		} else {
			head_view = LayoutInflater.from(mActivity).inflate(R.layout.head_no_three, null);
			list = DBUtils.getGoodsBens(this.ben.getClassId());
			setList();
		}
	}

	private void setList() {

		// An empty first list leaves the grid without an adapter, so adapter stays null and every
		// later upView call does nothing.
		if (list != null && list.size() > 0) {
			if (MyLibeApplication.appInst.cell_h != 0) {
				copy_list = list;
				initAdapter();
				goods_view.addHeaderView(head_view);
				goods_view.setAdapter(adapter);
				goods_view.setOnItemClickListener(this);
				goods_view.setOnScrollListener(this);

			}

		}
	}

	private void getView() {
		goods_search_edittext = (EditText) findview(R.id.goods_search_edittext);
		goods_view = (HeaderGridView) findview(R.id.goods_view);
		menu_three_view = (RecyclerView) findview(R.id.menu_three_view);
		kfdh_but = (TextView) findview(R.id.kfdh_but);
		bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);

		// Login info must already be loaded; its phone number is appended to the bot_text_2
		// string.
		kfdh_but.setText(getString(R.string.bot_text_2)+MyLibeApplication.appInst.getLoginfo().getPhone());
		bot_left_text_view.setText(MyLibeApplication.appInst.bot_st);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		menu_three_view.setLayoutManager(linearLayoutManager);
		findview(R.id.top_left_but).setOnClickListener(this);
		findview(R.id.top_right_but_1).setOnClickListener(this);
		findview(R.id.top_right_but_2).setOnClickListener(this);
		kfdh_but.setOnClickListener(this);


	}

	/**
	 * Index into three_mens of the last chosen sub-menu. It is set even when that choice is
	 * locked, so returtPassword knows which entry to load once the password matches.
	 */
	private int pop_select_index = 0;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.top_left_but) {
			finish();
		} else if (id == R.id.top_right_but_2) {
			// The popup is first right-aligned to the screen, then moved left by the anchor width
			// plus 15 px. For example, a 1080 px screen, a 400 px popup and a 100 px button give x
			// = 680 - 115 = 565.
			View v = LayoutInflater.from(mActivity).inflate(R.layout.threetypepop_layout, null);
			ThreeTypePop threeTypePop = new ThreeTypePop(mActivity, v, three_mens, pop_select_index, this);
			int[] posXY = calculatePopWindowPos(view, v);
			int q = view.getWidth() + 15;
			posXY[0] = posXY[0] - q;
			threeTypePop.showAtLocation(view, Gravity.TOP | Gravity.START, posXY[0], posXY[1]);
		} else if (id == R.id.top_right_but_1) {
			startActivity(new Intent(mActivity, shopCarActivity));
		} else if (id == R.id.kfdh_but) {
			new SweetAlertDialog(mActivity)
					.setTitleText("温馨提示")
					.setContentText("是否呼叫客服电话")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							// Runtime permission applies from Android 6.0 (API 23). Without it,
							// the permission is asked for, also when a rationale is due.
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
								//动态权限获取
								//android6.0以上
								if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									// Both branches only log; the permission is requested either
									// way, and goPhone is not called on this path.
									if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {

										LogUtil.e("没权限——2");
									} else {
										LogUtil.e("没权限——1");
									}
									ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE},CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);

								}
								else
								{
									LogUtil.e("有权限");
									goPhone();

								}
							}else{
								goPhone();
							}

						}
					})
					.setConfirmText("确定")
					.setCancelText("取消")
					.show();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


		// Grid positions run 3 ahead of indices into list, so a tap at position p opens list item
		// p-3. Position 2 maps to index -1.
		if (!list.get(position-3).isImageUpdated())
			JCFullScreenActivity.startActivity(mActivity, "file://" + list.get(position-3).getFile_path(), VideoPlayerActivity.class, list.get(position-3).getName());
		else
			AppUtil.showShort(mActivity, "该视频未下载或需要更新");
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_FLING:
				break;
			// When a result left issussic set and the target's grid position has come into view,
			// that cell scales from 2x to 1x over 200 ms, once. For example, look_index 10 with
			// fri_id 9 animates child 4, since getChildAt counts from the first visible cell. A
			// missing child gives null, hence the catch.
			case SCROLL_STATE_IDLE:
				//滚动停止
				if (issussic && look_index + 3 >= fri_id && look_index + 3 <= Last_id) {
					ScaleAnimation scale = new ScaleAnimation(2, 1, 2, 1,
									Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scale.setDuration(200);
					try {
						goods_view.getChildAt(look_index - fri_id + 3).startAnimation(scale);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					issussic = false;
				}
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				break;
		}
	}


	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		fri_id = firstVisibleItem;
		Last_id = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void return_SelectMenus(int index, MenuBen three_ben) {
		pop_select_index = index;
		// A locked category opens only through the password prompt, as from the menu strip.
		if (three_ben.isLocked()) {
			showPassword();
			return;
		}
		if (three_ben.getClassId() == -1) {

				list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
				upView();
		} else {
			list = DBUtils.getGoodsBens(three_ben.getClassId());
			// A sub-menu with no goods becomes an empty list, so the grid empties rather than
			// keeping the previous goods.
			if (list != null && list.size() > 0) {

					upView();


			} else {

					list = new ArrayList<>();
					upView();


			}
		}
		// Later searches are limited to the newly chosen sub-menu.
		copy_list = list;

	}


	/**
	 * Jumps back to the top after each content change, and only when the adapter exists.
	 */
	private void upView() {
		if (adapter != null && list != null) {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			goods_view.setSelection(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only Fresco's memory caches are dropped on pause; the disk cache is left alone.
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume. A target that was already visible (isanmo)
		// animates at once; otherwise issussic triggers a smooth scroll, and onScrollStateChanged
		// animates the cell when scrolling stops.
		if (adapter != null && list != null && list.size() > 0) {
			if (isanmo) {
				isanmo = false;
				ScaleAnimation scale = new ScaleAnimation(2, 1, 2, 1,
								Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(200);
				goods_view.getChildAt(look_index - fri_id + 3).startAnimation(scale);
			} else {
				if (issussic) {
					LogUtil.e("1");
					goods_view.smoothScrollToPosition(look_index + 3);
				}
			}
			//fresco的硬盘暂时不动
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		}
	}


	private TextWatcher searchGoods = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			// The pool is created on the first keystroke. Each non-empty change submits its own
			// task, so several searches can run at once.
			if (cachedThreadPool == null)
				cachedThreadPool = Executors.newCachedThreadPool();
			if (StringUtils.isEmpty(charSequence.toString())) {
				list = copy_list;
				upView();
			} else {
				// Only the latest query is kept here; each task copies it when it starts.
				prams = charSequence.toString();
				cachedThreadPool.execute(searcGoodsRun);
			}

		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	};

	private String prams;
	private ExecutorService cachedThreadPool;

	private Runnable searcGoodsRun = new Runnable() {
		@Override
		public void run() {
			// The search only covers product ids already in copy_list. It runs on a pool thread,
			// so the list and the grid are only touched through runOnUiThread, and only while the
			// box still holds this query: a newer search or a cleared box wins.
			final String query = prams;
			// With an empty copy_list nothing is searched, and the grid keeps what it shows.
			if (copy_list != null && copy_list.size() > 0) {
				List<Integer> goodids = new ArrayList<>();
				for (GoodsBen ben : copy_list) {
					goodids.add(ben.getProductId());
					LogUtil.d("" + ben.getProductId());
				}
				final List<GoodsBen> found = DBUtils.goodsSearch_1(query, goodids);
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
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (query.equals(goods_search_edittext.getText().toString())) {
								list = new ArrayList<>();
								upView();
							}
						}
					});
				}
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, so any started activity that returns LOOK_SUSSIC with an
		// index counts. The default of -1 ignores a result without one.
		switch (resultCode) {
			case CODE.LOOK_SUSSIC:
				int index = data.getIntExtra(CODE.INDEX_KEY, -1);
				if (index != -1) {
					if (index <= Last_id && index >= fri_id) {
						//在目标附近
						isanmo = true;
						issussic = false;
						look_index = index;
					} else {
						issussic = true;
						isanmo = false;
						look_index = index;
						//goto 目标
					}
				}
				break;
		}
	}

	/**
	 * Makes the same visible-or-not decision as onActivityResult, but scrolls to the index right
	 * away and clears Fresco's memory caches.
	 */
	private void goAnmo(int index) {
		LogUtil.e("目标返回浏览到" + index);
		if (index <= Last_id && index >= fri_id) {
			LogUtil.e("目标浏览未超过之前视图" + index);
			//在目标附近
			isanmo = true;
			issussic = false;
			look_index = index;
		} else {
			LogUtil.e("目标浏览超过了之前视图" + index);
			issussic = true;
			//goto 目标
			look_index = index;
			goods_view.smoothScrollToPosition(index);
		}
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
	}


	//window 设置在哪个控件上
	//view 压满的view

	private static int[] calculatePopWindowPos(View anchorView, View contentView) {
		final int windowPos[] = new int[2];
		final int anchorLoc[] = new int[2];
		anchorView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = anchorView.getHeight();
		final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
		final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
		// UNSPECIFIED specs let the content report its wrap size before it is shown.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int windowHeight = contentView.getMeasuredHeight();
		int windowWidth = contentView.getMeasuredWidth();
		boolean isNeedShowUp = (screenHeight - anchorLoc[1]  - anchorHeight < windowHeight);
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
	public void myOnItemLister(int index) {
		goods_search_edittext.setText("");
		goods_search_edittext.clearFocus();
		saveEditTextAndCloseIMM();
		MenuBen three_ben = three_mens.get(index);
		pop_select_index = index;
		if (three_ben.isLocked()) {
			showPassword();
		} else {
			if (three_ben.getClassId() == -1) {

				list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
				upView();
			} else {
				list = DBUtils.getGoodsBens(three_ben.getClassId());
				if (list != null && list.size() > 0) {

					upView();


				} else {

					list = new ArrayList<>();
					upView();

				}

			}


			newThreeMenuAdapter.setSelect(pop_select_index);
			newThreeMenuAdapter.notifyDataSetChanged();
			copy_list = list;
		}
	}

	public abstract void showPassword();

	@Override
	public void returtPassword(String str) {
		goods_search_edittext.clearFocus();
		saveEditTextAndCloseIMM();
		if (!StringUtils.isEmpty(str) && MyLibeApplication.appInst.getLoginfo().getL2Password().equals(str)) {
			MenuBen three_ben = three_mens.get(pop_select_index);
			if (three_ben.getClassId() == -1) {

				list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
				upView();
			} else {
				list = DBUtils.getGoodsBens(three_ben.getClassId());
				if (list != null && list.size() > 0) {

					upView();


				} else {

					list = new ArrayList<>();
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
}
