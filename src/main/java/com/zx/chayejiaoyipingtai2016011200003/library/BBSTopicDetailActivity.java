/*
 * Shows one forum topic page in a WebView, where a logged-in user can reply to a floor picked on
 * the page or toggle the topic as a favorite. The intent supplies url, topicId and favorId. Page
 * script calls the "topicDetail" bridge, which stores the chosen floor in replyTarget and shows
 * the input row. Submit and favorite taps go to ReplyLoader, and results come back through
 * onRequestSuccess by type: 0 is handled as a finished reply (page reloaded, input cleared), 1 as
 * an added favorite and 2 as a removed one. favorId is shared between the tap and the callback, so
 * the next tap does the opposite action.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.ReplyLoader;
import unnamed.LoginChecker;

/**
 * loadUrl(String str) 允许以字符串的方式加载远程网页或本地网页
 * <p/>
 * WebViewClient: 处理各种通知&&请求事件的.
 * <p/>
 * WebChromeClient:主要辅助WebView处理Javascript的对话框、网站图标、标题、加载进度等。
 */
public class BBSTopicDetailActivity extends MyActivity implements View.OnClickListener,RequestCallback{

	private WebView webView;
	private LinearLayout inputLayout;
	private EditText replyInput;
	private ProgressBar progressBar;
	private Button submitButton;
	private ImageView favorButton2;

	private ReplyLoader controller;
	/**
	 * The start page, also the host reference for isTopicHost and the page reloaded after a reply.
	 */
	private String url;
	private String topicId;
	/**
	 * Null or empty means not favorited; otherwise it is the id passed to delCollect.
	 */
	private String favorId;
	/**
	 * Written from the script bridge and stays null until the page calls it; it is passed
	 * unchecked to addReply.
	 */
	private String replyTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_topicdetail_activity);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		topicId = intent.getStringExtra("topicId");
		favorId = intent.getStringExtra("favorId");

		controller = new ReplyLoader(this);
		
		initViews();
	}
	private void initViews() {
		
		favorButton2 = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_favorbtn);//获取actionbar收藏按钮
		favorButton2.setVisibility(View.VISIBLE);
		// Null and empty favorId both show the unfavorited icon.
		if (TextUtils.isEmpty(favorId)) {
			favorButton2.setImageResource(R.drawable.bbs_actionbar_favor);//收藏按钮默认时
		} else {
			favorButton2.setImageResource(R.drawable.bbs_actionbar_favor_press);//收藏按钮点击时
		}
		favorButton2.setOnClickListener(this);
		
		inputLayout = (LinearLayout) findViewById(R.id.bbs_back_input_layout);
		replyInput = (EditText) findViewById(R.id.bbs_back_input_edit);
		submitButton = (Button) findViewById(R.id.bbs_submit_btn);
		submitButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webview);//获取webview布局
		progressBar = (ProgressBar) findViewById(R.id.progressbar);//获取进度条布局
		
		// Needed for the page script to reach the topicDetail bridge added below.
		webView.getSettings().setJavaScriptEnabled(true);//设置JavaScriptEnabled
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links on the start page's host stay in this WebView, and others go to an outside
				// app; returning true stops the WebView loading the link again itself. A link
				// whose host differs only in letter case stays inside.
				if (isTopicHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						// If no app takes the link, the exception is caught and the tap does
						// nothing.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// 没有可处理该链接的应用
					}
				}
				return true;
			}
		});
		
		webView.addJavascriptInterface(new JavascriptReply(), "topicDetail");
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The bar is hidden only at 100 and shown for any lower value, so a new load shows
				// it again.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(progress);//加载进度条
			}
		});
		webView.loadUrl(url);//加载url
	}

	private boolean isTopicHost(String target) {
		// Returns false when either URL is null or the start URL has no host; a relative target
		// has no host, so equalsIgnoreCase(null) is false and it opens outside.
		if (url == null || target == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String replyContent = replyInput.getText().toString();
			// Empty text is ignored before the login check runs, and the loading message only
			// appears once a request is sent.
			if (!replyContent.equals("") && LoginChecker.isLoggedIn(this)) {
				controller.addReply(replyTarget, topicId, replyContent);
				showLoadingMessage(true,"正在提交……");
			}
		}
		if (v == favorButton2 && LoginChecker.isLoggedIn(this)) {
			// Chooses add or delete from the current favorId, which the success callback keeps in
			// step.
			if (TextUtils.isEmpty(favorId)) {
				controller.addCollect(topicId);
			} else {
				controller.delCollect(favorId);
			}
		}
	}
	@Override
	public void onRequestSuccess(int type) {
		showLoading(false);
		switch (type) {
		case 0:
			ToastUtil.show(getApplicationContext(), "");
			webView.loadUrl(url);
			inputLayout.setVisibility(View.GONE);
			replyInput.setText("");
			break;

		case 1:
			// Keeps the new favorite id so the next tap calls delCollect with it.
			favorId = controller.getCollectState();
			favorButton2.setImageResource(R.drawable.bbs_actionbar_favor_press);
			break;
		case 2:
			// An empty id sends the next tap back to addCollect.
			favorId = "";
			favorButton2.setImageResource(R.drawable.bbs_actionbar_favor);
			break;
		}
	}
	@Override
	public void onRequestFailure(String error, int statusCode) {
		// On failure only the loading state is cleared; favorId, the icon and the typed text stay
		// as they were.
		showLoading(false);
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open reply row and only leaves the screen when it is hidden.
		if (inputLayout.getVisibility() == View.VISIBLE) {
			inputLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
	/**
	 * Bridge methods run off the UI thread, so the view change is posted through handler.
	 */
	class JavascriptReply {
		@JavascriptInterface
		public void clickOnAndroidFloor(String floorId) {
			replyTarget = floorId;
			handler.post(new Runnable() {
				@Override
				public void run() {
					inputLayout.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	Handler handler = new Handler();
}
