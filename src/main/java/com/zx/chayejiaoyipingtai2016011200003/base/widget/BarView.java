/*
 * One horizontal bar of a vote result: showBar(percent, color) fills that share of the width in
 * the colour and writes the percentage after the bar.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BarView extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int percent;

	public BarView(Context context) {
		super(context);
		initPaints();
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		textPaint.setColor(0xFF666666);
		// Scaling by scaledDensity makes the label 12sp, so it follows the user's font-size
		// setting.
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void showBar(int percent, int color) {
		this.percent = percent;
		barPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a fixed height the bar is as tall as one line of its label.
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// AT_MOST and UNSPECIFIED both take this path, so the height comes from the label's line
		// height and the parent's upper bound is not applied.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String label = percent + "%";
		float labelWidth = textPaint.measureText(label);
		float gap = textPaint.getTextSize() / 2;
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		// The label width and the gap are kept free so a full bar still leaves room for its label.
		// For example, a width of 300, no padding, a text size of 24 (gap 12) and a label width of
		// 30 give a track of 258, so at 50% the bar ends at 129.
		float track = getWidth() - getPaddingRight() - left - labelWidth - gap;
		// Clamping the track at 0 keeps right from falling left of the start when the view is
		// narrower than the label.
		float right = left + Math.max(0, track) * percent / 100f;
		canvas.drawRect(left, top, right, bottom, barPaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Since ascent is negative, this baseline centres the label's ascent-to-descent box
		// between top and bottom.
		float baseline = (top + bottom - fm.ascent - fm.descent) / 2;
		canvas.drawText(label, right + gap, baseline, textPaint);
	}
}
