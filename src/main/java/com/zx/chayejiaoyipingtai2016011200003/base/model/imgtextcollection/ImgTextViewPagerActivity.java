/*
 * Hosts ImgTextViewPagerFragment in the R.id.fragment container. It forwards the "position" intent
 * extra, default 0, as the fragment's argument.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class ImgTextViewPagerActivity extends MyActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment);
		
		int position = getIntent().getIntExtra("position", 0);
		
		try {
			// The fragment is added only on a fresh start. After recreation the fragment manager
			// restores it, so checking here avoids a second copy.
			if (savedInstanceState == null) {
				Fragment fragment = Fragment.instantiate(this, ImgTextViewPagerFragment.class.getName());
				Bundle b2 = new Bundle();
				b2.putInt("position", position);
				fragment.setArguments(b2);

				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.add(R.id.fragment, fragment);
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
