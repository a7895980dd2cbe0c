/*
 * Stand-in for the JPush SDK's JPushInterface (push notifications). No push service is reached:
 * the calls only keep their state.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean initialized;
	private static boolean stopped;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}
}
