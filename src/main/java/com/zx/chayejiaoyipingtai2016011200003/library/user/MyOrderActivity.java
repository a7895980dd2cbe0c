/*
 * Hosts a single buyer order list fragment, with no status filter, in a plain fragment container
 * that has a back button.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class MyOrderActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		// On recreation the fragment manager restores the fragment tagged "fragment". Adding it
		// only on a fresh start keeps two copies from stacking in the container.
		if (savedInstanceState == null) {
			MyOrderListFragment fragment = MyOrderListFragment.newInstance("buyer", null);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, "fragment")
					.commit();
		}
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

}
