/*
 * Pull-to-refresh view with listeners under their long names: OnRefreshListener and
 * OnLastItemVisibleListener, the same events as PullToRefreshLayout's RefreshListener and
 * LastItemListener.
 */
package com.norrolio.arad.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshBase<T extends View> extends PullToRefreshLayout<T> {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
		setOnRefreshListener(new RefreshListener<T>() {
			@Override
			public void onRefresh(PullToRefreshLayout<T> refreshView) {
				listener.onRefresh(PullToRefreshBase.this);
			}
		});
	}

	public final void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		setOnLastItemVisibleListener(new LastItemListener() {
			@Override
			public void onLastItemVisible() {
				listener.onLastItemVisible();
			}
		});
	}
}
