/*
 * Listener of a SwipeListView: told when the front of a row is tapped. The screens name this one
 * callback three ways (onItemClick, onItemOpen, onSwipe); each overrides the one it uses, and a tap
 * reaches whichever that is.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw;

public abstract class OnSwipeListener {

	public void onItemClick(int position) {
		onItemOpen(position);
	}

	public void onItemOpen(int position) {
		onSwipe(position);
	}

	public void onSwipe(int position) {
	}
}
