/*
 * Builds the forum home screen: a row of radio tabs above a ViewPager, with a favorites page first
 * and one page per top-level category after it. onCreate starts a MaxCategoryLoader; on success,
 * createFragments fills the shared sparse array, the pager adapter is notified and createTabs adds
 * one button per page. The tab ids equal the page positions, so each listener drives the other: a
 * checked tab moves the pager, and a selected page checks the tab. Going back to position 0
 * reloads the favorites page.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSCategory;

import unnamed.FragmentSparseAdapter;
import unnamed.LoginChecker;
import unnamed.MaxCategoryLoader;
import unnamed.RequestCallback;

public class BBSHomeFragment extends MyFragment implements RequestCallback {

	private int currentItem = 0;
	private RadioGroup tabGroup;
	private BBSFavorFragment favorFragment;
	private BBSBlockFragment[] blockFragments;
	private MaxCategoryLoader categoryLoader;
	/**
	 * A FragmentSparseAdapter over the fragments array, built in onCreateView.
	 */
	FragmentStatePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Shared with FragmentSparseAdapter, which reads pages from this array; the array must be filled
	 * before notifyDataSetChanged is called.
	 */
	SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	SparseIntArray fragmentIds = new SparseIntArray();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryLoader = new MaxCategoryLoader(this);
		categoryLoader.loadCategories();
		showLoading(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.bbs_home_fragment, container, false);
		tabGroup = (RadioGroup) root.findViewById(R.id.radio_group);
		tabGroup.setOnCheckedChangeListener(checkedListener);
		viewPager = (ViewPager) root.findViewById(R.id.viewpager);
		// The child fragment manager keeps the pages nested under this fragment.
		pagerAdapter = new FragmentSparseAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentItem);
		viewPager.setOnPageChangeListener(pageListener);
		// Up to four pages on each side of the current one stay alive, so a few categories can be
		// swiped through without being rebuilt.
		viewPager.setOffscreenPageLimit(4);
		return root;
	}

	/**
	 * The favorites page always sits at key 0 and category i at key i + 1; for example, three
	 * categories give keys 0 to 3 and a block array of length 3. If the category list is null, no
	 * page is added, though favorFragment is still created.
	 */
	private void createFragments() {
		favorFragment = new BBSFavorFragment();
		if (categoryLoader.getCategories() != null) {
			blockFragments = new BBSBlockFragment[categoryLoader.getCategories().size()];
			fragments.put(0, favorFragment);
			for (int i = 0; i < categoryLoader.getCategories().size(); i++) {
				blockFragments[i] = BBSBlockFragment.newInstance(categoryLoader.getCategories().get(i).getId());
				fragments.put(i + 1, blockFragments[i]);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A non-empty array means the categories arrived before this view was made, for example
		// when the view is rebuilt, so the new RadioGroup needs its tabs again.
		if (fragments.size() > 0) {
			createTabs();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Log.d("onCheckedChanged", checkedId + "");
			// Works because createTabs gives each button the id of its page position.
			viewPager.setCurrentItem(checkedId);
			if (checkedId == 0 && favorFragment != null) {
				// Switching to the favorites tab refreshes the favorites.
				favorFragment.reload();
			}
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Checking the tab fires checkedListener, which sets the pager to the position it
			// already shows.
			tabGroup.check(position);
			setViewPagerTouchMode(position);
			if (position == 0 && favorFragment != null) {
				favorFragment.reload();
			}
		}

		@Override
		public void onPageScrolled(int p0, float p1, int p2) {
		}

		@Override
		public void onPageScrollStateChanged(int p0) {
		}

	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener();

	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener();

	private void createTabs() {
		// Makes one more button than there are categories; button 0 is the favorites tab and
		// starts checked.
		for (int i = 0; i < categoryLoader.getCategories().size() + 1; i++) {
			RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.bbs_menu_radio_item, null);
			if (i == 0) {
				button.setChecked(true);
				button.setText("收藏");
			} else {
				// Button i is titled after category i - 1, matching page key i in createFragments.
				button.setText(categoryLoader.getCategories().get(i - 1).getTitle());
			}
			// The id must equal the page position, because the listeners pass it straight to the
			// pager and back.
			button.setId(i);
			// Tabs share the screen width evenly; for example, a 1080-pixel screen and three
			// categories give four tabs of 270 pixels each.
			tabGroup.addView(button, com.norrolio.arad.Arad.Device.screenWidth() / (categoryLoader.getCategories().size() + 1), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onRequestSuccess(int actionId) {
		// createFragments fills the array before the adapter is notified; the tabs are built last
		// from the same category list.
		showLoading(false);
		createFragments();
		pagerAdapter.notifyDataSetChanged();
		createTabs();
	}

	@Override
	public void onRequestFailure(String message, int actionId) {
		showLoading(false);
	}

	@Override
	protected String getTitleText() {
		return "论坛";
	}

	@Override
	protected boolean shouldShowFavorButton(ImageButton btn) {
		btn.setImageResource(R.drawable.actionbar_user);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the user center only when the user is logged in.
				if (LoginChecker.isLoggedIn(getActivity())) {
					Intent intent = new Intent(getActivity(), BBSUserCenterActivity.class);
					startActivity(intent);
				}
			}
		});
		return true;
	}
}
