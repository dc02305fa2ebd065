/*
 * Abstract dialog that takes a price multiplier, a menu row and a password. Once the password
 * equals getLoginfo().getL3Password(), it passes the multiplier and row to DBUtils.priceUp. The
 * constructor reads the menu tree from DBUtils.getChooseMenus and flattens it into all_two_menus.
 * initview shows that list through the adapter, and a row click moves both the adapter's highlight
 * and select_ben. The OK button validates both inputs before calling priceUp.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.PriceUpDialogMenusAdapter;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.Save_Inter;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class BasePriceUpDialog extends Dialog {
	private EditText price_bs_view;
	private EditText password_view;
	private Button save_ok;
	private Button save_qx;
	private TextView title_view;
	private Context context;
	private Save_Inter save_inter;
	private Window window;

	private List<MenuBen> one_menus;

	private List<MenuBen> all_two_menus;
	private PriceUpDialogMenusAdapter adapter;
	private ListView menus_view;
	/**
	 * Row the multiplier applies to. It stays null when DBUtils returns no menus, which sends the
	 * OK button to its no-series branch.
	 */
	private MenuBen select_ben;

	public BasePriceUpDialog(Context context, Save_Inter save_inter) {
		super(context);
		this.context = context;
		this.save_inter = save_inter;
		setID();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);

		this.one_menus = DBUtils.getChooseMenus();
		// With a null or empty result, all_two_menus stays null and initview leaves the list view
		// without an adapter.
		if (one_menus != null && one_menus.size() > 0) {
			this.all_two_menus = new ArrayList<MenuBen>();

			MenuBen menuBen = new MenuBen();
			// Synthetic first row with class id -100, selected by default to match the adapter
			// index 0 set in initview.
			menuBen.setClassId(-100);
			menuBen.setLab_name("所有系列");
			all_two_menus.add(menuBen);
			this.select_ben = menuBen;
			MenuBen one_ben;
			List<MenuBen> list;
			MenuBen two_ben;
			for (int i = 0; i < one_menus.size(); i++) {
				one_ben = one_menus.get(i);
				// Labels are written onto the MenuBen objects returned by DBUtils themselves.
				one_ben.setLab_name(one_ben.getClassName());
				list = one_ben.getList();
				// Only two levels are flattened. A parent A with children B and C adds rows A-B
				// and A-C, while a childless parent D adds D itself.
				if (list != null && list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						two_ben = list.get(j);
						two_ben.setLab_name(one_ben.getClassName() + "-"
								+ two_ben.getClassName());
						all_two_menus.add(two_ben);
					}
				} else {
					all_two_menus.add(one_ben);
				}

			}

		}
	}

	protected abstract void setID();

	public void showDialog() {
		setContentView(R.layout.pricexs_up_layout);
		initview();
		window = this.getWindow();
		window.setWindowAnimations(R.style.mydialog_Animation);// 设置窗口弹出动画
		show();
	}

	private void initview() {
		menus_view = (ListView) findViewById(R.id.menus_view);
		title_view = (TextView) findViewById(R.id.title_view);
		title_view.setText("价格倍数修改");
		save_ok = (Button) findViewById(R.id.ok_but);
		save_qx = (Button) findViewById(R.id.qx_but);
		price_bs_view = (EditText) findViewById(R.id.price_bs);
		password_view = (EditText) findViewById(R.id.password_view);

		if (all_two_menus != null && all_two_menus.size() > 0) {
			adapter = new PriceUpDialogMenusAdapter(context, all_two_menus);
			adapter.setSelet_index(0);
			menus_view.setAdapter(adapter);
			menus_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter.setSelet_index(position);
					adapter.notifyDataSetChanged();
					// Read from the adapter's list, so the selection matches the clicked row.
					select_ben = adapter.getList().get(position);
				}
			});
		}

		password_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Pressing done on the password field runs the same checks as tapping OK.
					save_ok.performClick();
				}
				return false;
			}
		});

		save_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BasePriceUpDialog.this.dismiss();
			}
		});

		save_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String bs = price_bs_view.getText().toString();
				String password = password_view.getText().toString();
				// Checks run in this order: empty multiplier, empty password, wrong password, then
				// parsing. The first failure shows its toast and leaves the dialog open.
				if (StringUtils.isEmpty(bs)) {
					Toast.makeText(context, "请输入价格倍数", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(password)) {
					Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					if (password.equals(MyLibeApplication.appInst.getLoginfo()
							.getL3Password())) {
						try {
							if(select_ben!=null){
								// Double.parseDouble accepts input such as 1.2 and ignores
								// surrounding spaces. Text like 1,2 throws NumberFormatException,
								// which the catch below reports without closing the dialog.
								DBUtils.priceUp(Double.parseDouble(bs),
										select_ben);
								Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
								BasePriceUpDialog.this.dismiss();
							}else{
								Toast.makeText(context, "无任何系列可修改", Toast.LENGTH_SHORT).show();
								BasePriceUpDialog.this.dismiss();
							}
						} catch (NumberFormatException e) {
							Toast.makeText(context, "请输入正确的倍数", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

}
