/*
 * Shows the current user's nickname, topic count and avatar above a pull-down list of that user's
 * topics, each opening in the detail screen. onResume runs initHeader, which runs initList, and
 * then refreshes. Every return to the foreground therefore finds the views again, builds a new
 * adapter and refetches. firstLoad makes the loading indicator appear only on the first resume.
 * Both callbacks fill the header from getUser() when it is not null and then reset the list.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.tools.listviewloadmore.PullDownView;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSTopic;

import unnamed.RequestCallback;
import unnamed.TopicListAdapter;
import unnamed.UserTopicLoader;

public class BBSUserCenterActivity extends MyActivity implements RequestCallback {
	private TextView nicknameView;
	private TextView topicNumView;
	private ImageView avatarView;
	
	private PullDownView pullDownView;
	private ListView listView;

	private UserTopicLoader userController;
	private TopicListAdapter adapter;
	/**
	 * True until the first onResume, so later resumes refresh without the loading indicator.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_usercenter_activity);
		
		userController =new UserTopicLoader(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, replacing the adapter and listeners set up on earlier resumes.
		initHeader();
		if (firstLoad) {
			showLoading(true);
			firstLoad = false;
		}
		// Refetches each time the screen comes back to the foreground.
		userController.refresh();
	}

	private void initHeader() {
		nicknameView = (TextView) findViewById(R.id.bbs_userName);
		topicNumView = (TextView) findViewById(R.id.bbs_topicNum);
		avatarView = (ImageView) findViewById(R.id.bbs_img);
		initList();
	}
	private void initList() {
		pullDownView = (PullDownView) findViewById(R.id.mPullDownView);
		listView = pullDownView.getListView();
		
		listView.setDivider(getResources().getDrawable(R.drawable.bbs_divider));//分割线
		pullDownView.a();
		// A new adapter is built over userController.getTopics() on each call.
		adapter = new TopicListAdapter(BBSUserCenterActivity.this, userController.getTopics());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same offset as the topic list: position 1 maps to topic 0.
				BBSTopic bbsTopic = userController.getTopics().get(position - 1);
				Intent intent = new Intent(BBSUserCenterActivity.this, BBSTopicDetailActivity.class);
				intent.putExtra("url", bbsTopic.getUrl() + "");
				intent.putExtra("topicId", bbsTopic.getId());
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
				userController.refresh();
				pullDownView.d();
			}
			@Override
			public void b() {// 加载更多
				userController.loadNextPage();
			}
		});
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
	public void onRequestSuccess(int type) {
		showLoading(false);
		// With a null user the header keeps its earlier text and image.
		if (userController.getUser() != null) {
			nicknameView.setText(userController.getUser().getNickname());
			// Concatenation passes a String to setText; a bare int would select setText(int) and
			// be read as a string resource id.
			topicNumView.setText("" + userController.getUser().getNum() + "");
			// A null image URL becomes "null", and bbs_user_icon_default is the placeholder here.
			Arad.Images.load(userController.getUser().getImg() + "", avatarView, R.drawable.bbs_user_icon_default);
		}
		pullDownView.a();
		pullDownView.b();
		// Same hasMore choice between d() and e() as in the topic list.
		if(!userController.hasMore()){
			pullDownView.d();
		}else{
			pullDownView.e();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailure(String error, int statusCode) {
		showLoading(false);
		if (userController.getUser() != null) {
			nicknameView.setText(userController.getUser().getNickname());
			topicNumView.setText("" + userController.getUser().getNum() + "");
			// The failure path fills the header from whatever user the loader already holds, with
			// icon_default as the placeholder instead.
			Arad.Images.load(userController.getUser().getImg() + "", avatarView, R.drawable.icon_default);
		}
		pullDownView.a();
		pullDownView.b();
	}
}
