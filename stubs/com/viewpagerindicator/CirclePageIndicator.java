/*
 * Small working replacement for ViewPagerIndicator's CirclePageIndicator: a View showing one
 * circle per page of a ViewPager, the current page's circle filled and the others outlined. It
 * takes the pager's page change events and passes them on to the listener set here.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circle per adapter page, filled for the current one, and remeasures when the page count
 * changes; unlike ViewPagerIndicator it ignores touches, and a pager with no adapter fails with
 * NullPointerException instead of IllegalStateException.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private static final int FILL_COLOR = 0xFF666666;
	private static final int STROKE_COLOR = 0xFFBBBBBB;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	private final DataSetObserver pageCountObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(FILL_COLOR);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(STROKE_COLOR);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		viewPager.setOnPageChangeListener(this);
		viewPager.getAdapter().registerDataSetObserver(pageCountObserver);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		if (viewPager == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	/**
	 * Only forwarded here, so the filled circle jumps on onPageSelected, whereas
	 * ViewPagerIndicator slides it with the scroll offset unless snap is on.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	/** Circles sit one diameter apart: each takes three radii, less the last gap. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		float stroke = strokePaint.getStrokeWidth();
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * radius + stroke);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		float rowWidth = count * 2 * radius + (count - 1) * radius;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			if (i == currentPage) {
				canvas.drawCircle(cx, cy, radius, fillPaint);
			} else {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
	}
}
