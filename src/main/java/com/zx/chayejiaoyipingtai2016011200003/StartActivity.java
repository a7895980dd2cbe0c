/*
 * Splash screen that starts four startup steps at once: login when saved or social credentials
 * exist, the init data request, the local init.json read, and listing the guide assets. Each step
 * ends in onRequestSuccess or onRequestFailure, and both check the same gate: all ConfigLoader
 * flags plus guideLoaded. When the success path passes the gate, it initializes RongIM and
 * connects the user, then opens the guide screen or MainActivity and finishes.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.model.guide.GuideActivity;

import io.rong.imkit.RongIM;

import java.io.IOException;

import unnamed.ActivityTransition;
import unnamed.CipherUtil;
import unnamed.RequestCallback;
import unnamed.StringUtils;

public class StartActivity extends Activity implements RequestCallback {

	ConfigLoader configLoader;
	String[] guideFiles = null;
	boolean guideLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.start_activity);

		String loginName = com.norrolio.arad.Arad.Preferences.get("_mm");
		String loginPass = com.norrolio.arad.Arad.Preferences.get("_pp");
		String loginId = "";
		String loginType = "0";
		BaiduSocialLogin baiduSocialLogin = BaiduSocialLogin.getInstance(getApplicationContext(), "YOUR_BAIDU_API_KEY");
		// A valid sinaweibo or qqdenglu token switches to the stored social login id and type,
		// instead of the empty id and type "0".
		if (baiduSocialLogin.isAccessTokenValid("sinaweibo") || baiduSocialLogin.isAccessTokenValid("qqdenglu")) {
			loginId = com.norrolio.arad.Arad.Preferences.get("_uuid");
			loginType = com.norrolio.arad.Arad.Preferences.get("_loginType");
		}
		configLoader = new ConfigLoader(this);
		// && binds tighter than ||, so login runs when both name and password are non-empty or the
		// social id is non-empty. For example, an empty password with id "x" still logs in.
		// Otherwise the user step is marked done at once.
		if (!loginName.equals("") && !loginPass.equals("") || !loginId.equals("")) {
			configLoader.requestLogin(loginName, CipherUtil.decrypt(loginPass), loginType, loginId);
		} else {
			configLoader.setUserLoaded(true);
		}
		configLoader.requestInitData();
		configLoader.loadInitJsonIfNeeded();

		new GuideFilesTask().execute();
	}

	private void startNextActivity() {
		// The guide opens when the _pdee preference is true (its default) and guide files were
		// found. Otherwise MainActivity is loaded by name, and a ClassNotFoundException only
		// prints the trace.
		if (com.norrolio.arad.Arad.Preferences.get("_pdee", true) && guideFiles != null) {
			final Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("fileNames", guideFiles);
			startActivity(intent);
			ActivityTransition.apply(this);
			finish();
		} else {
			try {
				startActivity(new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.MainActivity")));
				ActivityTransition.apply(this);
				finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onRequestSuccess(int requestId) {
		// The request id is ignored: every call rechecks all four flags, so whichever step
		// finishes last triggers the start.
		if (configLoader.isUserLoaded() && configLoader.isConfigLoaded() && configLoader.isAppConfigLoaded() && guideLoaded) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// RongIM is set up only with a non-empty key from the init data, and it
					// connects only when the user has a non-empty token.
					if (!StringUtils.isEmpty(AppData.getInstance().sellerAccount)) {
						RongIM.init(StartActivity.this.getApplication(), AppData.getInstance().sellerAccount, R.drawable.ic_launcher);
						if (!StringUtils.isEmpty(AppData.getInstance().user.getRong_token())) {
							RongConnector.connectRong(AppData.getInstance().user.getRong_token());
						}
					}
					startNextActivity();
				}
			});
		}
	}

	@Override
	public void onRequestFailure(String errMsg, int reqId) {
		// A failed step counts as done, so startup still goes on without its data. This path skips
		// the RongIM setup.
		switch (reqId) {
			case 0:
				configLoader.setConfigLoaded(true);
				break;
			case 1:
				configLoader.setUserLoaded(true);
				break;
			case 2:
				configLoader.setAppConfigLoaded(true);
				break;
		}

		if (configLoader.isUserLoaded() && configLoader.isConfigLoaded() && configLoader.isAppConfigLoaded() && guideLoaded) {
			startNextActivity();
		}
	}

	private class GuideFilesTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... voids) {
			String[] files = null;
			AssetManager assetManager = getResources().getAssets();
			try {
				files = assetManager.list("guide");
			} catch (IOException e) {
				e.printStackTrace();
			}
			return files;
		}

		@Override
		protected void onPostExecute(String[] files) {
			onGuideFilesLoaded(files);
		}

		protected void onGuideFilesLoaded(String[] files) {
			// A null or empty listing leaves guideFiles null, which sends startNextActivity to
			// MainActivity.
			if (files != null && files.length > 0) {
				guideFiles = files;
			}
			super.onPostExecute(files);
			guideLoaded = true;
			// Id 0 is passed only to rerun the gate check.
			onRequestSuccess(0);
		}
	}


}
