/*
 * Shows the current subsite's qualifications page in an embedded WebView with a progress bar, and
 * supplies its title from a string resource.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.Constants;

/**
 * 资质
 * 
 */
public class AptitudesFragment extends MyFragment {

	private ProgressBar progressBar;
	/**
	 * Built when the fragment is constructed, so AppData's appId must already be set by then; the
	 * query requests act=qualShow for that subsite.
	 */
	private String qualificationUrl = Constants.SERVER_URL + "?act=qualShow&subsiteCode="
			+ AppData.getInstance().appId;
 
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.progress_webview_activity,
				null);

		WebView webView = (WebView) v.findViewById(R.id.webview);
		progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
		WebSettings webSet = webView.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setLoadsImagesAutomatically(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is visible while loading and hidden at 100; for example, 40 shows it at
				// 40%, and 100 hides it.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(qualificationUrl);

		return v;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexAJ);
	}
}
