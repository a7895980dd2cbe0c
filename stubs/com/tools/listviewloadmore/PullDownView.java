/*
 * Small working replacement for the listviewloadmore library's PullDownView: a LinearLayout
 * around a ListView with pull-to-refresh and load-more.
 * The list always holds one header row (the refresh hint, so list positions start at 1) and a
 * load-more footer row. Dragging down from the top of the list, once pull-to-refresh is turned on
 * with c(), shows the hint; releasing it far enough calls the listener's a() (refresh) until
 * a() here reports the refresh done. Tapping the shown footer, or scrolling near the end when
 * automatic loading is on, calls the listener's b() (load more) until b() here reports it done.
 * d() hides and e() shows the footer.
 */
package com.tools.listviewloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullDownView extends LinearLayout {
	private static final String PULL_TEXT = "下拉刷新";
	private static final String RELEASE_TEXT = "松开刷新";
	private static final String REFRESHING_TEXT = "正在刷新…";
	private static final String MORE_TEXT = "加载更多";
	private static final String LOADING_TEXT = "正在加载…";

	/** Listener of the two user actions. */
	public interface a {
		/** Refresh requested by pulling the list down. */
		void a();

		/** Next page requested from the footer. */
		void b();
	}

	private final ListView listView;
	private final TextView headerText;
	private final TextView footerText;
	private final int releaseDistance;
	private a listener;
	private boolean pullEnabled;
	private boolean autoLoadMore;
	private int autoLoadDistance;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean footerShown;
	private float downY = -1;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		releaseDistance = (int) (60 * density);

		listView = new ListView(context);

		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, padding, 0, padding);
		headerText.setVisibility(GONE);
		header.addView(headerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, padding, 0, padding);
		footerText.setText(MORE_TEXT);
		footerText.setVisibility(GONE);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.addFooterView(footer, null, false);

		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onListTouch(event);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (autoLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount - autoLoadDistance) {
					startLoadMore();
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(a listener) {
		this.listener = listener;
	}

	/** Reports the refresh done: the header hint goes away. */
	public void a() {
		refreshing = false;
		headerText.setVisibility(GONE);
	}

	/**
	 * Turns automatic loading on or off: when on, the next page is requested once the last
	 * visible row comes within the given number of rows of the end.
	 */
	public void a(boolean enable, int distance) {
		autoLoadMore = enable;
		autoLoadDistance = distance;
	}

	/** Reports the load-more done: the footer offers the next page again. */
	public void b() {
		loadingMore = false;
		footerText.setText(MORE_TEXT);
	}

	/** Turns pull-to-refresh on. */
	public void c() {
		pullEnabled = true;
	}

	/** Hides the load-more footer (no further page). */
	public void d() {
		footerShown = false;
		footerText.setVisibility(GONE);
	}

	/** Shows the load-more footer (a further page exists). */
	public void e() {
		footerShown = true;
		footerText.setVisibility(VISIBLE);
	}

	private void startLoadMore() {
		if (!footerShown || loadingMore || refreshing) {
			return;
		}
		loadingMore = true;
		footerText.setText(LOADING_TEXT);
		listener.b();
	}

	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private boolean onListTouch(MotionEvent event) {
		if (!pullEnabled || refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = atTop() ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY < 0 && atTop()) {
					downY = event.getY();
				}
				if (downY >= 0) {
					float pulled = event.getY() - downY;
					if (pulled > 0) {
						headerText.setVisibility(VISIBLE);
						headerText.setText(pulled >= releaseDistance ? RELEASE_TEXT : PULL_TEXT);
					} else {
						headerText.setVisibility(GONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (downY >= 0 && event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() - downY >= releaseDistance) {
					refreshing = true;
					headerText.setVisibility(VISIBLE);
					headerText.setText(REFRESHING_TEXT);
					listener.a();
				} else {
					headerText.setVisibility(GONE);
				}
				downY = -1;
				break;
		}
		return false;
	}
}
