/*
 * Collects a name, a phone number and free text for a position application and checks that none of
 * them is empty. It then hands them to a PositionApplyRequest, which reports back through this
 * activity's RequestCallback methods. A success with flag 9 closes the screen, while a failure
 * keeps the form open.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.joinus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.PositionApplyRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class JoinUsApplyActivity extends MyActivity implements RequestCallback {

	EditText nameEdit;
	EditText phoneEdit;
	EditText contentEdit;

	/**
	 * Created once in onCreate with this activity as callback, so every submit reports to
	 * onRequestSuccess or onRequestFailure here.
	 */
	PositionApplyRequest applier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinus_apply_activity);

		applier = new PositionApplyRequest(this);

		nameEdit = (EditText) findViewById(R.id.index_home_joinus_apply_name);
		phoneEdit = (EditText) findViewById(R.id.index_home_joinus_apply_phone);
		contentEdit = (EditText) findViewById(R.id.index_home_joinus_apply_content);

		Button btn = (Button) findViewById(R.id.index_home_joinus_apply_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString();
				String phone = phoneEdit.getText().toString();
				String content = contentEdit.getText().toString();

				// Only exact empty strings are rejected: a field holding a single space passes and
				// is sent as it is.
				if (name.equals("") || phone.equals("") || content.equals("")) {
					ToastUtil.show(getApplicationContext(),"输入信息不能为空，请填写完整");
					return;
				}

				// The loading indicator is turned off in the flag 9 branch of onRequestSuccess
				// and in onRequestFailure.
				showLoading(true);
				applier.submitPosition(name, phone, content);
			}
		});

	}

	/**
	 * Flags other than 9 are ignored and change nothing on screen.
	 */
	@Override
	public void onRequestSuccess(int flag) {
		// 9: the application request has finished
		if (flag == 9) {
			showLoading(false);
			ToastUtil.show(JoinUsApplyActivity.this,"申请成功，请等待联系");
			finish();
		}
	}

	@Override
	public void onRequestFailure(String error, int flag) {
		// The failure path hides the loading indicator, shows a toast and leaves the form open for another try.
		showLoading(false);
		ToastUtil.show(JoinUsApplyActivity.this,"申请失败，请重试");
	}
}
