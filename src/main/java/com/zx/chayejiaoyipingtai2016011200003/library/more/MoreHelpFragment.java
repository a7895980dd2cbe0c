/*
 * Shows the FAQ page from the server in a WebView with a progress bar. onCreate builds the page
 * URL, onCreateView inflates the web-view layout, and onViewCreated wires the clients and starts
 * the load. The URL must therefore exist before the view is created.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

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

public class MoreHelpFragment extends MyFragment {


    private WebView webView;
    private ProgressBar progressBar;

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query asks for the FAQ content and adds the current app id as subsiteCode, so the
        // page returned depends on that id.
        url = Constants.SERVER_URL + "?act=sysConfigView&content=content&alias=FAQ&subsiteCode=" + AppData.getInstance().appId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.progress_webview_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView =(WebView)view.findViewById(R.id.webview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
        // Every link loads inside this WebView instead of being handed to another app; returning
        // true marks the load as handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown again while a later page loads.
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        });


        webView.loadUrl(url);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexO);
    }
}
