/*
 * Sets up the custom action bar that all screens share and fills it in each time the screen
 * resumes. onCreate runs only when a support action bar exists. It installs the actionbar layout,
 * hides the home icon's container, keeps references to the title view and the five buttons, and
 * colours the bar from the app config. onResume then asks the subclass hooks for the title and
 * each button. Each hook receives its button, so it can set text and listeners before its answer
 * decides visibility.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolio.arad.base.BaseActivity;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

public abstract class _MyActivity extends BaseActivity {
	private TextView titleView;
	private ImageButton leftButton;
	private Button rightButton;
	private ImageButton favorButton;
	private ImageButton shareButton;
	private ImageButton reviewButton;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置actionbar
		if (getSupportActionBar() != null) {
			// Tell the ActionBar we want to use a custom View
			getSupportActionBar().setCustomView(R.layout.actionbar);

			getSupportActionBar().setDisplayShowCustomEnabled(true);

			// 隐藏actionbar左上角的图标
			View homeView = findViewById(Build.VERSION.SDK_INT >= 11 ? android.R.id.home
					: R.id.home);
			if (homeView != null) {
				((View) homeView.getParent()).setVisibility(View.GONE);
			}
			// 标题栏
			View actionBarView = getSupportActionBar().getCustomView();
			// 初始化actionbar
			titleView = (TextView) actionBarView
					.findViewById(R.id.actionbar_title);
			leftButton = (ImageButton) actionBarView
					.findViewById(R.id.actionbar_leftbtn);
			rightButton = (Button) actionBarView
					.findViewById(R.id.actionbar_rightbtn);
			favorButton = (ImageButton) actionBarView
					.findViewById(R.id.actionbar_favorbtn);
			shareButton = (ImageButton) actionBarView
					.findViewById(R.id.actionbar_sharebtn);
			reviewButton = (ImageButton) actionBarView
					.findViewById(R.id.actionbar_reviewbtn);
			RelativeLayout actionbar = (RelativeLayout) actionBarView.findViewById(R.id.actionbar_layout);
			// actionbar背景色设置
			try {
				String color = AppData.getInstance().appConfig.getMain_style_color();
				actionbar.setBackgroundColor(Color.parseColor(color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置标题
		titleView.setText(getActionBarTitle());

		// 设置左按键
		if (!isLeftButtonShown(leftButton)) {
			leftButton.setVisibility(View.GONE);
		}

		// 设置右按键
		if (!isRightButtonShown(rightButton)) {
			rightButton.setVisibility(View.GONE);
		}
		
		// 设置收藏按键
		if (isFavorButtonShown(favorButton)) {
			favorButton.setVisibility(View.VISIBLE);
		}
		
		// 设置分享按键
		if (isShareButtonShown(shareButton)) {
			shareButton.setVisibility(View.VISIBLE);
		}
		// 设置评论按键
		if (isReviewButtonShown(reviewButton)) {
			reviewButton.setVisibility(View.VISIBLE);
		}
	}

	protected abstract boolean isLeftButtonShown(ImageButton leftButton);

	protected abstract boolean isRightButtonShown(Button rightButton);

	protected abstract boolean isFavorButtonShown(ImageView favorButton);

	protected abstract boolean isShareButtonShown(ImageButton shareButton);
	protected abstract boolean isReviewButtonShown(ImageView reviewButton);
	
	protected abstract String getActionBarTitle();
	
	
	
	public TextView getTitleView() {
		return titleView;
	}

	
	public ImageButton getFavorButton() {
		return favorButton;
	}
	
}
