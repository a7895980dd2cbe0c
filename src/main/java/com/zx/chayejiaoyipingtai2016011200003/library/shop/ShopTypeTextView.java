/*
 * Text tab of a shop's category strip: a plain TextView, which the shop screens size, colour and
 * highlight themselves.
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
