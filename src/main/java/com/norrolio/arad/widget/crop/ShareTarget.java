/*
 * Plain holder pairing a display label and icon with an intent.
 */
package com.norrolio.arad.widget.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShareTarget {
	public CharSequence label;
	public Drawable icon;
	public Intent intent;

}
