/*
 * Base activity for signing in through Baidu's social login with Sina Weibo or QQ. onCreate gets
 * the login instance, and a subclass then calls loginWithWeibo or loginWithQq. Either method
 * fetches user info directly when a valid access token is stored, or starts authorization
 * otherwise. Results and errors are posted to the main thread and passed to the subclass's
 * abstract onUserInfo and onLoginError.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.support.sociallogin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.social.core.BaiduSocialException;
import com.baidu.social.core.BaiduSocialListener;
import com.baidu.social.core.Utility;
import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public abstract class SocialLoginActivity extends MyActivity {

    private BaiduSocialLogin socialLogin;

    /**
     * Listener callbacks are posted through this handler, so onUserInfo and onLoginError always
     * run on the main thread, whatever thread calls the listener.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocialLogin();
    }

    protected void initSocialLogin() {
        socialLogin = BaiduSocialLogin.getInstance(this, "YOUR_BAIDU_API_KEY");
        socialLogin.supportWeiBoSso("YOUR_WEIBO_APP_ID");
    }

    protected void loginWithWeibo() {
        // With a valid stored token the user-info call is made at once, skipping the authorization
        // screen.
        if (socialLogin.isAccessTokenValid("sinaweibo")) {
            socialLogin.getUserInfoWithShareType(SocialLoginActivity.this, "sinaweibo",
                    new SocialAuthListener());
        } else {
            socialLogin.authorize(SocialLoginActivity.this, "sinaweibo",
                    new SocialAuthListener());
        }
    }

    protected void loginWithQq() {
        if (socialLogin.isAccessTokenValid("qqdenglu")) {
            socialLogin.getUserInfoWithShareType(SocialLoginActivity.this, "qqdenglu",
                    new SocialAuthListener());
        } else {
            socialLogin.authorize(SocialLoginActivity.this, "qqdenglu",
                    new SocialAuthListener());
        }
    }

    public abstract void onUserInfo(String jsonInfo);

    public abstract void onLoginError(String errorMsg);

    class SocialAuthListener implements BaiduSocialListener {

        /**
         * Nothing is forwarded on authorization completion; only API results and errors reach the
         * subclass.
         */
        @Override
        public void onAuthComplete(final Bundle values) {

        }

        @Override
        public void onApiComplete(final String jsonInfo) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unicode escapes in the returned JSON are decoded before the subclass sees
                    // it.
                    onUserInfo(Utility.decodeUnicode(jsonInfo));
                }
            });
        }

        @Override
        public void onError(final BaiduSocialException e) {
            // The message is built before posting, so the Runnable captures only a String.
            final String errorMsg = e.toString();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoginError(errorMsg);
                }
            });
        }
    }
}
