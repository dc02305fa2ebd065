/*
 * Home-screen fragment that shows a background image, a horizontal RecyclerView of menu entries
 * loaded from DBUtils, order/update/more buttons, a collapsible menu panel and optional VR and web
 * buttons. Subclasses supply the background, ids, adapter, target Activity classes and a password
 * dialog; onCreateView calls setBg_uri, setID and setNextActivity in that order, and onViewCreated
 * then reads the fields they set. A menu tap builds an Intent into go_next_intent and starts it
 * directly, or for locked entries shows the dialog, after which returtPassword starts that stored
 * Intent only if the second-level password matches.
 */
package zxq.ytc.mylibe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.activity.LingDu_New_MainActivity;
import zxq.ytc.mylibe.activity.WebViewActivity;
import zxq.ytc.mylibe.adapter.New_MainMenuAdapter_R;
import zxq.ytc.mylibe.base.BaseFragment;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.myclass.SpaceItemDecoratio;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class New_MainFragment extends BaseFragment implements View.OnClickListener,PasswordInter {
	/**
	 * Reloaded from DBUtils in onViewCreated and upMenu_View; the item listener indexes into it by
	 * adapter position.
	 */
	protected List<MenuBen> menu_bens;
	private RecyclerView mRecyclerView;
	protected New_MainMenuAdapter_R adapter_r;
	private SimpleDraweeView bg_view;
	private ImageView order_img_view, more_img_view, updata_img_view;
	private TextView order_text_view, updata_text_view, more_text_view;
	private View up_but_view, more_but_view, order_but_view,ld_menu_but,vr_but_view,wz_but_view;
	private LinearLayout ld_menu_root_view;
	private ImageView vr_img_view,wz_img_view;
	/**
	 * Read only in onViewCreated, so they take effect only if set before that, for example in one
	 * of the onCreateView hooks.
	 */
	protected boolean isopen_vr_but=false,isopen_wz_but=false;
	protected String vr_url="",wz_url="";
	/**
	 * Filled by setNextActivity and used as the target components of the Intents built here.
	 */
	protected Class<?> shopCarActivity,dowActivity,moreActivity,onePhotoActivity,lindutwoMenuActivity,goodsGrdviewActivity,bookActivity;
	/**
	 * When true, entries with display type 0 skip the direct one-photo route and go through the
	 * second-level menu check.
	 */
	protected boolean isOnphoenGoTwoMenuFlag=false;
	/**
	 * Tracks whether ld_menu_root_view is currently shown; the menu button flips it on each click.
	 */
	protected boolean isshow_menu=false;
	/**
	 * When false, onViewCreated hides the toggle button and shows the menu panel permanently.
	 */
	protected boolean isshow_menu_but=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_mainfragment_layout, container,false);
		setBg_uri();
		setID();
		setNextActivity();
		// Cached here and used in onViewCreated to choose the background image.
		loginfo=MyLibeApplication.appInst.getLoginfo();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView = (RecyclerView) findview(R.id.new_main_fragment_menu_view);
		bg_view = (SimpleDraweeView) findview(R.id.bg_view);
		order_img_view = (ImageView) findview(R.id.order_img_view);
		more_img_view = (ImageView) findview(R.id.more_img_view);
		updata_img_view = (ImageView) findview(R.id.updata_img_view);
		order_text_view = (TextView) findview(R.id.order_text_view);
		updata_text_view = (TextView) findview(R.id.updata_text_view);
		more_text_view = (TextView) findview(R.id.more_text_view);
		up_but_view = findview(R.id.updata_but_view);
		more_but_view = findview(R.id.more_but_view);
		order_but_view = findview(R.id.order_but_view);
		ld_menu_but=findview(R.id.ld_menu_but);
		ld_menu_root_view= (LinearLayout) findview(R.id.ld_menu_root_view);
		vr_but_view=findview(R.id.vr_but_view);
		wz_but_view=findview(R.id.wz_but_view);
		wz_img_view= (ImageView) findview(R.id.wz_img_view);
		vr_img_view= (ImageView) findview(R.id.vr_img_view);
		if (!isshow_menu_but){
			ld_menu_but.setVisibility(View.GONE);
			ld_menu_root_view.setVisibility(View.VISIBLE);
		}
		// Loaded before initAdapter so the subclass adapter can use it; adapter_r must be non-null
		// afterwards because the listener is attached to it directly.
		menu_bens = DBUtils.getNewButtonMenus();
		initAdapter();
		adapter_r.setMyOnItemLister(myOnItemLister);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// The decoration gets the new_menu_v_sp dimension in pixels as its third argument and zero
		// for the others.
		mRecyclerView.addItemDecoration(new SpaceItemDecoratio(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.new_menu_v_sp), 0));
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setAdapter(adapter_r);
		// An empty Background_Index falls back to the bundled drawable; otherwise the image server
		// prefix and the index string are concatenated into the URL.
		if(StringUtils.isEmpty(loginfo.getBackground_Index())){
			bg_view.setImageURI(ImageLoadUtil.getUriForID(R.drawable.new_main_fragment_bg));
		} else {
			bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_Index());
		}
		order_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.new_men_top_text_color));
		updata_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.new_men_top_text_color));
		more_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.new_men_top_text_color));
		order_img_view.setImageResource(R.drawable.w_dd_img);
		more_img_view.setImageResource(R.drawable.w_more_img);
		updata_img_view.setImageResource(R.drawable.up_img_img);
		// Each of these buttons is made visible here only when its flag is set.
		if (isopen_vr_but){
			vr_but_view.setVisibility(View.VISIBLE);
			vr_img_view.setImageResource(R.drawable.go_vr_img);
		}
		if (isopen_wz_but){
			wz_but_view.setVisibility(View.VISIBLE);
			wz_img_view.setImageResource(R.drawable.go_wz_img);
		}
		up_but_view.setOnClickListener(this);
		more_but_view.setOnClickListener(this);
		order_but_view.setOnClickListener(this);
		ld_menu_but.setOnClickListener(this);
		vr_but_view.setOnClickListener(this);
		wz_but_view.setOnClickListener(this);
	}

	/**
	 * 更新菜单数据了
	 */
	public void upMenu_View() {
		/**
		 * 完成菜单部分的布局
		 */
		menu_bens = DBUtils.getNewButtonMenus();
		// Before initAdapter has run, adapter_r is null and nothing is refreshed; a null or empty
		// result gives the adapter an empty list, and selection is reset to the first item in both
		// cases.
		if (adapter_r != null) {
			if (menu_bens != null && menu_bens.size() > 0) {
				// 把菜单添加到菜单栏上
				adapter_r.setList(menu_bens);
				adapter_r.setSelect_inex(0);
				adapter_r.notifyDataSetChanged();
			} else {
				adapter_r.setList(new ArrayList<MenuBen>());
				adapter_r.setSelect_inex(0);
				adapter_r.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Holds the Intent from the latest menu tap so returtPassword can launch it once the password
	 * is entered; each later tap replaces it.
	 */
	private Intent go_next_intent;
	private MyOnItemLister myOnItemLister = new MyOnItemLister() {
		@Override
		public void myOnItemLister(int position) {
			LogUtil.e(menu_bens.get(position).getClassName());
			adapter_r.setSelect_inex(position);
			adapter_r.notifyDataSetChanged();
			// Routing order: display type 0 without the flag goes to onePhotoActivity; otherwise
			// entries with second-level menus go to lindutwoMenuActivity; otherwise typeId 6, then
			// typeId 3, then display types 0, 1 and 4 are tried in turn. Example: display type 1,
			// typeId 3 and no second level opens the goods grid with GO_NEXT_FLAG 1, because
			// typeId is checked first. Any other combination starts nothing and only logs.
			if (menu_bens.get(position).getDisplayType()==0&&!isOnphoenGoTwoMenuFlag){
				go_next_intent = new Intent(mActivity,
						onePhotoActivity);
				go_next_intent.putExtra(
						CODE.DATA_KEY,
						menu_bens.get(position));
				// A locked entry shows the dialog instead of starting; the Intent stays in
				// go_next_intent for returtPassword.
				if (menu_bens.get(position).isLocked()) {
					showDialog();
				} else {
					mActivity
							.startActivity(go_next_intent);
				}
			}else{
				// A null or empty second-level list from DBUtils means the entry has no sub-menu.
				if (DBUtils.getTwoMenuForClassID(menu_bens.get(position).getClassId()) != null
						&& DBUtils.getTwoMenuForClassID(menu_bens.get(position).getClassId()).size() != 0) {
					// 有二级
					LogUtil.e("有二级");
					go_next_intent = new Intent(mActivity,
							lindutwoMenuActivity);
					go_next_intent.putExtra(
							CODE.DATA_KEY,
							menu_bens.get(position));
					if (menu_bens.get(position).isLocked()) {
						showDialog();
					} else {
						mActivity
								.startActivity(go_next_intent);
					}
				} else {
					if (menu_bens.get(position)
							.getTypeId() == 6) {
						go_next_intent = new Intent(
								mActivity,
								goodsGrdviewActivity);
						go_next_intent.putExtra(
								CODE.GO_NEXT_FLAG,
								2);
						go_next_intent.putExtra(
								CODE.DATA_KEY,
								menu_bens.get(position));
						if (menu_bens.get(position).isLocked()) {
							showDialog();
						} else {
							mActivity
									.startActivity(go_next_intent);
						}
					}
					else if (menu_bens.get(position)
							.getTypeId() == 3) {
						go_next_intent = new Intent(
								mActivity,
								goodsGrdviewActivity);
						go_next_intent.putExtra(
								CODE.GO_NEXT_FLAG,
								1);
						go_next_intent.putExtra(
								CODE.DATA_KEY,
								menu_bens.get(position));
						if (menu_bens.get(position).isLocked()) {
							showDialog();
						} else {
							mActivity
									.startActivity(go_next_intent);
						}
					} else if (menu_bens.get(position)
							.getDisplayType() == 0) {
						go_next_intent = new Intent(
								mActivity,
								onePhotoActivity);
						go_next_intent.putExtra(
								CODE.DATA_KEY,
								menu_bens.get(position));
						if (menu_bens.get(position).isLocked()) {
							showDialog();
						} else {
							mActivity
									.startActivity(go_next_intent);
						}
					} else if (menu_bens.get(position)
							.getDisplayType() == 1) {
						go_next_intent = new Intent(
								mActivity,
								goodsGrdviewActivity);
						// Display type 1 opens the same goods grid as typeId 6 and 3, but with
						// GO_NEXT_FLAG 0.
						go_next_intent.putExtra(
								CODE.GO_NEXT_FLAG,
								0);
						go_next_intent.putExtra(
								CODE.DATA_KEY,
								menu_bens.get(position));
						if (menu_bens.get(position).isLocked()) {
							showDialog();
						} else {
							mActivity
									.startActivity(go_next_intent);
						}
					}else if (menu_bens.get(position)
							.getDisplayType() == 4) {
						go_next_intent = new Intent(
								mActivity,
								bookActivity);
						go_next_intent.putExtra(
								CODE.DATA_KEY,
								menu_bens.get(position));
						if (menu_bens.get(position).isLocked()) {
							showDialog();
						} else {
							mActivity
									.startActivity(go_next_intent);
						}
					}
					// Logs name and class id for every entry without second-level menus, including
					// ones that launched nothing.
					LogUtil.e(menu_bens.get(position)
							.getClassName()
							+ " ID-"
							+ menu_bens.get(position)
							.getClassId());
				}
			}


		}
	};
	protected abstract void initAdapter();

	protected abstract void setBg_uri();

	protected abstract void setID();

	protected abstract void setNextActivity();
	private Loginfo loginfo;

	/**
	 * Buttons are told apart by view id; the update button also sets up_flag on the host Activity
	 * before starting dowActivity.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.more_but_view) {
			startActivity(new Intent(mActivity, moreActivity));
		} else if (v.getId() == R.id.updata_but_view) {
			((LingDu_New_MainActivity)getActivity()).up_flag=CODE.DOWSUSSIC_ONE_2;
			startActivity(new Intent(mActivity, dowActivity));
		} else if (v.getId() == R.id.order_but_view) {
			startActivity(new Intent(mActivity, shopCarActivity));
		}else if (v.getId() == R.id.ld_menu_but) {
			if (isshow_menu){
				ld_menu_root_view.setVisibility(View.GONE);
				isshow_menu=false;
			}else{
				ld_menu_root_view.setVisibility(View.VISIBLE);
				isshow_menu=true;
			}
		}else if (v.getId() == R.id.wz_but_view) {
			Intent wz_intent=new Intent(mActivity,WebViewActivity.class);
			// Both web buttons pass their URL under the same CODE.URL_KYE extra. An unset URL is sent
			// as an empty string.
			wz_intent.putExtra(CODE.URL_KYE, wz_url);
			startActivity(wz_intent);
		}else if (v.getId() == R.id.vr_but_view) {
			Intent vr_intent=new Intent(mActivity,WebViewActivity.class);
			vr_intent.putExtra(CODE.URL_KYE, vr_url);
			startActivity(vr_intent);
		}
	}

	@Override
	public void returtPassword(String password) {
		// Empty input is rejected before comparing, and the comparison uses the current login's L2
		// password.
		if (!StringUtils.isEmpty(password)
				&& MyLibeApplication.appInst.getLoginfo()
				.getL2Password().equals(password)) {
			 // Starts the Intent stored by the last locked menu tap.
			 mActivity.startActivity(go_next_intent);
		} else {
			Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Called for locked menu entries after go_next_intent has been built.
	 */
	public abstract void showDialog();
}
