/*
 * Shows the user's forum favorites in two sections: a grid fed by getFavorites and a list fed by
 * getOtherFavorites. onCreate starts a FavorListLoader, and each success callback rebuilds both
 * adapters from the loader's current lists and toggles the section headings and the empty layout
 * to match. A grid tap opens a topic list; a list tap opens a topic detail page with its url,
 * topic id and favorite id. reload lets the parent page ask for fresh data.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.NoScrollGridView;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.NoScrollListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSFavorItem;

import unnamed.BBSFavorAdapter;
import unnamed.Constants;
import unnamed.BBSFavorListAdapter;
import unnamed.FavorListLoader;
import unnamed.RequestCallback;

public class BBSFavorFragment extends MyFragment implements RequestCallback {

	private NoScrollGridView favorGrid;
	private NoScrollListView favorList;
	private BBSFavorAdapter gridAdapter;
	private BBSFavorListAdapter listAdapter;
	private FavorListLoader favorLoader;

	private TextView blockTitle, topicTitle;
	private LinearLayout emptyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts before the view exists; the callbacks then use the views found in
		// onCreateView.
		favorLoader = new FavorListLoader(this);
		favorLoader.loadFavorites();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbs_favor_fragment, container, false);
		blockTitle = (TextView) view.findViewById(R.id.bbs_block_title);// 板块子类标题
		topicTitle = (TextView) view.findViewById(R.id.bbs_topic_title);// 话题帖子标题

		emptyLayout = (LinearLayout) view.findViewById(R.id.bbs_nofavor_layout);

		favorGrid = (NoScrollGridView) view.findViewById(R.id.noscrollgridview);
		favorList = (NoScrollListView) view.findViewById(R.id.noscrolllistview);
		favorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions index getFavorites, the same list passed to gridAdapter in
				// onRequestSuccess.
				BBSFavorItem item = favorLoader.getFavorites().get(position);
				Intent intent = new Intent(getActivity(), BBSTopicListActivity.class);
				intent.putExtra("minId", item.getTargetId());
				startActivity(intent);
			}
		});
		favorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions index getOtherFavorites, the list behind listAdapter.
				BBSFavorItem item = favorLoader.getOtherFavorites().get(position);
				Intent intent = new Intent(getActivity(), BBSTopicDetailActivity.class);
				// The item's url is treated as a relative path and appended to the server's folder.
				intent.putExtra("url", Constants.SERVER_URL.substring(0, Constants.SERVER_URL.lastIndexOf('/') + 1) + item.getUrl());
				// The target id is passed as the topic id, and the favorite's own id is passed
				// separately.
				intent.putExtra("topicId", item.getTargetId());
				intent.putExtra("favorId", item.getId());
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * The null check covers calls made before onCreate has built the loader, such as a tab switch
	 * in the parent page.
	 */
	public void reload() {
		if (favorLoader != null) {
			favorLoader.loadFavorites();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onRequestSuccess(int actionId) {
		showLoading(false);
		// The empty layout shows only when both lists are null or empty; one non-empty list is
		// enough to hide it.
		if ((favorLoader.getFavorites() == null || favorLoader.getFavorites().size() == 0)
				&& (favorLoader.getOtherFavorites() == null || favorLoader.getOtherFavorites().size() == 0)) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}

		// Each heading follows its own section, so for example one grid item and no list items
		// gives a visible block heading and a hidden topic heading.
		if (favorLoader.getFavorites() == null || favorLoader.getFavorites().size() == 0) {
			blockTitle.setVisibility(View.GONE);
		} else {
			blockTitle.setVisibility(View.VISIBLE);
		}
		if (favorLoader.getOtherFavorites() == null || favorLoader.getOtherFavorites().size() == 0) {
			topicTitle.setVisibility(View.GONE);
		} else {
			topicTitle.setVisibility(View.VISIBLE);
		}
		// New adapters are built on every success rather than updating the old ones, so each
		// reload shows the loader's lists as they are at this moment.
		gridAdapter = new BBSFavorAdapter((MyActivity) getActivity(), this, favorLoader.getFavorites());
		listAdapter = new BBSFavorListAdapter((MyActivity) getActivity(), this, favorLoader.getOtherFavorites());
		favorGrid.setAdapter(gridAdapter);
		favorList.setAdapter(listAdapter);
	}

	@Override
	public void onRequestFailure(String message, int actionId) {
		showLoading(false);
		blockTitle.setVisibility(View.GONE);
		topicTitle.setVisibility(View.GONE);
	}

}
