/*
 * Shows one news item. The "id" extra from the launching intent drives a NewsDetailRequest, which
 * fills the title, the note line and a WebView. A FavouriteTask adds or removes the item as a
 * favourite. Both report to this activity's single RequestCallback, and onRequestSuccess tells
 * them apart by id: 0 for the loaded detail, 1 for a posted comment, and 3 or 4 for a favourite
 * change. Sending a comment, favouriting and opening reviews first require a logged-in user and
 * otherwise open the login screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.FavouriteTask;
import unnamed.NewsDetailRequest;
import unnamed.RequestCallback;
import unnamed.ShareUtil;
import unnamed.ToastUtil;

public class NewsDetailActivity extends MyActivity implements RequestCallback{

	private NewsDetailRequest newsPresenter;
	private FavouriteTask favourPresenter;
	
	private TextView titleView4,noteView;
	private WebView contentView;
	private ProgressBar progressBar;
	private ScrollView scrollView;
	private LinearLayout repostLayout;
	private EditText repostInput;
	/**
	 * Replaced in onCreate by the "id" extra, which is null when the intent carries none.
	 */
	String newsId = "";
	
	@Override
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_news_detail_activity);
		newsId = getIntent().getStringExtra("id");
		newsPresenter = new NewsDetailRequest(this, newsId);
		favourPresenter = new FavouriteTask(this,this);
		
		titleView4 = (TextView) findViewById(R.id.news_detail_title);
		noteView = (TextView) findViewById(R.id.news_detail_note);
		contentView = (WebView) findViewById(R.id.news_detail_content);
		scrollView = (ScrollView) findViewById(R.id.news_scrollView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		repostLayout = (LinearLayout) findViewById(R.id.quick_repost);
		repostInput = (EditText) findViewById(R.id.quick_repost_content);
		Button repostSend = (Button) findViewById(R.id.quick_repost_send);
		repostSend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty user id counts as logged out; the login activity is looked up by
				// class name and started only if that lookup succeeds.
				if (AppData.getInstance().user.getUserId() == null || AppData.getInstance().user.getUserId().equals("")) {
					
					Intent intent = null;
					try {
						intent = new Intent(NewsDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					if (intent != null) {
						intent.putExtra("tag_form", "not_login");
						startActivity(intent);
						ActivityTransition.playLoginEnterAnimation(NewsDetailActivity.this);
					}
					
				}else {
					// Empty input only shows a toast; otherwise the loading indicator stays up
					// until onRequestSuccess with id 1 or onRequestFailure hides it.
					if (!repostInput.getText().toString().equals("")) {
					showLoading(true);
					newsPresenter.addComment(repostInput.getText().toString());
					}else {
						ToastUtil.show(getApplicationContext(), "评论内容不能为空啊！");
					}
				}
			}
		});
		
		contentView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebChromeClient(new WebChromeClient() {
        	
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The article stays hidden behind the progress bar until the WebView reports 100
				// percent, then the scroll view appears.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
        });
        // The bridge named newsDetail is added only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            contentView.addJavascriptInterface(new NewsDetailJsInterface(), "newsDetail");
        }
        
		// Started last, so every view the success callback touches is already bound.
		newsPresenter.loadDetail();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
		// Each return to the foreground starts with the quick-comment panel hidden.
		repostLayout.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_lookup) {
			Intent intent = new Intent(getApplicationContext(), ReviewActivity.class);
			intent.putExtra("id", newsId);
			intent.putExtra("type", "1");
			startActivity(intent);
		}else if (id == android.R.id.home) {
			// Home first closes an open comment panel; only a press with the panel hidden finishes
			// the activity.
			if (repostLayout.isShown()) {
				repostLayout.setVisibility(View.GONE);
				repostInput.setFocusable(false);
			}else {
				finish();
			}
		}
		
		// Returns false for every item, handled ones included.
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key release is consumed: with the panel open it only closes the panel, otherwise
		// default handling runs, but true is returned either way.
		if (repostLayout.isShown()) {
			repostLayout.setVisibility(View.GONE);
			repostInput.setFocusable(true);
		}else {
			super.onKeyUp(keyCode, event);
		}
		return true;
	}
	
	class NewsDetailJsInterface{
	}
	
	@Override
	public void onRequestSuccess(int id) {
		// Read before the branches; ids 3 and 4 flip it locally ("1" becomes "0", anything else
		// becomes "1") instead of reloading the detail.
		String isFavourites = newsPresenter.getNewsDetail().getIsFavourites();
		if(id == 0){
			titleView4.setText(newsPresenter.getNewsDetail().getTitle());
			// Publish time and author are joined with nothing between them.
			noteView.setText(newsPresenter.getNewsDetail().getPtime() + "" + newsPresenter.getNewsDetail().getAuthor());
			contentView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			// The content field is handed to loadUrl, so it is loaded as a page address rather
			// than as inline HTML.
			contentView.loadUrl(newsPresenter.getNewsDetail().getContent());
		}else if(id == 1){
			showLoading(false);
			ToastUtil.show(getApplicationContext(), "评论成功，看看还发生了什么事");
			repostInput.setText("");
			// After a successful comment the input is cleared and disabled and the panel is
			// hidden.
			repostInput.setEnabled(false);
			repostLayout.setVisibility(View.GONE);
		}else if(id == 4 || id == 3){
			if (isFavourites.equals("1")) {
				newsPresenter.getNewsDetail().setIsFavourites("0");
			}else {
				newsPresenter.getNewsDetail().setIsFavourites("1");
			}
		}
		// Runs after every successful request, so the favourite icon follows the current flag
		// whichever request finished.
		if (newsPresenter.getNewsDetail().getIsFavourites().equals("1")) {
			getFavorButton().setImageResource(R.drawable.actionbar_favor_press);
		}else {
			getFavorButton().setImageResource(R.drawable.actionbar_favor);
		}
	}
	
	@Override
	public void onRequestFailure(String msg, int id) {
		showLoading(false);
		ToastUtil.show(getApplicationContext(), msg);
	}
	
	@Override
	protected String getActionBarTitle() {
		return "";
	}
	
	@Override
	protected boolean isLeftButtonShown(ImageButton btn) {
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
	
	@Override
	protected boolean isFavorButtonShown(ImageView btn) {
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppData.getInstance().user.getUserId() == null || AppData.getInstance().user.getUserId().equals("")) {
					
					try {
						Intent intent = new Intent(NewsDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
						intent.putExtra("tag_form", "not_login");
						startActivity(intent);
						ActivityTransition.playLoginEnterAnimation(NewsDetailActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					
				}else {
					// The current flag chooses between removing and adding; adds pass 1 as the
					// second argument.
					if (newsPresenter.getNewsDetail().getIsFavourites().equals("1")) {
						favourPresenter.deleteFavourite(newsPresenter.getNewsDetail().getId());
					}else {
						favourPresenter.addFavourite(newsPresenter.getNewsDetail().getId(), 1);
					}
				}
			}
		});
		return true;
	}
	
	@Override
	protected boolean isReviewButtonShown(ImageView btn) {
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppData.getInstance().user.getUserId() == null || AppData.getInstance().user.getUserId().equals("")) {
					
					try {
						Intent intent = new Intent(NewsDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
						intent.putExtra("tag_form", "not_login");
						startActivity(intent);
						ActivityTransition.playLoginEnterAnimation(NewsDetailActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					
				}else {
					// Logged-in users get the review screen with the same id and type "1" extras
					// as the lookup menu item.
					Intent intent = new Intent(getApplicationContext(), ReviewActivity.class);
					intent.putExtra("id", newsId);
					intent.putExtra("type", "1");
					startActivity(intent);
					ActivityTransition.playEnterAnimation(NewsDetailActivity.this);
				}
			}
		});
		return true;
	}
	
	@Override
	protected boolean isShareButtonShown(ImageButton btn) {
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared text is the content field followed directly by the app's tradeNo,
				// with no separator.
				ShareUtil.share(NewsDetailActivity.this, 
						newsPresenter.getNewsDetail().getTitle(),
						"" + newsPresenter.getNewsDetail().getContent() + "" + AppData.getInstance().tradeNo);
			}
		});
		return true;
	}
}
