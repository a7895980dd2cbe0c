/*
 * Shows the sub-categories of one forum category as a list page inside a pager. onCreate reads the
 * category id from the arguments, starts a BbsCategoryLoader and builds the adapter over the
 * loader's category list. When the loader calls back, the spinner is hidden and the adapter is
 * told to redraw. A row tap opens the topic list for that sub-category. The static blockFragments
 * list tracks live instances across newInstance, onCreate and onDestroy.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSCategory;

import java.util.ArrayList;
import java.util.List;

import unnamed.BbsCategoryLoader;
import unnamed.BBSBlockAdapter;
import unnamed.RequestCallback;

public class BBSBlockFragment extends MyFragment implements RequestCallback {

	/**
	 * Static list that every newInstance call appends to; each fragment removes itself when
	 * it is destroyed and adds itself again when a pager creates it anew.
	 */
	public static List<BBSBlockFragment> blockFragments;

	private BbsCategoryLoader categoryLoader;
	private String categoryId;
	private ListView listView;
	private BBSBlockAdapter adapter;

	/**
	 * The category id is kept in the arguments, so a fragment that the system re-creates has it
	 * too.
	 */
	public static BBSBlockFragment newInstance(String categoryId) {
		// Created lazily on the first call and never reset, so it lives as long as the class stays
		// loaded.
		if (blockFragments == null) {
			blockFragments = new ArrayList<BBSBlockFragment>();
		}
		BBSBlockFragment fragment = new BBSBlockFragment();
		fragment.categoryId = categoryId;
		Bundle args = new Bundle();
		args.putString("categoryId", categoryId);
		fragment.setArguments(args);
		// Registered at creation time, before the fragment is attached, so onCreate's contains
		// check finds it and does not add it twice.
		blockFragments.add(fragment);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field set in newInstance is not kept when the system re-creates the fragment, so the
		// arguments are read again here.
		categoryId = getArguments().getString("categoryId");
		if (categoryId != null && !blockFragments.contains(this)) {
			blockFragments.add(this);
		}
		categoryLoader = new BbsCategoryLoader(this);
		categoryLoader.loadCategories(categoryId);
		// The adapter is given the loader's own list; onRequestSuccess never passes a new list, it
		// only calls notifyDataSetChanged, so what is shown depends on that same list object.
		adapter = new BBSBlockAdapter((MyActivity) getActivity(), categoryLoader.getCategories());
		showLoading(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.bbs_block_list_fragment, container, false);
		listView = (ListView) root.findViewById(R.id.listview);
		return root;
	}

	public void reload() {
		categoryLoader.loadCategories(categoryId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes the loader's list directly, so it relies on the adapter
				// showing the items in the same order.
				BBSCategory category = categoryLoader.getCategories().get(position);
				Intent intent = new Intent(getActivity(), BBSTopicListActivity.class);
				// The sub-category's id travels to the topic list under the "minId" key.
				intent.putExtra("minId", category.getId());

				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
	}

	@Override
	public void onRequestSuccess(int actionId) {
		showLoading(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailure(String message, int actionId) {
		showLoading(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (blockFragments != null) {
			blockFragments.remove(this);
		}
	}

}
