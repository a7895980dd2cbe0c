/*
 * Event-bus message about a zoomable image: "register" asks the subscriber to give the view a
 * context menu, "open" to open that menu on it.
 */
package com.zx.chayejiaoyipingtai2016011200003.busEvent;

import android.view.View;

public class ImageZoomEvent {
	private String type;
	private View view;

	public ImageZoomEvent(String type, View view) {
		this.type = type;
		this.view = view;
	}

	public String getType() {
		return type;
	}

	public View getView() {
		return view;
	}
}
