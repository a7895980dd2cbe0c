/*
 * Starts a RongIM connection for a user token, returning at once for a null or empty token. The
 * outcome is only logged, and any exception from starting the call is printed rather than thrown.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongConnector {

	/**
	 * 建立与融云服务器的连接
	 */
	public static void connectRong(String token) {
		if (token == null || token.equals("")) {
			return;
		}

		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String s) {
					Log.d("mylog", "Login successfully.");
				}

				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
					Log.d("mylog", "Login failed.");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
