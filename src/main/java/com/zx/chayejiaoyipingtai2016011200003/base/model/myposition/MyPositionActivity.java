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
		FragmentTransaction ft = fm.beginTransaction();
		// Adding runs on every create, so after recreation a second fragment instance may be added
		// over the restored one.
		ft.add(R.id.myposition_content, new MyPositionFragment());
		ft.commit();
	}
}
