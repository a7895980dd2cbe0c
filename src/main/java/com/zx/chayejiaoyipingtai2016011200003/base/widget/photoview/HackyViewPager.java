/*
 * ViewPager for pages of zoomable photos. A pinch that lifts one finger can leave the pager's
 * touch tracking with a pointer it no longer has, which makes ViewPager throw; such an event is
 * dropped instead of crashing.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
