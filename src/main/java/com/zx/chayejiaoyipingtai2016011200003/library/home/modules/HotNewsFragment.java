/*
 * Shows up to two recommended news headlines on the home page, and each one opens a news detail
 * screen. onCreate starts loadRecommendedNews on a HomeRequest bound to this fragment.
 * onRequestSuccess reads the results from getFloorAds() into the two title views, and
 * onViewCreated also calls it, so the same code fills the views whichever of the data or the views
 * comes first.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeAd;

import unnamed.HomeRequest;
import unnamed.RequestCallback;

/**
 * 首页推荐新闻
 */
public class HotNewsFragment extends MyFragment implements RequestCallback {

	public static HotNewsFragment newInstance() {
		HotNewsFragment fragment = new HotNewsFragment();
		return fragment;
	}

	TextView titleView1, titleView2;
	LinearLayout layout;
	HomeRequest dataManager = new HomeRequest(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager.loadRecommendedNews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hot_news, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		layout = (LinearLayout) view.findViewById(R.id.hot_news_layout);
		titleView1 = (TextView) view.findViewById(R.id.hot_news_1);
		titleView2 = (TextView) view.findViewById(R.id.hot_news_2);
		// The block stays hidden until at least one recommended item exists. Calling
		// onRequestSuccess(0) here fills it when the data arrived before the views did.
		layout.setVisibility(View.GONE);
		onRequestSuccess(0);
	}

	@Override
	public void onRequestSuccess(int taskId) {
		// Before onViewCreated there are no views to fill, so the call returns and the later call
		// from onViewCreated does the work.
		if (layout == null) {
			return;
		}
		// One item shows the first headline and hides the second. With two or more, the block
		// below shows the second as well. Three items show items 0 and 1 only, and an empty list
		// leaves the block hidden.
		if (dataManager.getFloorAds().size() > 0) {
			layout.setVisibility(View.VISIBLE);
			titleView1.setText(dataManager.getFloorAds().get(0)
					.getName());
			// The click handlers read getFloorAds() at tap time, so each opens whatever is at
			// index 0 or 1 when tapped, passing its nid as "id".
			titleView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 启动新闻详情
					try {
						Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.news.NewsDetailActivity"));
						intent.putExtra("id", dataManager.getFloorAds().get(0)
								.getNid());
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
			titleView2.setVisibility(View.GONE);
		}
		// This block runs after the first one, so its VISIBLE overrides the GONE set there.
		if (dataManager.getFloorAds().size() > 1) {
			titleView2.setText(dataManager.getFloorAds().get(1)
					.getName());
			titleView2.setVisibility(View.VISIBLE);
			titleView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// 启动新闻详情
						Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.news.NewsDetailActivity"));
						intent.putExtra("id", dataManager.getFloorAds().get(1)
								.getNid());
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void onRequestFailure(String error, int taskCode) {
	}
}
