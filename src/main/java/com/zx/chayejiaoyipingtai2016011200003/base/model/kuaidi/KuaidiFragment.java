/*
 * Hosts a web page in a WebView with a progress bar, loading the "url" argument or a fixed default
 * address when none is given. Links are kept inside the view. Two flags, firstPage and redirected,
 * track navigation, so a script is injected only after a page finishes loading without a pending
 * redirect. Progress updates drive both the bar's value and its visibility.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.kuaidi;

import android.graphics.Bitmap;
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
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.StringUtils;

/**
 * 快递
 */
public class KuaidiFragment extends MyFragment {


	private WebView webView;

	private ProgressBar progressBar;

	private String url;

	/**
	 * firstPage starts true and is set false once any load starts; onPageFinished resets it to
	 * true unless redirected is set.
	 */
	private boolean firstPage = true;
	private boolean redirected;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.progress_webview_activity, null);
		webView = (WebView) contentView.findViewById(R.id.webview);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
		if (getArguments() != null) {
			url = getArguments().getString("url");
		}
		if (StringUtils.isEmpty(url)) {
			url= "http://m.kuaidi100.com/index_all.html";
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				firstPage = false;
			}

			// A URL change while a load is under way (firstPage already false) counts as a
			// redirect; a tap on a finished page (firstPage true) does not. Returning true after
			// loading the URL here keeps navigation inside this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				if (!firstPage)
					redirected = true;
				firstPage = false;
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!redirected)
					firstPage = true;
				// Trace for a redirect: the redirecting page's finish sees redirected true, skips
				// the script and clears the flag in the else branch, so the final page's finish
				// sets firstPage true and injects.
				if (firstPage && !redirected) {
					// hide the site's own fixed header and footer
					String js = "javascript:"
							+"$(function(){\n" +
							"\t\t$(\".ui-footer-fixed,.ui-header-fixed\").hide();\n" +
							"\t})";
					// The script calls the page's own $ function, so it has an effect only on
					// pages that define it.
					webView.loadUrl(js);

				} else {
					redirected = false;
				}

			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden at 100 and shown again while later pages load.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}

		});

		webView.loadUrl(url);
		return contentView;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexAN);
	}

}
