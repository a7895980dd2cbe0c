/*
 * Stand-in for the Baidu map SDK's MKSearch (route search). No route service is reached: a
 * search answers from the two nodes it is given, with one plan that goes straight from start to
 * end and is described by its compass direction and distance. Answers reach the listener on the
 * main thread, as the SDK's do.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MKSearch {
	private static final double EARTH_RADIUS_M = 6371000;
	private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BMapManager manager;
	private MKSearchListener listener;
	private int drivingPolicy;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	public void setDrivingPolicy(int policy) {
		this.drivingPolicy = policy;
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		List<MKStep> steps = new ArrayList<MKStep>();
		steps.add(new MKStep("从起点向" + direction(start.pt, end.pt) + "行驶" + distanceText(start.pt, end.pt) + "到达终点"));
		List<MKRoute> routes = new ArrayList<MKRoute>();
		routes.add(new MKRoute(start.pt, end.pt, steps));
		List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
		plans.add(new MKRoutePlan(routes));
		final MKDrivingRouteResult result = new MKDrivingRouteResult(start, end, plans);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result, 0);
			}
		});
	}

	public void transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		List<MKLine> lines = new ArrayList<MKLine>();
		lines.add(new MKLine("从起点向" + direction(start.pt, end.pt) + "方向约" + distanceText(start.pt, end.pt) + "到达终点"));
		List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
		plans.add(new MKTransitRoutePlan(start.pt, end.pt, "全程约" + distanceText(start.pt, end.pt), lines));
		final MKTransitRouteResult result = new MKTransitRouteResult(start, end, plans);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result, 0);
			}
		});
	}

	/** Great-circle distance in metres. */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
	}

	private static String distanceText(GeoPoint a, GeoPoint b) {
		double metres = distance(a, b);
		if (metres < 1000) {
			return Math.round(metres) + "米";
		}
		return String.format(Locale.CHINA, "%.1f公里", metres / 1000);
	}

	/** Compass direction from a to b, in eight sectors. */
	private static String direction(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
		return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
	}
}
