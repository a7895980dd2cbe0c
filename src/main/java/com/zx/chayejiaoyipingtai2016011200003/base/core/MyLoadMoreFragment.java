/*
 * Fragment base for paged lists: scrolling near the end calls loadMore when hasMore allows and no
 * load is running, and canRefresh reports isRefreshAllowed.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.widget.AbsListView;

import unnamed.AdapterContext;

/**
 * A base abstract class for fragment that fetches a part of data
 * once a time for displaying on the screen.
 * 
 */

public abstract class MyLoadMoreFragment extends MyFragment implements
        AbsListView.OnScrollListener, AdapterContext {

    protected int lastVisiblePosition;

    protected abstract void loadMore();

    protected abstract boolean hasMore();

    protected abstract boolean isRefreshAllowed();

    protected abstract boolean isLoading();

    @Override
    public boolean canLoadMore() {
        return hasMore();
    }

    @Override
    public boolean canRefresh() {
        return isRefreshAllowed();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount;
        // Unlike the activity version, this does not compare the adapter count. The guards are
        // isLoading, hasMore, a non-empty visible range, and the last visible row reaching total -
        // 1. With a total of 30, first 22 and visible 7 give 29 >= 29, so loadMore runs.
        if (!isLoading()) {
            if (canLoadMore()) {
                if (visibleItemCount != 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    loadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
