/*
 * Stand-in for the Baidu map SDK's TransitOverlay: keeps a transit plan and reports the span
 * between its start and end.
 */
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
	private final MapView mapView;
	private MKTransitRoutePlan plan;

	public TransitOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	public int getLatSpanE6() {
		return Math.abs(plan.getEnd().getLatitudeE6() - plan.getStart().getLatitudeE6());
	}

	public int getLonSpanE6() {
		return Math.abs(plan.getEnd().getLongitudeE6() - plan.getStart().getLongitudeE6());
	}
}
