/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat pay). The API it makes never pays: a pay
 * request is answered as WeChat answers a failed payment, by opening the app's
 * <package>.wxapi.WXPayEntryActivity with the extra "errCode" set to -1.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static final int ERR_FAILED = -1;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(PayReq req) {
			Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.putExtra("errCode", ERR_FAILED);
			context.startActivity(intent);
			return true;
		}
	}
}
