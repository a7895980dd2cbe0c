/*
 * Auto-rotating banner of ad images shown in a ViewPager filled by AdImgPagerAdapter. While the
 * fragment is started, a single-thread scheduler advances currentPage every five seconds and posts
 * a message whose handler moves the pager. Manual swipes write the selected page back into
 * currentPage, so rotation continues from there.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdImgPagerAdapter;

public class ADFragment extends Fragment {

	private AdImgPagerAdapter adapter;
	private ViewPager pager;

	private ScheduledExecutorService scheduler;
	private int currentPage = 0;// 当前页

	/**
	 * Created without a Looper argument, the Handler is bound to the thread that constructs the
	 * fragment, so setCurrentItem runs there and not on the scheduler thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			pager.setCurrentItem(currentPage);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.ad_fragment, null);

		pager = (ViewPager) v.findViewById(R.id.ad_viewpager);

		adapter = new AdImgPagerAdapter(getChildFragmentManager(), this.getActivity());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		return v;
	}

	@Override
	public void onStart() {
		// A new executor is made on every start because the one shut down in onStop cannot be
		// reused; the first tick comes after 1 second.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 每隔五秒自动滚动
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5, TimeUnit.SECONDS);

		super.onStart();
	}

	@Override
	public void onStop() {
		scheduler.shutdown();
		super.onStop();
	}

	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// Wraps around: with 3 ads and currentPage 2, (2+1)%3 gives 0. The ad list must be
			// non-empty, since its size is the divisor.
			currentPage = (currentPage + 1) % AppData.getInstance().adItems.size();
			handler.obtainMessage().sendToTarget();
		}
	}

}
