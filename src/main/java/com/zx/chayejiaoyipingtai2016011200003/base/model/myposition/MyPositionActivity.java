package com.zx.chayejiaoyipingtai2016011200003.base.model.myposition;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

/**
 * Hosts MyPositionFragment in the myposition_content container.
 */
public class MyPositionActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myposition_activity);
		FragmentManager fm = getSupportFragmentManager();
		if (savedInstanceState == null) {
			FragmentTransaction ft = fm.beginTransaction();
			// Adding runs only on the first create; after recreation the fragment manager
			// restores the existing instance.
			ft.add(R.id.myposition_content, new MyPositionFragment());
			ft.commit();
		}
	}
}
