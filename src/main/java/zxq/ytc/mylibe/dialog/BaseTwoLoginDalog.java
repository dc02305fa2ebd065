/*
 * Abstract dialog that collects an account and a password and hands them to
 * PasswordInter.returtPassword as one string joined by a slash. As in the other password dialog,
 * setID from the constructor supplies the layout and view ids. showDialog then inflates
 * content_id, wires the views, sets the animation and shows the dialog. Both fields are editable
 * here, and the callback fires only when neither is empty; otherwise a toast appears and the
 * dialog stays open.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class BaseTwoLoginDalog extends Dialog {
	private LinearLayout login_root_view;
	private EditText username_view;
	private EditText passwrod_view;

	private Window window;
	private Button button;
	private Context context;
	private PasswordInter passwordInter;
	/**
	 * Resource ids that setID must assign before showDialog reads them.
	 */
	protected int content_id;
	protected int login_roost_viewt_view;
	protected int loging_username_view;
	protected int loging_password_view;
	protected int login_but_ok;
	protected int longin_jz_pass;

	public BaseTwoLoginDalog(Context context, PasswordInter passwordInter) {
		super(context);
		this.context = context;
		this.passwordInter = passwordInter;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);

		// Called during construction, so subclass field initializers have not yet run when it
		// executes.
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
		username_view = (EditText) findViewById(loging_username_view);

		passwrod_view = (EditText) findViewById(loging_password_view);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!StringUtils.isEmpty(username_view.getText().toString())
						&& !StringUtils.isEmpty(passwrod_view.getText()
								.toString())) {
					// Account u1 and password p1 arrive as the single string u1/p1.
					BaseTwoLoginDalog.this.passwordInter
							.returtPassword(username_view.getText().toString()
									+ "/"
									+ passwrod_view.getText().toString());
					BaseTwoLoginDalog.this.dismiss();
				} else {
					Toast.makeText(context, "账号或密码为空", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// The view with id longin_jz_pass is hidden in this dialog.
		findViewById(longin_jz_pass).setVisibility(View.GONE);

		passwrod_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Unlike the other dialogs, this listener reacts to every editor action, not only
				// IME_ACTION_DONE. It returns false, so the keyboard's default handling still
				// runs.
				if (!StringUtils.isEmpty(username_view.getText().toString())
						&& !StringUtils.isEmpty(passwrod_view.getText()
								.toString())) {
					BaseTwoLoginDalog.this.passwordInter
							.returtPassword(username_view.getText().toString()
									+ "/"
									+ passwrod_view.getText().toString());
					BaseTwoLoginDalog.this.dismiss();
				} else {
					Toast.makeText(context, "账号或密码为空", Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		});

		DisplayMetrics metric = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels;

		// Four fifths of each screen side, using integer division: a 720 pixel width gives
		// 720-144=576.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(width - width / 5 * 1), (height - height / 5 * 1));
		login_root_view.setLayoutParams(layoutParams);
	}

}
