/*
 * Shows a paged list of albums and opens one album's images when a row is tapped. onCreate builds
 * the AlbumListRequest, starts the first load and shows the loading state before any view exists.
 * The view step then builds the adapter over presenter.getAlbums(). Callbacks carry no data and
 * only hide loading and notify the adapter. Paging goes through the inherited load-more hooks,
 * which all defer to the request object, and refresh is turned off.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;

import unnamed.ActivityTransition;
import unnamed.AlbumListAdapter;
import unnamed.AlbumListRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class AlbumFragment extends MyLoadMoreFragment implements RequestCallback {

	private ListView listView;
	private AlbumListAdapter adapter;
	private AlbumListRequest presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request gets this fragment as its RequestCallback, so onRequestSuccess and
		// onRequestFailure below are its only way of reporting back.
		presenter = new AlbumListRequest(this);
		presenter.refresh();
		showLoading(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_album, container, false);

		return layout;
	}

	@Override
	public void onViewCreated(View layout, Bundle savedInstanceState) {
		super.onViewCreated(layout, savedInstanceState);
		initListView(layout);
	}
	@Override
	public void onRequestSuccess(int status) {
		showLoading(false);
		// If a result arrives while the fragment is not resumed, loading is still hidden but the
		// list is not notified.
		if (isResumed()) {
			// Only status 0 refreshes the rows; any other status just ends the loading state.
			if(status == 0){
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRequestFailure(String message, int status) {
		showLoading(false);
		ToastUtil.showToast(getActivity(), message);
	}



    private void initListView(View layout){
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),AlbumImageListActivity.class);
				// The tapped position indexes presenter.getAlbums() directly, so the adapter must
				// show that list in the same order; the album's showImgId is what the image screen
				// reads as its album id.
				intent.putExtra("showImgId", presenter.getAlbums().get(position).getShowImgId());
				startActivity(intent);
				ActivityTransition.apply(getActivity());
			}
		});
		adapter = new AlbumListAdapter(getActivity(), presenter.getAlbums(), this);
		listView.setAdapter(adapter);
		// The fragment itself is the scroll listener, so scrolling goes through the load-more
		// handling of MyLoadMoreFragment, which calls loadMore, hasMore and isLoading below.
		listView.setOnScrollListener(this);


    }

	@Override
	protected void loadMore() {
		presenter.loadNextPage();
	}

	@Override
	protected boolean hasMore() {
		return presenter.hasMore();
	}

	@Override
	protected boolean isRefreshAllowed() {
		// Returning false keeps the list from being reloaded by a refresh gesture; only paging
		// adds data.
		return false;
	}

	@Override
	protected boolean isLoading() {
		return presenter.isLoading();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexAM);
	}
}
