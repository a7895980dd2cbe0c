/*
 * Shows a server-hosted page inside a WebView with a progress bar on top. The URL is built from
 * the server base address and the app's id as the subsite code. Link clicks load in the same
 * WebView, and the progress bar tracks each page load.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.enterpriseculture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.Constants;

public class EnterpriseCultureFragment extends MyFragment {
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.progress_webview_activity, null);
		
		webView = (WebView)v.findViewById(R.id.webview);
		progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
		
		// The subsite code comes from the AppData singleton's appId at view creation, so each time
		// the view is rebuilt the URL is built again.
		url = Constants.SERVER_URL + "?act=enterpriseCulture&content=content&subsiteCode="+ AppData.getInstance().appId;
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of passing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden only at 100. Any lower value shows it again, so a new page
				// load brings it back.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
		});
		
		webView.loadUrl(url);
		return v;
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexX);
	}
}
