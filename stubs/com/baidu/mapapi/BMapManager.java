/*
 * Stand-in for the Baidu map SDK's BMapManager. It keeps the key, the listener and whether it is
 * started; no map service is reached and init always succeeds.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private Context context;
	private String key;
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void destroy() {
		started = false;
		listener = null;
	}
}
