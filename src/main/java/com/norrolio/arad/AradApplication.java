/*
 * Base application of the framework: keeps the running application for the framework's helpers
 * (preferences, device facts, requests) and the configuration the app hands it.
 */
package com.norrolio.arad;

import android.app.Application;

public abstract class AradApplication extends Application {

	private static AradApplication instance;
	private AradConfig config;

	public static AradApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		config = createConfig();
	}

	/**
	 * The app's configuration of the framework.
	 */
	protected abstract AradConfig createConfig();

	public AradConfig getConfig() {
		return config;
	}
}
