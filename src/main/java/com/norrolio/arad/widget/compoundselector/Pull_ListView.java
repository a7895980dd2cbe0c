/*
 * Gives the list a rubber-band overscroll: dragging past either end shifts content by half the
 * drag, and on release a posted runnable eases it back in growing steps.
 */
package com.norrolio.arad.widget.compoundselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class Pull_ListView extends ListView implements Runnable{
	/**
	 * 按下时，触点的Y坐标
	 */
	private float touchStartY = 0;
	/**
	 * 用户上下滑动的距离
	 */
	private int scrollOffset = 0;
	/**
	 * 每次回弹时滚动的偏移量
	 */
	private int scrollStep = 10;
	/**
	 * 松手时偏移量是否为正（向上滑动）
	 */
	private boolean releaseFromTop = false;

	public Pull_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//没有偏移时记录按下的起始坐标
			if (touchStartY == 0 && scrollOffset == 0) {
				touchStartY = event.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			//下拉或上滑抬起
			if (scrollOffset != 0) {
				//回弹步长从1开始递增
				scrollStep = 1;
				// The release sign tells run() where zero lies, so it stops once the offset
				// reaches or crosses it.
				releaseFromTop = scrollOffset >= 0 ? true : false;
				post(this);
				return true;
			} else {
				touchStartY = 0;
				scrollOffset = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY != 0) {
				scrollOffset = (int) (touchStartY - event.getY());
				// Upward drags count only with the last item shown, downward only with the first
				// row flush at top; otherwise the offset resets and the list scrolls normally.
				if ((scrollOffset < 0 && (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0) || (scrollOffset > 0 && getLastVisiblePosition() == getCount() - 1))) {
					//通过缩放因子来实现橡皮筋拉伸效果
					scrollOffset = scrollOffset / 2;
					scrollTo(0, scrollOffset);
					return true;
				}
			}
			scrollOffset = 0;
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 当手指离开屏幕时运行
	 */
	@Override
	public void run() {
		//更新位移，朝着0回弹
		scrollOffset += (scrollOffset > 0) ? -scrollStep : scrollStep;
		scrollTo(0, scrollOffset);
		// From offset 10, steps 1, 2, 3, 4 give 9, 7, 4, then 0, which resets and ends the loop.
		if ((releaseFromTop && scrollOffset <= 0) || (!releaseFromTop && scrollOffset >= 0)) {
			scrollTo(0, 0);
			scrollOffset = 0;
			touchStartY = 0;
		} else {
			scrollStep++;
			postDelayed(this, 10);
		}
	}
}
