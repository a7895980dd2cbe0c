/*
 * Fragment version of the social login setup. In onCreate it gets the Baidu social login instance
 * for the host activity and enables Weibo single sign-on, but it offers no login methods of its
 * own.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.support.sociallogin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.baidu.sociallogin.BaiduSocialLogin;

public abstract class SocialLoginFragment extends Fragment {

    private BaiduSocialLogin socialLogin;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocialLogin();
    }

    protected void initSocialLogin() {
        socialLogin = BaiduSocialLogin.getInstance(this.getActivity(), "YOUR_BAIDU_API_KEY");
        socialLogin.supportWeiBoSso("YOUR_WEIBO_APP_ID");
    }
}
