/*
 * Gives list fragments defaults: a null title and false from both button hooks, so subclasses
 * override only what they show.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.widget.Button;
import android.widget.ImageButton;

public class MyListFragment extends _MyListFragment {

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected boolean shouldShowLeftButton(ImageButton leftButton) {
		return false;
	}

	@Override
	protected boolean shouldShowRightButton(Button rightButton) {
		return false;
	}

}
