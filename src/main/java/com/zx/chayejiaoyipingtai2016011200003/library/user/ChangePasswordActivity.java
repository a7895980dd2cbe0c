/*
 * Lets a logged-in user change the password: the confirm button reads the three fields, checks
 * them locally and hands the old and new values to ChangePasswordApi, which reports back through
 * this activity's RequestCallback methods. A loading indicator is shown before the request and
 * cleared when a success result arrives, and code 0 shows a message and closes the screen. Without
 * a user id, the button opens the login screen instead of sending anything.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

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
import unnamed.ChangePasswordApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class ChangePasswordActivity extends MyActivity implements RequestCallback {

	private ChangePasswordApi passwordPresenter;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText newPasswordAgainEdit;
	private Button ensureButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);
		// The API object gets this activity as its callback, so onRequestSuccess and
		// onRequestFailure receive its results.
		passwordPresenter = new ChangePasswordApi(this);

		bindViews();
	}

	private void bindViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		newPasswordAgainEdit = (EditText) findViewById(R.id.et_new_password_again);

		ensureButton = (Button) findViewById(R.id.change_password_ensure);
		ensureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a null id counts as logged out here, and the request is never sent without
				// an id.
				if (AppData.getInstance().user.getUserId() == null) {
					try {
						Intent intent = new Intent(
								ChangePasswordActivity.this,
								Class.forName(LoginActivity.class.getName()));
						startActivity(intent);
						ActivityTransition.openModal(ChangePasswordActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					String oldPassword = oldPasswordEdit.getText().toString();
					String newPassword = newPasswordEdit.getText().toString();
					String newAgainPassword = newPasswordAgainEdit.getText()
							.toString();

					if (validateInputs(oldPassword, newPassword,
							newAgainPassword)) {
						// Loading is shown before the call so that the result callback can clear
						// it.
						showLoading(true);
						passwordPresenter.changePassword(oldPassword,
								newPassword);
					}
				}
			}
		});
	}

	/**
	 * 验证输入框信息
	 */
	private boolean validateInputs(String oldPassword, String newPassword,
			String newAgainPassword) {
		// Checks run in order and stop at the first failure, so only one message shows. For
		// example, old "a", new "b" and repeat "c" pass the three empty checks and fail the match
		// check.
		if (oldPassword.equals("")) {
			ToastUtil.showMessage(this, "");
			return false;
		} else if (newPassword.equals("")) {
			ToastUtil.showMessage(this, "");
			return false;
		} else if (newAgainPassword.equals("")) {
			ToastUtil.showMessage(this, "");
			return false;
		} else if (!newPassword.equals(newAgainPassword)) {
			ToastUtil.showMessage(this, "");
			return false;
		}
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				ActivityTransition.closeBack(ChangePasswordActivity.this);
			}
		});
		return true;
	}

	@Override
	public void onRequestSuccess(int code) {
		showLoading(false);
		switch (code) {
		// Only code 0 is handled; any other code just clears the loading indicator.
		case 0:
			ToastUtil.showMessage(this, "");
			finish();
			ActivityTransition.closeBack(ChangePasswordActivity.this);
			break;
		}
	}

	@Override
	public void onRequestFailure(String message, int errorCode) {
		UiUtils.dismissDialog(getSupportFragmentManager());
		ToastUtil.showMessage(this, message);
	}
}
