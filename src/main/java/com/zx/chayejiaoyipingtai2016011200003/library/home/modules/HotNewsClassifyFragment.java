/*
 * Shows news columns in a grid on the home page and opens the tapped column's news list. A HomeApi
 * created with this fragment as its callback starts loadNewsColumns in onCreate. onViewCreated
 * builds a NewsClassifyAdapter over getNewsNav() and sets the click handler, and onRequestSuccess
 * refreshes that adapter once it exists. The style argument is read into the field, but the
 * adapter is always given style A.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsNav;

import unnamed.ActivityTransition;
import unnamed.HomeApi;
import unnamed.NewsClassifyAdapter;
import unnamed.RequestCallback;

/**
 * 首页新闻分类
 */

public class HotNewsClassifyFragment extends MyFragment implements RequestCallback {

	public static HotNewsClassifyFragment newInstance(String style) {
		HotNewsClassifyFragment fragment = new HotNewsClassifyFragment();
		Bundle args = new Bundle();
        args.putString("style", style);
        fragment.setArguments(args);
		return fragment;
	}

	public enum HotNewsClassifyStyle {
		A
	}

	GridView gridView;
	NewsClassifyAdapter adapter;
	HomeApi dataLoader = new HomeApi(this);
	private String style = HotNewsClassifyStyle.A.toString();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataLoader.loadNewsColumns();
		if (getArguments() != null) {
            style = getArguments().getString("style");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hot_news_classify, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gridView = (GridView) view.findViewById(R.id.hot_news_gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position indexes the same list the adapter was built over, so grid cells and
				// getNewsNav() entries line up one to one.
				NewsNav nav = dataLoader.getNewsNav().get(position);
				try {
					Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
					intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.news.NewsListFragment").getName());
					Bundle bundle = new Bundle();
					bundle.putString("_typeId_", nav.getId());
					// NewsListFragment is opened through HomeIntentActivity with the column id
					// under "_typeId_" and "_position_" fixed to the string "1".
					bundle.putString("_position_", "1");
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					ActivityTransition.apply(getActivity());
				} catch (ClassNotFoundException e) {
				}
			}
		});
		adapter = new NewsClassifyAdapter(getActivity(), dataLoader.getNewsNav(), HotNewsClassifyStyle.A.toString());
		gridView.setAdapter(adapter);
	}

	@Override
	public void onRequestSuccess(int taskId) {
		// A success that arrives before onViewCreated finds no adapter and is skipped; the adapter
		// built later reads the already filled list.
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailure(String error, int taskCode) {
	}
}
