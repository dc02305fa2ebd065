/*
 * Abstract dialog that asks for a password while showing the username from
 * MyLibeApplication.appInst.getLoginfo(). A subclass's setID, called from the constructor, fills
 * the protected layout and view ids. showDialog then inflates content_id, wires the views, sets
 * the animation and shows the window. The username field is locked. Tapping the button or pressing
 * the keyboard's done action hands the typed password to PasswordInter.returtPassword and closes
 * the dialog.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.inter.PasswordInter;

public abstract class BasePassWordDialog extends Dialog {
	private LinearLayout login_root_view;
	private EditText username_view;
	private EditText passwrod_view;
	

	private Window window;
	private Button button;
	private Context context;
	private PasswordInter passwordInter;
	/**
	 * Resource ids assigned by setID; each is 0 until it runs.
	 */
	protected int content_id;
	protected int login_roost_viewt_view;
	protected int loging_username_view;
	protected int loging_password_view;
	protected int login_but_ok;
	protected int longin_jz_pass;
	
	public BasePassWordDialog(Context context, PasswordInter passwordInter) {
		super(context);
		this.context = context;
		this.passwordInter = passwordInter;
		// The fullscreen flag and the no-title feature are set here, before showDialog calls
		// setContentView, because requestWindowFeature must come before content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		
		// Runs while this constructor is still executing. A subclass must therefore only assign
		// the inherited ids here and not read its own fields, whose initializers have not run yet.
		setID();
		
	}
	
	
	protected abstract void setID(); 

	public void showDialog() {
		setContentView(content_id);
		initView();

		window = this.getWindow();
		window.setWindowAnimations(R.style.mydialog_Animation);// 设置窗口弹出动画

		show();
	}

	private void initView() {
		login_root_view = (LinearLayout) findViewById(login_roost_viewt_view);
		button = (Button) findViewById(login_but_ok);
		button.setText("确定");
		username_view = (EditText) findViewById(loging_username_view);
		username_view.setText(MyLibeApplication.appInst.getLoginfo()
				.getUsername());
		username_view.setFocusable(false);
		username_view.setKeyListener(null);
		passwrod_view = (EditText) findViewById(loging_password_view);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// The text is passed as is, even when empty; no check is made here.
					BasePassWordDialog.this.passwordInter
							.returtPassword(passwrod_view.getText().toString());
					BasePassWordDialog.this.dismiss();
				
			}
		});
		
		findViewById(longin_jz_pass).setVisibility(View.GONE);

		passwrod_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					BasePassWordDialog.this.passwordInter
							.returtPassword(passwrod_view.getText().toString());
					BasePassWordDialog.this.dismiss();
				}
				return false;
			}
		});

		DisplayMetrics metric = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels;

		// The root view gets four fifths of each screen side, using integer division. For example,
		// a 1080x1920 screen gives 1080-216=864 by 1920-384=1536.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(width - width / 5 * 1), (height - height / 5 * 1));
		login_root_view.setLayoutParams(layoutParams);
	}

}
