/*
 * Hosts the app's bottom tabs, built from the navigation bar in AppData's app config, with each
 * tab's text and selected icon tinted by the configured main color. TabManager keeps one TabInfo
 * per tag. On a tab change it either attaches that tab's fragment in the content container,
 * creating it the first time, or starts the tab's activity. onCreate also runs the version check,
 * shows a dismissible ad fragment when the init data asks for it, and stops push when debugMode is
 * off. Back must be pressed twice within two seconds to quit.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.ad.ADFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.support.update.UpdateChecker;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfigNav;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import unnamed.ClassRegistry;
import unnamed.UiUtils;

public class MainActivity extends MyActivity {

	TabHost tabHost;
	TabManager tabManager;
	int mainColor;

	private ImageView adRemoveButton;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle("");

		setContentView(R.layout.main_activity);

		try {
			// Any failure, such as a null or malformed color string, falls back to the tabsText
			// color resource.
			mainColor = Color.parseColor(AppData.getInstance().appConfig.getMain_style_color());
		} catch (Exception e) {
			e.printStackTrace();
			mainColor = getResources().getColor(com.zx.tradeclient.R.color.tabsText);
		}

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		tabManager = new TabManager(this, tabHost, R.id.realtabcontent);

		if (AppData.getInstance().appConfig.getNavigationBar() != null) {
			for (int i = 0; i < AppData.getInstance().appConfig.getNavigationBar().size(); i++) {
				AppConfigNav nav = AppData.getInstance().appConfig.getNavigationBar().get(i);
				// sortId turns the nav id into an index shared by the ClassRegistry arrays.
				// intTypes gives the normal icon, intCodes the selected icon, intIds the label,
				// and loadClass the tab's fragment or activity class.
				int Sort = AppData.getInstance().appConfig.sortId(nav.getId());
				addTab(nav.getId(), Sort, ClassRegistry.intTypes[Sort], ClassRegistry.intCodes[Sort], ClassRegistry.loadClass(Sort));
			}
		}

		UpdateChecker.checkVersion(getApplicationContext(), getSupportFragmentManager(), AppData.getInstance().versionInfo, false);

		// minAmount holds the init data's showImgSwitch text, and only exactly "1" shows the ad.
		if (AppData.getInstance().minAmount.equals("1")) {
			showAd();
		}
		// debugMode comes from the push_switch init value; when it is false, JPush is stopped for
		// this app.
		if (!AppData.getInstance().debugMode) {
			JPushInterface.stopPush(getApplicationContext());
		}
	}

	private void showAd() {

		// The transaction field is reused by the remove button, which begins a fresh transaction
		// before removing.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		final ADFragment adFragment = new ADFragment();
		fragmentTransaction.add(R.id.ad_viewgroup, adFragment);
		fragmentTransaction.commit();

		adRemoveButton = (ImageView) findViewById(R.id.main_ad_removebtn);
		adRemoveButton.setVisibility(View.VISIBLE);

		// One click removes the ad fragment from ad_viewgroup and hides the button, so the ad can
		// be dismissed only once per onCreate.
		adRemoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.remove(adFragment);
				fragmentTransaction.commit();

				adRemoveButton.setVisibility(View.GONE);
			}
		});
	}

	private void addTab(String id, int Sort, int intIcon, int intActiveIcon,
			Class<?> classHome) {
		// Tabs are skipped while tabManager is null. The tab tag is the nav id, which onTabChanged
		// later uses to look up the TabInfo.
		if (tabManager != null)
			tabManager.addTab(
					tabHost.newTabSpec(id).setIndicator(
							createTabView(this,
									getString(ClassRegistry.intIds[Sort]),
									intIcon, intActiveIcon)), classHome, null);
	}

	/**
	 * 监听返回键
	 */
	private long backPressInterval = 2000;
	/**
	 * It starts at 0, so the first back press is always far more than backPressInterval after it
	 * and only shows the toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			long currentTime = System.currentTimeMillis();

			// Example: a press at 10000 ms with last 0 toasts and stores 10000. A press at 11500
			// (1500 < 2000) quits, while one at 12500 (2500) toasts again.
			if (currentTime - lastBackPressTime >= backPressInterval) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				// The RongIM connection is closed before finishing, and System.exit then ends the
				// whole process, not just this activity.
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().disconnect(false);
				}
				finish();
				System.exit(0);
			}

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View createTabView(final Context context, final String text,
							   int res, int resIcon) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.main_tabs_bg, null);
		final TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		// ColorStateList picks the first state set that matches, so pressed, focused and selected
		// use mainColor, and the empty set, placed last, is the default.
		ColorStateList csl = new ColorStateList(
				new int[][]{new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_focused},
						new int[]{android.R.attr.state_selected},
						new int[]{}},
				new int[]{
						mainColor,
						mainColor,
						mainColor,
						getResources().getColor(com.zx.tradeclient.R.color.tabsText)});
		tv.setTextColor(csl);
		ImageView iv = (ImageView) view.findViewById(R.id.icon);

		StateListDrawable sld = new StateListDrawable();

		// 生成颜色
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resIcon);
		// The selected icon is tinted with mainColor so it matches the tab text.
		Bitmap bmp = UiUtils.tintBitmap(bitmap, mainColor);
		// 获取颜色转换后的drawable
		BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
		sld.addState(new int[]{android.R.attr.state_pressed}, bd);
		sld.addState(new int[]{android.R.attr.state_focused}, bd);
		sld.addState(new int[]{android.R.attr.state_selected}, bd);
		// 默认未选中状态的图标
		sld.addState(new int[]{}, getResources().getDrawable(res));

		iv.setImageDrawable(sld);
		return view;
	}

	/**
	 * Maps tab tags to TabInfo and swaps fragments in containerId as the TabHost selection
	 * changes. Each tab's own content view is only an empty placeholder.
	 */
	static class TabManager implements TabHost.OnTabChangeListener {
		private final FragmentActivity activity;
		private final TabHost tabHost;
		private final int containerId;
		private final HashMap<String, TabInfo> tabInfos = new HashMap<String, TabInfo>();
		TabInfo currentTab;

		static final class TabInfo {
			private final String tag;
			private final Class<?> clazz;
			private final Bundle args;
			/**
			 * Null until the tab is first shown, unless it is filled from a fragment the
			 * FragmentManager restored under the same tag.
			 */
			private Fragment fragment;

			TabInfo(String tag, Class<?> clazz, Bundle args) {
				this.tag = tag;
				this.clazz = clazz;
				this.args = args;
			}
		}

		static class EmptyTabContentFactory implements
				TabHost.TabContentFactory {
			private final Context context;

			public EmptyTabContentFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				// TabHost needs content for each tab. A zero-sized empty view fills that need
				// while the real content goes into containerId.
				View view = new View(this.context);
				view.setMinimumWidth(0);
				view.setMinimumHeight(0);
				return view;
			}
		}

		public TabManager(FragmentActivity activity, TabHost tabHost,
						  int containerId) {
			this.activity = activity;
			this.tabHost = tabHost;
			this.containerId = containerId;
			this.tabHost.setOnTabChangedListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clazz, Bundle args) {
			tabSpec.setContent(new EmptyTabContentFactory(activity));
			String tag = tabSpec.getTag();

			TabInfo tabInfo = new TabInfo(tag, clazz, args);
			// After a recreation, the FragmentManager may already hold a fragment with this tag.
			// It is detached so that only the selected tab's fragment ends up attached.
			tabInfo.fragment = activity.getSupportFragmentManager()
					.findFragmentByTag(tag);
			if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
				FragmentTransaction fragmentTransaction = activity
						.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.detach(tabInfo.fragment);
				fragmentTransaction.commit();
			}

			tabInfos.put(tag, tabInfo);
			// When the first tab is added, TabHost selects it right away, which runs onTabChanged
			// and shows that tab.
			tabHost.addTab(tabSpec);
		}

		@Override
		public void onTabChanged(String tag) {
			TabInfo tabInfo = tabInfos.get(tag);

			// Reselecting the current tab does nothing.
			if (currentTab != tabInfo) {
				// Activity classes are launched instead of shown. currentTab is not updated for
				// them, so the previous fragment stays attached.
				if (Activity.class.isAssignableFrom(tabInfo.clazz)) {
					Intent intent = new Intent(activity, tabInfo.clazz);
					// Only the module_saoyisao tab expects a result, with request code 100, which
					// onActivityResult handles.
					if (tabInfo.tag.equals("module_saoyisao"))
						activity.startActivityForResult(intent, 100);
					else
						activity.startActivity(intent);
				} else {
					FragmentTransaction fragmentTransaction = activity
							.getSupportFragmentManager().beginTransaction();
					if (currentTab != null && currentTab.fragment != null) {
						fragmentTransaction.detach(currentTab.fragment);
					}
					if (tabInfo != null) {
						// The first selection creates the fragment with its args and tags it.
						// Later selections reattach the same instance, keeping its state.
						if (tabInfo.fragment == null) {
							tabInfo.fragment = Fragment.instantiate(activity,
									tabInfo.clazz.getName(), tabInfo.args);
							fragmentTransaction.add(containerId,
									tabInfo.fragment, tabInfo.tag);
						} else {
							fragmentTransaction.attach(tabInfo.fragment);
						}
					}
					currentTab = tabInfo;
					fragmentTransaction.commit();
					// Runs the commit immediately, so the fragment is in place before the method
					// returns.
					activity.getSupportFragmentManager().executePendingTransactions();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the extras returned by the module_saoyisao activity to MoreMessageShowActivity.
		// Every result is still passed to the superclass afterwards.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			Intent intent = new Intent(this, MoreMessageShowActivity.class);
			intent.putExtras(data.getExtras());
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
