/*
 * Lists image-text items, and a tap opens the paged viewer at that item's position. The request
 * starts in onCreate. The adapter is built in onViewCreated from the loader's current list. A
 * success with code 0 while resumed swaps in the loaded list.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyListFragment;

import unnamed.AtlasTextListRequest;
import unnamed.ImageListAdapter;
import unnamed.RequestCallback;

public class ImgTextCollectionFragment extends MyListFragment implements
		RequestCallback {

	private ImageListAdapter adapter;
	private AtlasTextListRequest loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loader = new AtlasTextListRequest(this);
		loader.loadAtlasTexts();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new ImageListAdapter(getActivity(), loader.getAtlasTexts());
		setListAdapter(adapter);
		// A null divider removes the lines between rows.
		getListView().setDivider(null);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);
		// Only the position is passed. ImgTextViewPagerActivity's fragment reloads the list itself
		// and jumps to this position once its own request succeeds.
		Intent intent = new Intent(getActivity(), ImgTextViewPagerActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	@Override
	public void onRequestSuccess(int operaCode) {
		// Results that arrive while the fragment is not resumed are dropped, leaving the list as
		// built in onViewCreated.
		if (isResumed()) {
			switch (operaCode) {
			case 0:
				adapter.setCollections(loader.getAtlasTexts());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexS);
	}

	@Override
	public void onRequestFailure(String msg, int status) {
	}
}
