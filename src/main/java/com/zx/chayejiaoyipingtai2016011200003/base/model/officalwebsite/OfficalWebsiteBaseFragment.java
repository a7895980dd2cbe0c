/*
 * Shows a web page chosen by a remote lookup. A subclass supplies a module name, and onCreate
 * hands it to a WebsitePresenter and starts the request right away, before the view exists.
 * onViewCreated sets up the WebView and the progress bar that follows page loading. The
 * RequestCallback methods hide the loading indicator. On status 0 they load the URL the presenter
 * now holds, and on failure they show the message as a toast.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.WebsitePresenter;

public abstract class OfficalWebsiteBaseFragment extends MyFragment implements RequestCallback {

    WebsitePresenter presenter;
    WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getModuleName is called here, before any view exists, so subclasses must return it
        // without touching views.
        presenter = new WebsitePresenter(this, getModuleName());

        // onRequestSuccess reads webView, which is assigned only in onViewCreated.
        presenter.load();
        this.showLoading(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.progress_webview_activity, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown again while a later link loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        });

        // Loading the URL in this same view and returning true keeps clicked links inside the
        // WebView instead of letting the system open them elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 要展示的module名称
     */
    protected abstract String getModuleName();

    @Override
    public void onRequestSuccess(int status) {
        this.showLoading(false);

        // Any status other than 0 clears the loading indicator but leaves the WebView empty.
        if (status == 0) {
            webView.loadUrl(presenter.getUrl());
        }
    }

    @Override
    public void onRequestFailure(String msg, int status) {
        this.showLoading(false);
        ToastUtil.show(this.getActivity(), msg);
    }
}
