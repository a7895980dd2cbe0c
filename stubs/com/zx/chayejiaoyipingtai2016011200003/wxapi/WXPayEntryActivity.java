/*
 * Stand-in for the app's WeChat pay result screen (stubs/, with the WeChat SDK stand-in). WeChat
 * opens it with the result code in the extra "errCode" (0 paid, -1 failed, -2 cancelled); it
 * hands the code to the registered callback and closes. The WeChat stand-in only ever sends -1.
 */
package com.zx.chayejiaoyipingtai2016011200003.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
	private static WXPayCallback callback;

	/**
	 * Receives the WeChat pay result code. Callers implement it under one of two names; each
	 * default hands over to the other, so an implementer overrides exactly one of them.
	 */
	public interface WXPayCallback {
		default void onResult(int resultCode) {
			onPayCallback(resultCode);
		}

		default void onPayCallback(int errCode) {
			onResult(errCode);
		}
	}

	public static void registerCallback(WXPayCallback payCallback) {
		callback = payCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int errCode = getIntent().getIntExtra("errCode", -1);
		if (callback != null) {
			callback.onResult(errCode);
		}
		finish();
	}
}
