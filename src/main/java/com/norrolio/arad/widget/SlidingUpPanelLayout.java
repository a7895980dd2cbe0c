/*
 * Layout of two children: the main content, filling the layout, and a panel that slides up over
 * it from the bottom edge. Collapsed, the panel shows only its top strip, down to the bottom of the
 * drag view (or 68dp without one); dragging the drag view slides the panel up as far as its own
 * height and back. c() slides it back down to collapsed.
 */
package com.norrolio.arad.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {
	private static final int DEFAULT_COLLAPSED_DP = 68;

	private final ViewDragHelper dragHelper;
	private View dragView;
	private int collapsedHeight;
	/** 0 when collapsed, 1 when slid up as far as the panel goes. */
	private float slideOffset;
	private boolean touchOnDragView;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		collapsedHeight = Math.round(DEFAULT_COLLAPSED_DP * getResources().getDisplayMetrics().density);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
	}

	/**
	 * Sets the view, inside the panel, by which the panel is dragged.
	 */
	public void setDragView(View dragView) {
		this.dragView = dragView;
		requestLayout();
	}

	/**
	 * Collapses the panel.
	 */
	public void collapsePanel() {
		View panel = getPanel();
		if (panel != null && panel.getHeight() > 0) {
			if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), panelTop(0))) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			slideOffset = 0;
		}
	}

	private View getPanel() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private int slideRange() {
		View panel = getPanel();
		return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - collapsedHeight);
	}

	private int panelTop(float offset) {
		return getHeight() - getPaddingBottom() - collapsedHeight - Math.round(offset * slideRange());
	}

	/**
	 * The drag view's bottom, measured from the top of the panel.
	 */
	private int dragViewBottomInPanel(View panel) {
		int bottom = dragView.getBottom();
		for (View v = (View) dragView.getParent(); v != panel; v = (View) v.getParent()) {
			bottom += v.getTop();
		}
		return bottom;
	}

	private boolean isDragViewUnder(int x, int y) {
		if (dragView == null) {
			return false;
		}
		int[] viewLocation = new int[2];
		int[] parentLocation = new int[2];
		dragView.getLocationOnScreen(viewLocation);
		getLocationOnScreen(parentLocation);
		int screenX = parentLocation[0] + x;
		int screenY = parentLocation[1] + y;
		return screenX >= viewLocation[0] && screenX < viewLocation[0] + dragView.getWidth()
				&& screenY >= viewLocation[1] && screenY < viewLocation[1] + dragView.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
					child.getLayoutParams().height);
			child.measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		if (getChildCount() > 0) {
			View main = getChildAt(0);
			main.layout(left, getPaddingTop(), left + main.getMeasuredWidth(), getPaddingTop() + main.getMeasuredHeight());
		}
		View panel = getPanel();
		if (panel == null) {
			return;
		}
		int top = panelTop(slideOffset);
		panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
		// The drag view's place inside the panel is known only once the panel is laid out.
		if (dragView != null) {
			int collapsed = dragViewBottomInPanel(panel);
			if (collapsed != collapsedHeight) {
				collapsedHeight = collapsed;
				top = panelTop(slideOffset);
				panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchOnDragView = isDragViewUnder((int) ev.getX(), (int) ev.getY());
		}
		if (!touchOnDragView) {
			dragHelper.cancel();
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchOnDragView = isDragViewUnder((int) ev.getX(), (int) ev.getY());
		}
		if (!touchOnDragView) {
			return false;
		}
		dragHelper.processTouchEvent(ev);
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return touchOnDragView && child == getPanel();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return slideRange();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return child.getLeft();
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			return Math.max(panelTop(1), Math.min(panelTop(0), top));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			int range = slideRange();
			slideOffset = range == 0 ? 0 : (float) (panelTop(0) - top) / range;
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// A fling decides the direction; a slow release goes to the nearer end.
			boolean expand = yvel < 0 || (yvel == 0 && slideOffset > 0.5f);
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), panelTop(expand ? 1 : 0));
			invalidate();
		}
	}
}
