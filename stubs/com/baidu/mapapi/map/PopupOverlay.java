/*
 * Stand-in for the Baidu map SDK's PopupOverlay: keeps the popup bitmap, its point and offset.
 * Popups are never clicked, so the click listener (callers pass null) is only kept.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final Object clickListener;
	private Bitmap bitmap;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, Object clickListener) {
		this.mapView = mapView;
		this.clickListener = clickListener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
		mapView.invalidate();
	}
}
