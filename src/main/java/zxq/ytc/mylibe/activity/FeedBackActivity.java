/*
 * Collects a feedback text with optional email, phone and name and sends them through
 * ServiceImp.feedBack, showing a loading dialog until the Retrofit callback answers.
 */
package zxq.ytc.mylibe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.http.respons.ResponsBase;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText content_view;
	private EditText em_view;
	private EditText phone_view;
	private EditText name_view;
	private String content;
	private String email;
	private String phone;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		content_view = (EditText) findview(R.id.content_view);
		em_view = (EditText) findview(R.id.em_view);
		phone_view = (EditText) findview(R.id.phone_view);
		name_view = (EditText) findview(R.id.name_view);
		findview(R.id.fb_back_but).setOnClickListener(this);
		findview(R.id.fb_ok_but).setOnClickListener(this);
	}

	/**
	 * Reads all four fields at each submit; only the content is required, and the network is
	 * checked before any request is made, so a missing connection only shows a message.
	 */
	private void getData() {
		content = content_view.getText().toString();
		email = em_view.getText().toString();
		phone = phone_view.getText().toString();
		name = name_view.getText().toString();
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(FeedBackActivity.this, "反馈内容不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (AppUtil.NetworkAvailable(FeedBackActivity.this)) {
			this.showLoadDialog(FeedBackActivity.this, "提交中");
			// Email, phone and name are sent as typed, empty strings included.
			ServiceImp.feedBack(content, email, phone, name,
					new Callback<ResponsBase>() {
						@Override
						public void success(ResponsBase responsBase,
								Response response) {
							// The dialog is dismissed on both outcomes. Success shows the server's
							// info text; failure the time-out message.
							DimsDialog();
							// The screen stays open after a success, so the fields keep their
							// text.
							Toast.makeText(FeedBackActivity.this,
									responsBase.getInfo(), Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void failure(RetrofitError error) {
							DimsDialog();
							AppUtil.showTimeOut(FeedBackActivity.this);
							error.printStackTrace();
						}
					});
		} else {
			AppUtil.showShort(FeedBackActivity.this, "无网络连接");
		}

	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen without sending; the OK button submits.
		int id = v.getId();
		if (id == R.id.fb_back_but) {
			this.finish();
		} else if (id == R.id.fb_ok_but) {
			getData();
		}
	}
}
