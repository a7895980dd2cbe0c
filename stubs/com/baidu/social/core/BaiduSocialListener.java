/*
 * Stand-in for the Baidu social SDK's BaiduSocialListener: the outcome of a sign-in or of a user
 * info call. The stand-in sign-in only ever reports onError.
 */
package com.baidu.social.core;

import android.os.Bundle;

public interface BaiduSocialListener {
	void onAuthComplete(Bundle values);

	void onApiComplete(String response);

	void onError(BaiduSocialException e);
}
