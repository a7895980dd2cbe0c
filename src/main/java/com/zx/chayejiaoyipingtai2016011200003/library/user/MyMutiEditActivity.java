/*
 * Lets the user edit a text passed in as the "content" extra and hands it back. The save button
 * returns the edited text under the same key with RESULT_OK and closes the screen. Back or the
 * left button closes it without setResult, so the caller gets RESULT_CANCELED.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;

public class MyMutiEditActivity extends MyActivity {
	private Button saveButton;
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_comment_activity);

		saveButton = (Button) findViewById(R.id.enterprise_save_content);
		contentEdit = (EditText) findViewById(R.id.content);
		// A missing "content" extra gives null, which leaves the field empty.
		contentEdit.setText(getIntent().getStringExtra("content"));
		// Clears the layout's hint so an empty field shows no placeholder.
		contentEdit.setHint("");
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("content", contentEdit.getText().toString());
				setResult(RESULT_OK, data);

				finish();
			}
		});
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftBtn) {
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	public void onBackPressed() {
		// The exit animation is played right after finish so it applies to this screen's closing.
		finish();
		ActivityTransition.playExit(this);
	}
}
