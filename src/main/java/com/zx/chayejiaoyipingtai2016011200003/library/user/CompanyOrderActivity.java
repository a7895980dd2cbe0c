/*
 * Hosts MyOrderListFragment in seller mode, passing it the orderStatus extra from the launching
 * intent, and makes the action bar back button act like the system back key.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class CompanyOrderActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		// On recreation the fragment manager restores the tagged fragment itself, so adding it
		// again would stack a second list.
		if (savedInstanceState == null) {
			MyOrderListFragment fragment = MyOrderListFragment.newInstance(
					"seller", getIntent().getStringExtra("orderStatus"));

			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, fragment, "fragment").commit();
		}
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
				onBackPressed();
			}
		});
		return true;
	}
}
