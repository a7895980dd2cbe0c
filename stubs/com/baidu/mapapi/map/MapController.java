/*
 * Stand-in for the Baidu map SDK's MapController: sets the centre and zoom level its MapView
 * keeps. Moves are immediate, there is no animation.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enable) {
		mapView.clickEnabled = enable;
	}

	public void setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * Picks the closest zoom level whose view covers the span: each level halves the shown
	 * area, level 3 showing about 360 degrees across.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		double spanDegrees = Math.max(Math.abs(latSpanE6), Math.abs(lonSpanE6)) / 1E6;
		if (spanDegrees == 0) {
			setZoom(MAX_ZOOM);
			return;
		}
		double level = MIN_ZOOM + Math.floor(Math.log(360 / spanDegrees) / Math.log(2));
		setZoom((float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level)));
	}
}
