/*
 * Shows one web page in a WebView, with the address and heading passed in as the intent extras
 * "url" and "title". Links followed inside the page load into the same view, and a ProgressBar
 * tracks loading through the chrome client's progress callback. The heading goes into the action
 * bar title view in onStart, and the left action bar button closes the screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.LogUtil;

public class ProgressWebViewActivity extends MyActivity {

    private WebView webView;
    private String url;

    private ProgressBar progressBar;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_webview_activity);
        Intent intent = getIntent();
        // Both extras are read once here: the url drives the first load at the end of onCreate,
        // and the title is applied in onStart.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        LogUtil.log(url);

        webView = (WebView) findViewById(R.id.webview);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden on reaching 100 and shown again while later pages load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Progress is set even when the bar is being hidden, so the bar holds 100 until
                // the next page starts.
                progressBar.setProgress(newProgress);
            }
        });


        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The base class sets the title view only when a support action bar exists, so the title
        // is applied only when that view was found.
        if (getTitleView() != null) {
            getTitleView().setVisibility(View.VISIBLE);
            getTitleView().setText(title);
        }
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                ActivityTransition.back(ProgressWebViewActivity.this);
            }
        });
        return true;
    }

}
