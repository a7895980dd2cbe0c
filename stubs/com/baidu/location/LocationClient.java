/*
 * Stand-in for the Baidu location SDK's LocationClient, acting as the device's locator. While
 * started, each requestLocation reports one fix on the main thread to the registered listeners.
 * The position comes from the System property "location", written "lat,lng" or "lat,lng,city"
 * in degrees; without it the fix is 39.914492,116.404556 in 北京. A fix posted before stop() is
 * dropped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final double DEFAULT_LATITUDE = 39.914492;
	private static final double DEFAULT_LONGITUDE = 116.404556;
	private static final String DEFAULT_CITY = "北京";

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (!started) {
			return;
		}
		final BDLocation location = readLocation();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readLocation() {
		String setting = System.getProperty("location");
		if (setting == null) {
			return new BDLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, DEFAULT_CITY);
		}
		String[] parts = setting.split(",", 3);
		String city = parts.length > 2 ? parts[2].trim() : null;
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), city);
	}
}
