/*
 * Shows one position's details. It reads the position id passed as the "id" extra and starts a
 * PositionDetailRequest for it. When the request reports flag 0, it copies name, number, pay and
 * duty from the loaded JoinUs into four text views. The apply button opens JoinUsApplyActivity
 * with no extras, and the left action bar button acts like the system back key.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.joinus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.PositionDetailRequest;
import unnamed.RequestCallback;

public class JoinUsDetailActivity extends MyActivity implements RequestCallback {
	TextView nameText;
	TextView numText;
	TextView moneyText;
	TextView dutyText;
	Button applyButton;

	PositionDetailRequest detailLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinus_detail_activity);

		Bundle data = getIntent().getExtras();
		// The id comes from JoinUsFragment.addRow, which puts the tapped row's pid under this key.
		String pid = data.getString("id");
		// The request starts before the views are looked up, so onRequestSuccess must not arrive
		// synchronously during this call.
		detailLoader = new PositionDetailRequest(this, pid);
		detailLoader.loadPositionDetail();

		nameText = (TextView) findViewById(R.id.index_home_joinus_detail_name);
		numText = (TextView) findViewById(R.id.index_home_joinus_detail_num);
		moneyText = (TextView) findViewById(R.id.index_home_joinus_detail_money);
		dutyText = (TextView) findViewById(R.id.index_home_joinus_detail_duty);
		applyButton = (Button) findViewById(R.id.index_home_joinus_detail_button);
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JoinUsDetailActivity.this, JoinUsApplyActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRequestSuccess(int flag) {
		// 0: the position detail has been loaded
		if (flag == 0) {
			nameText.setText(detailLoader.getJoinUs().getPname());
			numText.setText(detailLoader.getJoinUs().getPnum());
			moneyText.setText(detailLoader.getJoinUs().getPmoney());
			dutyText.setText(detailLoader.getJoinUs().getPduty());
		}
	}

	/**
	 * An error leaves the text views as the layout defines them and shows nothing to the user.
	 */
	@Override
	public void onRequestFailure(String error, int flag) {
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
	protected String getActionBarTitle() {
		return "职位详情";
	}

}
