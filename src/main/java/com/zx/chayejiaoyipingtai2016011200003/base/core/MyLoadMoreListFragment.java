/*
 * List fragment base for paged lists: scrolling to the adapter's last item calls loadMore when
 * hasMore allows, and canRefresh reports isRefreshAllowed.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.widget.AbsListView;

import unnamed.AdapterContext;

/**
 * A base abstract class for fragment that fetches a part of data
 * once a time for displaying on the screen.
 *
 */
public abstract class MyLoadMoreListFragment extends MyListFragment implements
        AbsListView.OnScrollListener, AdapterContext {

    protected int lastVisiblePosition;

    protected abstract void loadMore();

    protected abstract boolean hasMore();

    protected abstract boolean isRefreshAllowed();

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
        // The last visible row must equal the adapter count exactly. With 10 items and one footer,
        // first 6 and visible 4 give 10, and 10 >= 11 - 1, so loadMore runs. First 7 and visible 4
        // give 11, so nothing runs.
        if (lastVisiblePosition == getListAdapter().getCount()) {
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
