/*
 * Stand-in for the Baidu social login SDK's BaiduSocialLogin. It never authorises: no access
 * token is ever valid, and sign-in and user info calls report an error to their listener.
 */
package com.baidu.sociallogin;

import android.app.Activity;
import android.content.Context;

import com.baidu.social.core.BaiduSocialException;
import com.baidu.social.core.BaiduSocialListener;

public class BaiduSocialLogin {
	private static BaiduSocialLogin instance;

	private String apiKey;
	private String weiboAppId;

	private BaiduSocialLogin(String apiKey) {
		this.apiKey = apiKey;
	}

	public static BaiduSocialLogin getInstance(Context context, String apiKey) {
		if (instance == null) {
			instance = new BaiduSocialLogin(apiKey);
		}
		return instance;
	}

	public void supportWeiBoSso(String appId) {
		this.weiboAppId = appId;
	}

	public boolean isAccessTokenValid(String mediaType) {
		return false;
	}

	public void authorize(Activity activity, String mediaType, BaiduSocialListener listener) {
		listener.onError(new BaiduSocialException("sign-in with " + mediaType + " is not available"));
	}

	public void getUserInfoWithShareType(Context context, String mediaType, BaiduSocialListener listener) {
		listener.onError(new BaiduSocialException("no access token for " + mediaType));
	}

	/** No token is ever kept, so there is nothing to clear. */
	public void cleanAllAccessToken() {
	}
}
