/*
 * Shows home banner ads in a pager with a dot indicator and advances the page every three seconds
 * while the fragment is started. onCreate creates the request object and starts the ad load,
 * onViewCreated binds the pager adapter and indicator, and onRequestSuccess copies the current ad
 * list into the adapter. A scheduled background task computes the next page index and sends a
 * message, and the handler then moves the pager on its own thread rather than the scheduler's.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.HomeAdPagerAdapter;
import unnamed.HomeRequest;
import unnamed.RequestCallback;

/**
 * 简介：首页 - 广告展示
 */
public class ViewPagerFragment extends MyFragment implements RequestCallback {

    HomeRequest presenter;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    HomeAdPagerAdapter bannerAdapter;
    private ScheduledExecutorService scheduler;//定时器
    /**
     * Written by the scheduler thread and read by the handler.
     */
    private int currentPage = 0;//当前显示页面的index
    /**
     * Keeps a second scheduler from starting and tells onStop whether one is running.
     */
    private boolean autoScrolling = false;//自动滑动中

    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }

    public ViewPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the scheduled task and onRequestSuccess read ads from this object.
        presenter = new HomeRequest(this);
        presenter.loadAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.home_indicator);
        RelativeLayout viewPagerLayout = (RelativeLayout) view.findViewById(R.id.viewpager_layout);

        bannerAdapter = new HomeAdPagerAdapter(getActivity(), viewPagerLayout);
        viewPager.setAdapter(bannerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setRadius(6f);

        // Pushes ads that may have loaded before the view existed into the new adapter, passing
        // request code 0 so the ad branch runs.
        onRequestSuccess(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        //ViewPager 自动滚动
        if (!autoScrolling) {
            // A new executor is made on every start because onStop shuts the previous one down,
            // and a shut-down executor accepts no new tasks.
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first advance comes after 3 seconds, then one every 3 seconds.
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 3, 3, TimeUnit.SECONDS);
            autoScrolling = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (autoScrolling) {
            scheduler.shutdown();
            autoScrolling = false;
        }
    }


    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {

                if (presenter.getAds().size() != 0) {
                    // Wraps around the ad count: with 3 ads, page 2 advances to (2 + 1) % 3 = 0.
                    // With no ads the index stays put, which avoids a division by zero.
                    currentPage = (currentPage + 1) % presenter.getAds().size();
                }
                // The message is sent even when there are no ads; the handler then just re-selects
                // the current page.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Any exception from the page change is caught and only logged.
                viewPager.setCurrentItem(currentPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRequestSuccess(int requestCode) {
        // A response can arrive before onViewCreated makes the adapter; its ads are then applied
        // by the call at the end of onViewCreated.
        if (bannerAdapter == null) {
            return;
        }
        // Only request code 0 replaces the adapter's ads; any other code is ignored.
        if (requestCode == 0) {//homeAds；广告滚动变化
            bannerAdapter.setAds(presenter.getAds());
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String requestStatus, int requestCode) {

    }
}
