/*
 * A full-screen guide with no title bar. It pages through images whose file names arrive in the
 * "fileNames" intent extra, with a circle indicator bound to the pager. Each name becomes one page
 * built by GuidePagerAdapter.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;

import unnamed.GuidePagerAdapter;

public class GuideActivity extends FragmentActivity {

	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private GuidePagerAdapter adapter;
	private String[] fileNames = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.guide_activity);
		
		viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
		indicator = (CirclePageIndicator)findViewById(R.id.guide_indicator);
		
		// If the extra is absent, this stays null and is passed to the adapter as is.
		fileNames = getIntent().getStringArrayExtra("fileNames");

		adapter = new GuidePagerAdapter(getSupportFragmentManager(), fileNames);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}
	
}
