/*
 * Shows the goods of one menu class, passed in the intent under CODE.DATA_KEY, as a three-column
 * grid read from the local database, with an optional horizontal bar of sub-menus and a search
 * box. Loading waits for the app-wide cell size: InitView loads at once if it is already set,
 * otherwise onWindowFocusChanged measures the grid, stores the size and then loads. The shown
 * list, the unfiltered copy_list and the visible range recorded by onScroll are shared by the
 * menu, popup, password, search and return-animation paths. Subclasses supply the adapter, the
 * phone call and the password prompt, and their setID and setActivity run before the layout is
 * inflated.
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
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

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
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.ScreenUtils;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.WroidUtils;
import zxq.ytc.mylibe.view.HeaderGridView;

public abstract class BaseWpsGrdviewActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		Three_Menus_Interface, MyOnItemLister, PasswordInter {
	private EditText goods_search_edittext;
	private HeaderGridView goods_view;
	private RecyclerView menu_three_view;
	private NewThreeMenuAdapter newThreeMenuAdapter;
	private TextView kfdh_but;
	private TextView bot_left_text_view;
	private View head_view;
	/**
	 * Goods currently shown; replaced by a sub-menu choice, a search result, or copy_list when the
	 * search box is emptied.
	 */
	protected List<GoodsBen> list;
	protected BaseGoodsViewAdapter adapter;
	/**
	 * Set when a returned item lay outside the visible range; the pop animation then waits until
	 * scrolling reaches idle.
	 */
	private boolean issussic = false;
	/**
	 * Item index reported back under CODE.INDEX_KEY, used to find the cell to animate.
	 */
	private int look_index = 0;
	/**
	 * Set when the returned item was visible, so onResume plays the pop animation at once.
	 */
	private boolean isanmo = false;
	private MenuBen ben;
	/**
	 * Last and first visible grid positions as reported by onScroll, counting the header cells.
	 */
	private int Last_id = 0;
	private int fri_id = 0;
	// 搜索
	private String prams;
	/**
	 * Goods of the current sub-menu choice before any search; the search narrows only within it,
	 * and empty text restores it.
	 */
	private List<GoodsBen> copy_list;
	private ExecutorService cachedThreadPool;
	private List<MenuBen> three_mens;
	/**
	 * Index into three_mens of the last chosen sub-menu, kept so returtPassword knows which one to
	 * open.
	 */
	private int pop_select_index = 0;
	protected Class<?> shopCarActivity;
	protected Class<?> goodImgLookActivity;

	protected abstract void setActivity();

	protected abstract void setID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both run before setContentView and getView, so anything they set is in place before
		// views are looked up.
		setID();
		setActivity();
		setContentView(R.layout.goodsgrdview_layout);
		getView();
		InitView();
	}

	private void initThreeMenus() {
		// The bar appears only for more than one entry; setData has already put the 全部 entry at
		// index 0, so this must run after setData and selects that entry.
		if (three_mens != null && three_mens.size() > 1) {
			menu_three_view.setVisibility(View.VISIBLE);
			newThreeMenuAdapter = new NewThreeMenuAdapter(mActivity,
					three_mens, this);
			newThreeMenuAdapter.setSelect(0);
			menu_three_view.setAdapter(newThreeMenuAdapter);
		} else {
			menu_three_view.setVisibility(View.GONE);
		}
	}

	private void InitView() {
		ben = (MenuBen) getIntent().getSerializableExtra(CODE.DATA_KEY);
		three_mens = DBUtils.getTwoMenuForClassID(ben.getClassId());
		// On a first start the cell size is still zero, so loading is left to
		// onWindowFocusChanged.
		if (MyLibeApplication.appInst.cell_h != 0) {
			setData();
			initThreeMenus();
		}
		goods_search_edittext.addTextChangedListener(searchGoods);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The grid width is only known after layout. Example: a measured width of 900 gives cells
		// 300 wide and (int)(300 × 0.7) = 210 high.
		if (MyLibeApplication.appInst.cell_h == 0 || MyLibeApplication.appInst.cell_w == 0) {
			int w_ = goods_view.getMeasuredWidth() / 3;
			int h_ = (int) (w_ * 0.7);
			MyLibeApplication.appInst.cell_h = h_;
			MyLibeApplication.appInst.cell_w = w_;
			setData();
			initThreeMenus();
		}
	}

	private void setData() {
		if (three_mens != null && three_mens.size() > 0) {
			// Two or more sub-menus get a leading 全部 entry with class id -1; a single sub-menu
			// gets none and, later, no menu bar.
			if (three_mens.size() != 1) {
				MenuBen bn = new MenuBen();
				bn.setClassId(-1);
				bn.setClassName("全部");
				three_mens.add(0, bn);
			}
			if (three_mens.size() > 1) {
				head_view = LayoutInflater.from(mActivity).inflate(
						R.layout.head_view, null);
			} else {
				head_view = LayoutInflater.from(mActivity).inflate(
						R.layout.head_no_three, null);
			}

			// With sub-menus, the grid starts with the goods of the whole first-level class.
			list = DBUtils.getGoodsBensForFristClass(ben.getClassId());
			setList();
		} else {
			head_view = LayoutInflater.from(mActivity).inflate(
					R.layout.head_no_three, null);
			// Without sub-menus, the goods are those of the class itself.
			list = DBUtils.getGoodsBens(ben.getClassId());
			setList();
		}
	}

	private void setList() {
		// 数据
		if (list != null && list.size() > 0 && MyLibeApplication.appInst.cell_h != 0) {
			// The same list object is kept as the search base.
			copy_list = list;
			initAdapter();
			goods_view.addHeaderView(head_view);
			goods_view.setAdapter(adapter);
			goods_view.setOnItemClickListener(this);
			goods_view.setOnScrollListener(this);
		}

	}

	protected abstract void initAdapter();

	private void getView() {
		goods_search_edittext = (EditText) findview(R.id.goods_search_edittext);
		goods_view = (HeaderGridView) findview(R.id.goods_view);
		menu_three_view = (RecyclerView) findview(R.id.menu_three_view);
		kfdh_but = (TextView) findview(R.id.kfdh_but);
		bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);
		kfdh_but.setText(getString(R.string.bot_text_2)
				+ MyLibeApplication.appInst.getLoginfo().getPhone());
		bot_left_text_view.setText(MyLibeApplication.appInst.bot_st);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		menu_three_view.setLayoutManager(linearLayoutManager);
		findview(R.id.top_left_but).setOnClickListener(this);
		findview(R.id.top_right_but_1).setOnClickListener(this);
		findview(R.id.top_right_but_2).setOnClickListener(this);
		kfdh_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_left_but) {
			this.finish();
		} else if (id == R.id.top_right_but_2) {
			// 弹出三级目录
			View contentViewRoot = LayoutInflater.from(mActivity).inflate(
					R.layout.threetypepop_layout, null);
			ThreeTypePop threetypepop = new ThreeTypePop(mActivity,
					contentViewRoot, three_mens, pop_select_index, this);
			// The popup is aligned to the right screen edge, then moved left by the button width
			// plus 15 px; for a 120 px wide button, x drops by 135.
			int[] posXY = calculatePopWindowPos(v, contentViewRoot);
			int DimenX = v.getWidth() + 15;
			posXY[0] = posXY[0] - DimenX;
			threetypepop.showAtLocation(v, Gravity.TOP | Gravity.START,
					posXY[0], posXY[1]);
		} else if (id == R.id.top_right_but_1) {
			startActivity(new Intent(mActivity, shopCarActivity));
		} else if (id == R.id.kfdh_but) {
			new SweetAlertDialog(mActivity)
					.setTitleText("温馨提示").setContentText("是否呼叫客服电话")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							// Runtime permission applies from API 23. Without it, the permission
							// is asked for, also when a rationale is due.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
								if (ContextCompat.checkSelfPermission(
										mActivity,
										Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									if (ActivityCompat
											.shouldShowRequestPermissionRationale(
													mActivity,
													Manifest.permission.CALL_PHONE)) {
										LogUtil.e("没权限——2");
									} else {
										LogUtil.e("没权限——1");
									}
									ActivityCompat
											.requestPermissions(
													mActivity,
													new String[] { Manifest.permission.CALL_PHONE },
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
	
	protected abstract void goPhone();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid positions are offset by three for the header row; position 5 maps to list item 2.
		int index = position - 3;
		// Opens only a file that exists on disk and is not flagged for an image update.
		if (list.get(index).isImageUpdated()
				|| !FileUtil.isfile(list.get(index).getFile_path())) {
			AppUtil.showShort(mActivity, "该文件未下载或需要更新");
		} else {
			AppUtil.showShort(mActivity, "打开中");
			WroidUtils.openWps(list.get(index).getFile_path(), mActivity);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (issussic) {
				// The target's grid position (after the three header cells) must lie in the
				// visible range, its first and last cells included. The flag stays set until
				// then, so the pop plays after the scroll ends.
				if (look_index + 3 >= fri_id && look_index + 3 <= Last_id) {
					ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f,
							1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
							ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(200);
					try {
						// getChildAt counts from the first visible cell; with look_index 10 and
						// fri_id 9 this is child 4, grid position 13.
						goods_view.getChildAt(look_index - fri_id + 3)
								.startAnimation(animation);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					issussic = false;
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fri_id = firstVisibleItem;
		// Example: first visible 6 and 9 visible cells give a last position of 14.
		Last_id = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void return_SelectMenus(int index, MenuBen ben) {
		pop_select_index = index;
		// A locked sub-menu opens only through the password prompt, as from the menu bar.
		if (ben.isLocked()) {
			showPassword();
			return;
		}
		// Class id -1 is the 全部 entry, which reloads the goods of the whole parent class this.ben
		// rather than of the chosen sub-menu.
		if (ben.getClassId() == -1) {
			list = DBUtils.getGoodsBensForFristClass(this.ben.getClassId());
			upView();
		} else {
			list = DBUtils.getGoodsBens(ben.getClassId());
			if (list != null && list.size() > 0) {
				upView();
			} else {
				// upView ignores a null list, so an empty list is set instead to clear the grid
				// rather than keep the previous goods.
				list = new ArrayList<GoodsBen>();
				upView();
			}
		}
		// The new choice becomes the search base.
		copy_list = list;
	}

	private void upView() {
		// Without an adapter (the first load was empty) nothing is redrawn; setSelection(0)
		// returns the grid to the top.
		if (adapter != null && list != null) {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			goods_view.setSelection(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Frees Fresco's in-memory image caches while the screen is hidden.
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null && list != null && list.size() > 0) {
			// A visible target pops at once; an off-screen one is scrolled to first and pops from
			// onScrollStateChanged.
			if (isanmo) {
				isanmo = false;
				ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f, 1f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(200);
				goods_view.getChildAt(look_index - fri_id + 3).startAnimation(
						animation);
			} else if (issussic) {
				LogUtil.e("1");
				// Scrolls to the grid position, header cells included.
				goods_view.smoothScrollToPosition(look_index + 3);
			}
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keyed on the result code CODE.LOOK_SUSSIC, not the request code. INDEX_KEY is the viewed item
		// index, and -1 means none.
		switch (resultCode) {
		case CODE.LOOK_SUSSIC:
			int index = data.getIntExtra(CODE.INDEX_KEY, -1);
			if (index != -1) {
				// The returned index is compared against the visible range recorded before leaving
				// the screen.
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
		}
	}

	private void goAnmo(int index) {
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

	private static int[] calculatePopWindowPos(final View anchorView,
			final View contentView) {

		final int windowPos[] = new int[2];

		final int anchorLoc[] = new int[2];

		// 获取锚点View在屏幕上的左上角坐标位置
		anchorView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = anchorView.getHeight();

		final int screenHeight = ScreenUtils.getScreenHeight(anchorView
				.getContext());
		final int screenWidth = ScreenUtils
				.getScreenWidth(anchorView.getContext());

		contentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		final int windowHeight = contentView.getMeasuredHeight();
		final int windowWidth = contentView.getMeasuredWidth();
		// 判断需要向上弹出还是向下弹出显示

		final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

		if (isNeedShowUp) {
			// Both branches right-align the popup to the screen.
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
		// Clearing the text fires the watcher, which restores copy_list before the new choice
		// replaces it.
		goods_search_edittext.setText("");
		goods_search_edittext.clearFocus();
		saveEditTextAndCloseIMM();
		MenuBen bn = three_mens.get(index);
		this.pop_select_index = index;
		// A locked sub-menu is loaded only after returtPassword accepts the password;
		// pop_select_index already points at it.
		if (bn.isLocked()) {

			this.showPassword();

		} else {
			if (bn.getClassId() == -1) {
				this.list = DBUtils.getGoodsBensForFristClass(this.ben
						.getClassId());
				this.upView();
			} else {
				list = DBUtils.getGoodsBens(bn.getClassId());
				if (list != null && list.size() > 0) {
					upView();
				} else {
					list = new ArrayList<GoodsBen>();
					upView();
				}
			}
			// The bar highlight moves only for an unlocked choice.
			newThreeMenuAdapter.setSelect(pop_select_index);
			newThreeMenuAdapter.notifyDataSetChanged();
			copy_list = list;
		}
	}

	public abstract void showPassword();

	@Override
	public void returtPassword(String password) {
		goods_search_edittext.clearFocus();
		saveEditTextAndCloseIMM();
		// An empty entry is rejected; otherwise it must equal the level-2 password of the login
		// info exactly.
		if (!StringUtils.isEmpty(password)
				&& MyLibeApplication.appInst.getLoginfo().getL2Password()
						.equals(password)) {
			// Loads the sub-menu remembered in pop_select_index, whether it came from the bar or
			// the popup.
			MenuBen bn = three_mens.get(pop_select_index);
			if (bn.getClassId() == -1) {
				this.list = DBUtils.getGoodsBensForFristClass(this.ben
						.getClassId());
				this.upView();
			} else {
				list = DBUtils.getGoodsBens(bn.getClassId());
				if (list != null && list.size() > 0) {
					upView();
				} else {
					list = new ArrayList<GoodsBen>();
					upView();
				}
			}
			// A single sub-menu has no bar, and so no bar adapter to highlight.
			if (newThreeMenuAdapter != null) {
				newThreeMenuAdapter.setSelect(pop_select_index);
				newThreeMenuAdapter.notifyDataSetChanged();
			}
			copy_list = list;
		} else {
			Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
		}
	}

	private TextWatcher searchGoods = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The pool is created on the first text change and reused.
			if (cachedThreadPool == null) {
				cachedThreadPool = Executors.newCachedThreadPool();
			}
			if (StringUtils.isEmpty(s.toString())) {
				// Clearing the box restores the list synchronously on the UI thread, without a
				// search task.
				list = copy_list;
				upView();
			} else {
				// Stores the text for the task to read; several tasks may run at once on the
				// cached pool.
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

	/**
	 * Searches only within the product ids of copy_list. prams is read when the task runs; the
	 * result is shown only while the box still holds that text, so the latest text wins. Does
	 * nothing when copy_list is empty.
	 */
	private Runnable searcGoodsRun = new Runnable() {
		@Override
		public void run() {
			// The query is read once, so typing during the search does not change what this task
			// looks for.
			final String query = prams;
			if (copy_list != null && copy_list.size() > 0) {
				List<Integer> goodids = new ArrayList<Integer>();
				for (GoodsBen bn : copy_list) {
					// Collects the product ids of the unfiltered list to limit the search to them.
					goodids.add(bn.getProductId());
					LogUtil.d(bn.getProductId() + "");
				}
				final List<GoodsBen> found = DBUtils.goodsSearch_1(query, goodids);
				if (found != null && found.size() > 0) {
					// list and upView are touched on the UI thread only.
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							if (query.equals(goods_search_edittext.getText().toString())) {
								list = found;
								upView();
							}
						}
					});
				} else {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							if (query.equals(goods_search_edittext.getText().toString())) {
								list = new ArrayList<GoodsBen>();
								upView();
							}
						}
					});
				}
			}
		};
	};

}
