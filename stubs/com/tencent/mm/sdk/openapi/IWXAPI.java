/*
 * Stand-in for the WeChat SDK's IWXAPI (WeChat pay). See WXAPIFactory for how it answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(PayReq req);
}
