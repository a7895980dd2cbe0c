/*
 * Fills a row of four home-page navigation buttons from the app configuration and opens the
 * configured screen on tap. onCreate sizes the view arrays from the id arrays. onViewCreated finds
 * the views and walks the configured navigation entries. Each entry's sorted id picks its label,
 * icon and target class from ClassRegistry. Targets that are activities start directly; any other
 * class is passed by name to HomeIntentActivity.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfigNav;

import unnamed.ActivityTransition;
import unnamed.ClassRegistry;

/**
 * 首页功能导航
 */
public class FoucntionFragment extends MyFragment {

	public static FoucntionFragment newInstance() {
		FoucntionFragment fragment = new FoucntionFragment();
		return fragment;
	}

	/**
	 * Slot i pairs imageIds[i] with textIds[i]. Both arrays have four entries, which caps how many
	 * buttons are filled.
	 */
	private int[] imageIds = { R.id.img_1, R.id.img_2, R.id.img_3,
			R.id.img_4 };
	private ImageView[] imageViews;
	private int[] textIds = { R.id.text_1, R.id.text_2, R.id.text_3,
			R.id.text_4 };
	private TextView[] textViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageViews = new ImageView[imageIds.length];
		textViews = new TextView[textIds.length];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_founction, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = (ImageView) view.findViewById(imageIds[i]);
		}
		for (int i = 0; i < textViews.length; i++) {
			textViews[i] = (TextView) view.findViewById(textIds[i]);
		}
		// With no navigation bar in the configuration, every slot keeps what the layout gives it.
		if (AppData.getInstance().appConfig.getIndexNavigationBar() != null) {
			// The loop stops at the smaller of the configured entry count and the four slots. Six
			// entries fill slots 0 to 3 and the rest are ignored; two entries leave slots 2 and 3
			// untouched.
			for (int i = 0; i < AppData.getInstance().appConfig
					.getIndexNavigationBar().size()
					&& i < imageIds.length; i++) {
				final AppConfigNav appConfigNav = AppData.getInstance().appConfig
						.getIndexNavigationBar().get(i);
				// sortId turns the entry's id into the index shared by ClassRegistry.intIds (the
				// label's string resource), intCodes (the image resource) and loadClass.
				final int id = AppData.getInstance().appConfig.sortId(appConfigNav
						.getId());
				if (textViews[i] != null) {
					textViews[i].setText(getString(ClassRegistry.intIds[id]));
				}
				if (imageViews[i] != null) {
					imageViews[i].setImageResource(ClassRegistry.intCodes[id]);
				}
				imageViews[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The target class is looked up again on each tap. The Activity check
						// decides between starting it directly and hosting it in
						// HomeIntentActivity by name.
						if (Activity.class.isAssignableFrom(ClassRegistry
								.loadClass(id))) {
							Intent intent = new Intent(getActivity(),
									ClassRegistry.loadClass(id));
							startActivity(intent);
							// 跳转动画
							ActivityTransition.apply(getActivity());
						} else {
							Intent intent = new Intent(getActivity(),
									HomeIntentActivity.class);
							intent.putExtra("className",
									ClassRegistry.loadClass(id).getName());
							startActivity(intent);
							// 跳转动画
							ActivityTransition.apply(getActivity());
						}

					}
				});
			}
		}
	}
}
