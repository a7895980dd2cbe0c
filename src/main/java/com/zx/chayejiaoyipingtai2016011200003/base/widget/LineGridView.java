/*
 * GridView that draws thin lines between its cells: a line on the right of every cell that is not
 * last in its row, and one under every cell that is not in the last row.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView {
	private final Paint linePaint = new Paint();

	public LineGridView(Context context) {
		super(context);
		initPaint();
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1);
		linePaint.setColor(0xFFDDDDDD);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int childCount = getChildCount();
		int columns = getNumColumns();
		if (childCount == 0 || columns <= 0) {
			return;
		}
		int rows = (childCount + columns - 1) / columns;
		for (int i = 0; i < childCount; i++) {
			View cell = getChildAt(i);
			if ((i + 1) % columns != 0 && i != childCount - 1) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
			}
			if (i / columns < rows - 1) {
				canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
			}
		}
	}
}
