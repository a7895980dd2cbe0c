/*
 * Line chart of the sales statistics. The caller gives the axis labels and the points already in
 * view pixels (x from the left edge, y from the top), using the same 40px margin as the axes drawn
 * here, then calls draw() to show them.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {
	/** Margin, in pixels, between the view's edges and the axes; the caller places points with it. */
	private static final float OFFSET = 40f;

	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String[] xLabels;
	private String[] yLabels;
	private float[] dataX;
	private float[] dataY;

	public LineView(Context context) {
		super(context);
		initPaints();
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		axisPaint.setColor(0xFF999999);
		axisPaint.setStrokeWidth(1);
		linePaint.setColor(0xFFFF5501);
		linePaint.setStrokeWidth(3);
		textPaint.setColor(0xFF666666);
		textPaint.setTextSize(20);
	}

	public void setXlabel(String[] xLabels) {
		this.xLabels = xLabels;
	}

	public void setYlabel(String[] yLabels) {
		this.yLabels = yLabels;
	}

	public void setDataX(float[] dataX) {
		this.dataX = dataX;
	}

	public void setDataY(float[] dataY) {
		this.dataY = dataY;
	}

	/**
	 * Redraws the chart with the labels and points set so far.
	 */
	public void draw() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float bottom = getHeight() - OFFSET;
		float right = getWidth() - OFFSET;
		canvas.drawLine(OFFSET, OFFSET, OFFSET, bottom, axisPaint);
		canvas.drawLine(OFFSET, bottom, right, bottom, axisPaint);

		// Y labels are spread evenly from the x axis up to the top margin, first label lowest.
		if (yLabels != null && yLabels.length > 0) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			float step = yLabels.length > 1 ? (bottom - OFFSET) / (yLabels.length - 1) : 0;
			for (int i = 0; i < yLabels.length; i++) {
				float y = bottom - i * step;
				canvas.drawLine(OFFSET, y, right, y, axisPaint);
				canvas.drawText(yLabels[i], OFFSET - 4, y + textPaint.getTextSize() / 3, textPaint);
			}
		}

		if (dataX == null || dataY == null) {
			return;
		}
		int count = Math.min(dataX.length, dataY.length);
		// X labels sit under the axis at each point's x.
		if (xLabels != null) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < Math.min(count, xLabels.length); i++) {
				canvas.drawText(xLabels[i], dataX[i], bottom + textPaint.getTextSize() + 4, textPaint);
			}
		}
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				canvas.drawLine(dataX[i - 1], dataY[i - 1], dataX[i], dataY[i], linePaint);
			}
			canvas.drawCircle(dataX[i], dataY[i], 5, linePaint);
		}
	}
}
