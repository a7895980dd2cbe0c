/*
 * Base for list screens that fetch one page at a time: the scroll listener calls loadMore at the
 * list's end, and isFlinging reports whether a fling is under way.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import unnamed.AdapterContext;

/**
 * A base abstract class for activity that fetches a part of data
 * once a time for displaying on the screen.
 */
public abstract class MyLoadMoreActivity extends MyActivity implements
		AbsListView.OnScrollListener, AdapterContext {

	protected int lastVisiblePosition;

	protected abstract void loadMore();

	protected abstract boolean hasMore();

	protected abstract BaseAdapter getAdapter();

	protected abstract boolean isLoading();

	@Override
	public boolean canLoadMore() {
		return hasMore();
	}

	@Override
	public boolean canRefresh() {
		return isLoading();
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisiblePosition = firstVisibleItem + visibleItemCount;
		// A load starts only when the last visible row equals the adapter count exactly, hasMore
		// is true and at least one row is visible; isLoading is not consulted. With 20 items plus
		// one footer, first 15 and visible 5 give 20, and 20 >= 21 - 1, so loadMore runs.
		if (lastVisiblePosition == getAdapter().getCount()) {
			if (canLoadMore()) {
				if (visibleItemCount != 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
					loadMore();
				}
			}
		}
	}

	private boolean flinging = false;

	public boolean isFlinging() {
		return flinging;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			flinging = true;
		} else {
			flinging = false;
		}
	}

}
