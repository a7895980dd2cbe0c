/*
 * ListView whose rows slide left to show actions. A row is a ViewGroup whose last child is its
 * front, drawn over the other children (the back, with the action buttons). Dragging the front
 * left opens the row, leaving offsetLeft pixels of the front in view; one row is open at a time.
 * Tapping the front of a closed row goes to the OnSwipeListener, tapping an open one closes it.
 * Any change of the adapter's data closes the open row.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeListView extends ListView {
	private OnSwipeListener swipeListener;
	private float offsetLeft;
	private int openedPosition = INVALID_POSITION;

	private final int touchSlop;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private View downFront;
	private boolean swiping;

	public SwipeListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(OnSwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	/**
	 * Sets how much of an open row's front stays in view, in pixels.
	 */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				openedPosition = INVALID_POSITION;
			}

			@Override
			public void onInvalidated() {
				openedPosition = INVALID_POSITION;
			}
		});
		super.setAdapter(new RowAdapter(adapter));
	}

	public void openItem(int position) {
		if (openedPosition != INVALID_POSITION && openedPosition != position) {
			closeItem(openedPosition);
		}
		openedPosition = position;
		View front = frontOf(position);
		if (front != null) {
			front.animate().translationX(-openDistance());
		}
	}

	public void closeItem(int position) {
		if (openedPosition == position) {
			openedPosition = INVALID_POSITION;
		}
		View front = frontOf(position);
		if (front != null) {
			front.animate().translationX(0);
		}
	}

	private float openDistance() {
		return getWidth() - getPaddingLeft() - getPaddingRight() - offsetLeft;
	}

	private static View frontOfRow(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return null;
	}

	private View frontOf(int position) {
		if (position == INVALID_POSITION) {
			return null;
		}
		return frontOfRow(getChildAt(position - getFirstVisiblePosition()));
	}

	/**
	 * Starts a swipe once the finger has moved sideways more than the touch slop and more than it
	 * moved up or down.
	 */
	private boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (downFront != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			downFront = frontOf(downPosition);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!swiping && startsSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Reached when no row took the touch; the same bookkeeping as in onInterceptTouchEvent.
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			downFront = frontOf(downPosition);
		} else if (action == MotionEvent.ACTION_MOVE && (swiping || startsSwipe(ev))) {
			float base = downPosition == openedPosition ? -openDistance() : 0;
			float x = Math.max(-openDistance(), Math.min(0, base + ev.getX() - downX));
			downFront.setTranslationX(x);
			return true;
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
			swiping = false;
			if (downFront.getTranslationX() < -openDistance() / 2) {
				openItem(downPosition);
			} else {
				closeItem(downPosition);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The caller's adapter, with each row's front placed for the row's open state and made to
	 * take taps.
	 */
	private class RowAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		private final View.OnClickListener frontClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = getPositionForView(v);
				if (position == INVALID_POSITION) {
					return;
				}
				if (position == openedPosition) {
					closeItem(position);
				} else if (swipeListener != null) {
					swipeListener.onItemClick(position);
				}
			}
		};

		RowAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = adapter.getView(position, convertView, parent);
			View front = frontOfRow(row);
			if (front != null) {
				front.animate().cancel();
				front.setTranslationX(position == openedPosition ? -openDistance() : 0);
				front.setOnClickListener(frontClick);
			}
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
