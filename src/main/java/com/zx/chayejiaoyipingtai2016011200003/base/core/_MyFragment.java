/*
 * Base for screen fragments that install and configure the host activity's custom action bar. Once
 * the activity exists, a top-level fragment inside a MyActivity with no action bar title yet does
 * the setup. It inflates the shared bar layout, hides the home icon's container, tints the bar
 * with the configured main color and sets the title. Subclasses decide through the abstract hooks
 * which of the left, right, favorite, share, review and search views appear, and each hook
 * receives its view so it can also set it up.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolio.arad.base.BaseActivity;
import com.norrolio.arad.base.BaseFragment;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

public abstract class _MyFragment extends BaseFragment {
	protected abstract String getTitleText();

	/**
	 * Checked together with MyActivity.isLeftButtonShown; the left button is hidden only when both
	 * return false.
	 */
	protected abstract boolean shouldShowLeftButton(ImageButton leftButton);

	protected abstract boolean shouldShowRightButton(Button rightButton);
	protected abstract boolean shouldShowFavorButton(ImageButton favorButton);
	protected abstract boolean shouldShowShareButton(ImageButton shareButton);
	protected abstract boolean shouldShowReviewButton(ImageButton reviewButton);

	protected abstract boolean shouldShowSearch(TextView searchView);

	/**
	 * These views are assigned only when this fragment installs the custom bar; otherwise they
	 * stay null.
	 */
	private TextView title;
	private ImageButton leftButton;
	private Button rightButton;
	private ImageButton favorButton;
	private ImageButton shareButton;
	private ImageButton reviewButton;
	private TextView searchView;

	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();

		// Child fragments and non-MyActivity hosts are skipped, so only the outermost fragment
		// configures the bar.
		if (getParentFragment() == null && activity instanceof MyActivity) {
			if (((MyActivity) activity).getActionBarTitle() == null) {
				((MyActivity) activity).getSupportActionBar().setCustomView(R.layout.actionbar);
				((MyActivity) activity).getSupportActionBar().setDisplayShowCustomEnabled(true);

				int homeId;
				if (Build.VERSION.SDK_INT >= 11) {// android.os.Build.VERSION_CODES.HONEYCOMB
					// use the android.R.id class in 3.0+
					homeId = android.R.id.home;
				} else {
					// use the app's own R.id class on older platforms
					homeId = R.id.home;
				}

				// The icon's parent is hidden rather than the icon alone, so the whole home area
				// disappears; if no such view exists nothing is hidden.
				View homeIcon = activity.findViewById(homeId);
				if (homeIcon != null) {
					((View) homeIcon.getParent()).setVisibility(View.GONE);
				}

				View v = ((BaseActivity) activity).getSupportActionBar().getCustomView();;
				title = (TextView) v.findViewById(R.id.actionbar_title);
				leftButton = (ImageButton) v.findViewById(R.id.actionbar_leftbtn);
				rightButton = (Button) v.findViewById(R.id.actionbar_rightbtn);
				favorButton = (ImageButton)v.findViewById(R.id.actionbar_favorbtn);
				shareButton = (ImageButton)v.findViewById(R.id.actionbar_sharebtn);
				reviewButton = (ImageButton)v.findViewById(R.id.actionbar_reviewbtn);
				searchView = (TextView)v.findViewById(R.id.actionbar_search);
				
				//actionbar背景设置
				RelativeLayout box = (RelativeLayout) v.findViewById(R.id.actionbar_layout);
				// A missing or unparseable color string is printed and the bar keeps the layout's
				// own background.
				try{
					box.setBackgroundColor(Color.parseColor(AppData.getInstance().appConfig.getMain_style_color()));
				}catch(Exception ex){
					ex.printStackTrace();
				}

				title.setText(getTitleText());

				if (!((MyActivity) activity).isLeftButtonShown(leftButton) && !shouldShowLeftButton(leftButton)) {
					leftButton.setVisibility(View.GONE);
				}

				if (!shouldShowRightButton(rightButton)) {
					rightButton.setVisibility(View.GONE);
				}
				
				// These four calls only ever make a view visible; when a hook returns false the
				// view keeps the visibility from the layout, unlike the left and right buttons,
				// which are hidden explicitly.
				if(shouldShowFavorButton(favorButton)){
					favorButton.setVisibility(View.VISIBLE);
				}
				if(shouldShowShareButton(shareButton)){
					shareButton.setVisibility(View.VISIBLE);
				}
				if(shouldShowReviewButton(reviewButton)){
					reviewButton.setVisibility(View.VISIBLE);
				}
				if(shouldShowSearch(searchView)){
					searchView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
