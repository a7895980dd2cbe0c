/*
 * Lets the user type a message to a company and send it. The company and message ids come from the
 * starting intent, and LeaveMessageApi is created with this activity as its callback. On submit,
 * empty text gives a toast, a missing user id opens the login screen, and otherwise the loading
 * indicator is shown and leaveMessage is called. The result returns through RequestCallback: code
 * 0 shows a toast and closes the screen, and a failure shows the server's message.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.LeaveMessageApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class EnterpriseLeaveMessageActivity extends MyActivity implements RequestCallback {

	private LeaveMessageApi presenter;
	private String companyId;
	private String messageId;
	private EditText contentEdit;
	private Button submitButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_leavemessage_activity);

		Intent intent = getIntent();
		// Either extra is null when absent; both are passed to leaveMessage unchanged.
		companyId = intent.getStringExtra("companyID");
		messageId = intent.getStringExtra("messageID");
		presenter = new LeaveMessageApi(this);
		initViews();
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.content);
		submitButton = (Button) findViewById(R.id.enterprise_leavemessage_ensure);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = contentEdit.getText().toString();
				// Only the exact empty string is rejected; text made only of spaces is sent.
				if (content.equals("")) {
					ToastUtil.showToast(EnterpriseLeaveMessageActivity.this, "请输入内容");
				} else if (AppData.getInstance().user.getUserId() == null) {
					try {
						// The login screen is loaded by class name; if it cannot be found, the
						// exception is logged and the tap does nothing.
						Intent intent = new Intent(EnterpriseLeaveMessageActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
						startActivity(intent);
						ActivityTransition.enterTransition(EnterpriseLeaveMessageActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// The loading indicator shown here is hidden again in onRequestSuccess.
					showLoading(true);
					presenter.leaveMessage(messageId, companyId, content);
				}
			}
		});
	}

	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.enterprise_leave_message);
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
                finish();
                ActivityTransition.closeTransition(EnterpriseLeaveMessageActivity.this);
			}
		});
		return true;
	}

	@Override
	public void onRequestSuccess(int code) {
		showLoading(false);
		// Only code 0 closes the screen; other codes just hide the indicator and keep the typed
		// text.
		switch (code) {
			case 0:
				ToastUtil.showToast(this, "提交成功");
				finish();
				ActivityTransition.closeTransition(this);
				break;
		}
	}

	@Override
	public void onRequestFailure(String message, int code) {
		// The dialog is closed through UiUtils, the server message is shown, and the screen stays
		// open.
		UiUtils.dismissDialog(getSupportFragmentManager());
		ToastUtil.showToast(this, message);
	}
}
