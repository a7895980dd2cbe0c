/*
 * Builds a two-tab screen where a RadioGroup and a ViewPager stay in step. onCreate takes the
 * selected color from the app config and builds a text ColorStateList and two StateListDrawables
 * whose checked and pressed states use a bitmap tinted with that color. onCreateView fills the
 * shared id/position map and the pages array, then wires both listeners. Tapping a tab moves the
 * pager through the map. Swiping checks the matching tab with checkListenerEnabled lowered, so
 * that check does not move the pager again.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.FragmentSparseStateAdapter;
import unnamed.UiUtils;

public class EnterpriseFragment extends MyFragment {

    /**
     * Page shown when the view is created; nothing in this class changes it from 0.
     */
    int currentTabIndex=0;
	RadioGroup tabGroup;
	/**
	 * Position to page fragment, handed to the pager adapter in onCreateView.
	 */
	SparseArray<Fragment> pages=new SparseArray<Fragment>();
	/**
	 * The map stays correct only while neither tab id equals 0 or 1, since positions and ids share
	 * one key space.
	 */
	SparseIntArray tabIdToPosition=new SparseIntArray();
	StateListDrawable leftTabBackground;
	StateListDrawable rightTabBackground;
	ColorStateList tabTextColor;
	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int selectedTextColor;
		// Any exception from reading the config or parsing the color string falls back to the
		// default tab color, so selected and unselected text then look alike.
		try {
			String colorString = AppData.getInstance().appConfig.getMain_style_color();
			selectedTextColor = Color.parseColor(colorString);
		} catch (Exception e) {
			e.printStackTrace();
			selectedTextColor = getResources().getColor(R.color.tabsText);
		}
		// ColorStateList takes the first state set that matches, so the checked entry must come
		// before the empty set, which matches every state.
		tabTextColor = new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[0]}, new int[]{selectedTextColor, getResources().getColor(R.color.tabsText)});

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.top_category_p);
		// The tinted drawable is one instance, shared by the checked and pressed states of both
		// tab backgrounds.
		BitmapDrawable selectedDrawable = new BitmapDrawable(getResources(), UiUtils.tintBitmap(bitmap, selectedTextColor));

		leftTabBackground = new StateListDrawable();
		// StateListDrawable also picks the first matching entry, so the empty default set is added
		// last.
		leftTabBackground.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
		leftTabBackground.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
		leftTabBackground.addState(new int[0], getResources().getDrawable(R.drawable.top_category));

		rightTabBackground = new StateListDrawable();
		rightTabBackground.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
		rightTabBackground.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
		rightTabBackground.addState(new int[0], getResources().getDrawable(R.drawable.top_category));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.enterprise_fragment, null);
        // Both maps must be filled before the adapter is given pages and before any listener can
        // fire.
        initTabMapping();
		initPages();
		tabGroup = (RadioGroup) rootView.findViewById(R.id.lyTabTitle);
		tabGroup.setOnCheckedChangeListener(checkedChangeListener);
		RadioButton leftTab = (RadioButton) rootView.findViewById(R.id.tab_1);
		RadioButton rightTab = (RadioButton) rootView.findViewById(R.id.tab_2);
		leftTab.setTextColor(tabTextColor);
		rightTab.setTextColor(tabTextColor);

		// setBackground exists only from API 16; older devices use the older
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			leftTab.setBackground(leftTabBackground);
			rightTab.setBackground(rightTabBackground);
		} else {
			leftTab.setBackgroundDrawable(leftTabBackground);
			rightTab.setBackgroundDrawable(rightTabBackground);
		}
		viewPager = (ViewPager) rootView.findViewById(R.id.fragment_container);
		viewPager.setAdapter(new FragmentSparseStateAdapter(getChildFragmentManager(), pages));
		// The page is set before the page listener is attached, so this first selection does not
		// call onPageSelected.
		viewPager.setCurrentItem(currentTabIndex);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// A limit of 4 exceeds the two pages, so both pages stay alive once created.
		viewPager.setOffscreenPageLimit(4);
		return rootView;
	}

    // Holds both directions: page position -> tab id and tab id -> page position.
    private void initTabMapping() {
        // For example, position 1 gives tab_2, and tab_2 gives back position 1.
        tabIdToPosition.put(0, R.id.tab_1);
        tabIdToPosition.put(1, R.id.tab_2);
        tabIdToPosition.put(R.id.tab_1, 0);
        tabIdToPosition.put(R.id.tab_2, 1);
    }

	private void initPages() {
		pages.put(0, new EnterpriseRecommendFragment());
		pages.put(1, new EnterpriseCompanyFragment());
	}

	@Override
	protected boolean shouldShowLeftButton(ImageButton leftButton) {
		// The back click listener is attached only when the button is to be shown.
		boolean isSpecialStyle = UiUtils.isSpecialMainStyle();
		if (isSpecialStyle) {
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}
		return isSpecialStyle;
	}

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.nav_indexB);
	}

	/**
	 * Both listeners are created with the fragment, before onCreateView registers them.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener =new CheckedChangeListener();
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener();

	public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Log.d("onCheckedChanged", "" + checkedId);
			// SparseIntArray.get returns 0 for a missing key, so an unknown id maps to the first
			// page.
			int position = tabIdToPosition.get(checkedId);
			if (checkListenerEnabled) {
				viewPager.setCurrentItem(position);
			}
		}
	}

	// False while a page change checks its tab, so the pager is not moved again.
	boolean checkListenerEnabled = true;

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int position){
		}

		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels){
		}

		public void onPageSelected(int position){
			// The same map is read in the other direction: page position to tab id.
			int id = tabIdToPosition.get(position);
			// check() calls onCheckedChanged at once, so the flag must be lowered before the call
			// and raised right after it.
			checkListenerEnabled = false;
			tabGroup.check(id);
			checkListenerEnabled = true;
            // The newly selected position is passed to the inherited setViewPagerTouchMode.
            setViewPagerTouchMode(position);
		}
	}

}
