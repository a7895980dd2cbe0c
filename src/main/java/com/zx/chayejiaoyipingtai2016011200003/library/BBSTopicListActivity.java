/*
 * Lists forum topics for the category given by minId in a pull-down list, opens a tapped topic in
 * the detail screen and offers a publish button to logged-in users. The loader is built with minId
 * and starts refreshing in onCreate. The adapter is built over loader.getTopics() and redrawn
 * after each successful request. Pull gestures call refresh or loadNextPage, and both report back
 * through onRequestSuccess or onRequestFailure.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.tools.listviewloadmore.PullDownView;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSTopic;

import unnamed.RequestCallback;
import unnamed.TopicListAdapter;
import unnamed.ForumTopicLoader;
import unnamed.LoginChecker;

public class BBSTopicListActivity extends MyActivity implements RequestCallback {

	private PullDownView pullDownView;
	private ListView listView;

	private ForumTopicLoader loader;
	private TopicListAdapter adapter;

	/**
	 * Category id from the intent; it goes to the loader and, as "typeId", to the publish screen.
	 */
	private String minId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_topic_list_activity);
		
		Intent intent = getIntent();
		minId = intent.getStringExtra("minId");//通过intent获取minId

		loader = new ForumTopicLoader(this, minId);
		// The request starts before the views are set up, and the loading indicator is shown right
		// after.
		loader.refresh();//加载刷新loader
		showLoading(true);//展示加载提示
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		// 加载更多功能的代码
		pullDownView = (PullDownView) findViewById(R.id.mPullDownView);
		listView = pullDownView.getListView();
		listView.setDivider(getResources().getDrawable(R.drawable.bbs_divider));
		pullDownView.a();
		adapter = new TopicListAdapter(this, loader.getTopics());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of the loader's list, so the row at position 1 opens
				// topic 0.
				BBSTopic bbsTopic = loader.getTopics().get(position - 1);
				Intent intent = new Intent(BBSTopicListActivity.this,
						BBSTopicDetailActivity.class);
				// Appending "" turns a null URL into the text "null" instead of passing null.
				intent.putExtra("url", bbsTopic.getUrl() + "");
				intent.putExtra("topicId", bbsTopic.getId());
				// The topic's collect value becomes favorId, which the detail screen treats as
				// unfavorited when empty.
				intent.putExtra("favorId", bbsTopic.getIsCollect());
				startActivity(intent);
			}
		});
		pullDownView.a(true, 1);
		pullDownView.d();
		pullDownView.c();
		pullDownView.setOnPullDownListener(new PullDownView.a() {
			@Override
			public void a() {// 刷新
				loader.refresh();
				pullDownView.d();
			}

			@Override
			public void b() {// 加载更多
				loader.loadNextPage();
			}
		});
	}

	@Override
	public void onRequestSuccess(int type) {
		showLoading(false);
		pullDownView.a();
		pullDownView.b();
		// hasMore decides whether d() or e() follows.
		if(!loader.hasMore()){
			pullDownView.d();
		}else{
			pullDownView.e();
		}
		// Redraws rows from the loader's list after any success type.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailure(String error, int statusCode) {
		// Failure leaves the adapter unrefreshed, so rows already shown stay.
		showLoading(false);
		pullDownView.a();
		pullDownView.b();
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

	@Override
	protected boolean isFavorButtonShown(ImageView favorButton) {
		// The action bar's favorite slot is reused as an edit icon that opens the publish screen;
		// a user who is not logged in gets no action here.
		favorButton.setImageResource(R.drawable.actionbar_edit);
		favorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginChecker.isLoggedIn(BBSTopicListActivity.this)) {//判断是否已经登陆
					Intent intent = new Intent(BBSTopicListActivity.this, BBSPublishActivity.class);
					intent.putExtra("typeId", minId);
					startActivity(intent);
				}
			}
		});
		return true;
	}
}
