/*
 * Generic host screen that shows whatever fragment class is named in the "className" extra,
 * passing the optional "bundle" extra as its arguments. The fragment is added to R.id.fragment
 * only when savedInstanceState is null. After recreation the fragment manager's restored copy is
 * used, so no duplicate is added. Any exception during instantiation is printed and leaves the
 * container empty.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class HomeIntentActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		String className = getIntent().getStringExtra("className");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		try {
			if (savedInstanceState == null) {
				Fragment fragment = Fragment.instantiate(this, className);
				if (bundle != null) {
					fragment.setArguments(bundle);
				}
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.fragment, fragment);
				ft.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftBtn) {
		// The left button acts like the system back key.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
}
