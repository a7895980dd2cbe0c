/*
 * Stand-in for the Baidu map SDK's RouteOverlay: keeps a driving route and reports the span
 * between its start and end.
 */
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private final MapView mapView;
	private MKRoute route;

	public RouteOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public int getLatSpanE6() {
		return Math.abs(route.getEnd().getLatitudeE6() - route.getStart().getLatitudeE6());
	}

	public int getLonSpanE6() {
		return Math.abs(route.getEnd().getLongitudeE6() - route.getStart().getLongitudeE6());
	}
}
