/*
 * Text tab of a shop's category strip. The screens size, colour and highlight each tab
 * themselves; the type lets them tell the tabs apart from other children of the strip.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShopTypeTextView extends TextView {

	public ShopTypeTextView(Context context) {
		super(context);
	}

	public ShopTypeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
