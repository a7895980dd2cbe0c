/*
 * Lists the user's purchase requests in a swipeable, paged list with edit and delete actions.
 * MyAskBuyListRequest holds the list and does the loading; the adapter is given that same list, so
 * changes show after notifyDataSetChanged. Edit screens are started through the host activity with
 * request code 0. The host forwards their results to onActivityResult here, which reloads the
 * list. In the callbacks, code 0 means a list load finished and code 1 means a delete finished.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw.OnSwipeListener;
import com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw.SwipeListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.WantInfo;

import unnamed.ActivityTransition;
import unnamed.MyAskBuyListRequest;
import unnamed.ProductManageAdapter;
import unnamed.RequestCallback;
import unnamed.UiUtils;
import unnamed.WantListAdapter;

/**
 * 用户求购列表fragment,swipelistview，添加删除修改item
 */
public class MyWantListFragment extends MyLoadMoreFragment implements RequestCallback {

	private MyAskBuyListRequest wantPresenter;
	private SwipeListView listView;
	private ProgressBar progressBar;
	private WantListAdapter wantAdapter;
	/**
	 * The item a pending delete refers to; it is removed from the list once the delete succeeds.
	 */
	private WantInfo selectedWant;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wantPresenter = new MyAskBuyListRequest(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.swipe_list_activity, container, false);

		listView = (SwipeListView) root.findViewById(R.id.swipe_list_view);
		progressBar = (ProgressBar) root.findViewById(R.id.swipe_progress);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is built on the presenter's list. Its onChangeStatus action opens the editor
		// and its onDelete action starts a delete.
		wantAdapter = new WantListAdapter(getActivity(), wantPresenter.getWantList(), this, new ProductManageAdapter
				.OnProductActionListener() {
			@Override
			public void onChangeStatus(int position) {
				// 编辑
				Intent intent = new Intent(getActivity(), MyWantEditActivity.class);
				// "edit" mode plus the item id makes MyWantEditActivity load that record before
				// showing the form.
				intent.putExtra("productId", wantPresenter.getWantList().get(position).getId());
				intent.putExtra("mode", "edit");
				// Started from the activity rather than the fragment, so the result reaches
				// MyWantListActivity.onActivityResult, which passes it back here.
				getActivity().startActivityForResult(intent, 0);
				ActivityTransition.animateEnter(getActivity());
				listView.closeItem(position);
			}

			@Override
			public void onDelete(int position) {
				// 删除
				showLoading(true);
				// Kept so onRequestSuccess can remove this exact object once the delete is
				// confirmed.
				selectedWant = wantPresenter.getWantList().get(position);
				wantPresenter.deleteWant(selectedWant.getId());
				listView.closeItem(position);

			}
		});
		// A swipe opens the editor for that row, the same way the edit action does.
		listView.setSwipeListViewListener(new OnSwipeListener() {
			@Override
			public void onSwipe(int position) {
				Intent intent = new Intent(getActivity(), MyWantEditActivity.class);
				intent.putExtra("productId", wantPresenter.getWantList().get(position).getId());
				intent.putExtra("mode", "edit");
				getActivity().startActivityForResult(intent, 0);
				ActivityTransition.animateEnter(getActivity());
			}
		});
		listView.setAdapter(wantAdapter);
		listView.setDividerHeight(0);
		// The swipe offset is 160 dp, converted to pixels for the current screen density.
		listView.setOffsetLeft(UiUtils.dpToPx(getActivity(), 160));

		// Data is loaded only when startState from MyLoadMoreFragment returns 0; the progress bar
		// shows until a callback arrives.
		if (startState(savedInstanceState) == 0) {
			setContentVisible(false);
			wantPresenter.refresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK reloads; a cancelled editor leaves the list as it is.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			setContentVisible(false);
			wantPresenter.refresh();
		}
	}

	private void setContentVisible(boolean visible) {
		if (visible) {
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestSuccess(int resultCode) {
		// Results that arrive while the fragment is not resumed are dropped before any view is
		// touched.
		if(!isResumed())
			return;

		showLoading(false);
		setContentVisible(true);
		if (resultCode == 0) {
			wantAdapter.setItems(wantPresenter.getWantList());
			wantAdapter.notifyDataSetChanged();
		} else if (resultCode == 1) {
            // 删除商品后更新
            UiUtils.dismissDialog(getFragmentManager());
            // Removal goes by the list's equality test against the object picked when the delete
            // started.
            wantPresenter.getWantList().remove(selectedWant);
            wantAdapter.notifyDataSetChanged();
        }
	}

	@Override
	public void onRequestFailure(String errorMessage, int errorCode) {
		showLoading(false);
		// The indicator is always hidden, but the list is shown again only while the fragment is
		// resumed.
		if(isResumed()) {
            setContentVisible(true);
        }
	}

	/**
	 * Paging is delegated to the presenter; isRefreshAllowed returning false turns off the base
	 * class's refresh.
	 */
	@Override
	protected void loadMore() {
		wantPresenter.loadNextPage();
	}

	@Override
	protected boolean hasMore() {
		return wantPresenter.hasMorePages();
	}

	@Override
	protected boolean isRefreshAllowed() {
		return false;
	}

	@Override
	protected boolean isLoading() {
		return wantPresenter.isLoading();
	}

}
