/*
 * Hosts two tabs, supply and buy, as radio buttons above a ViewPager holding DealSupplyFragment
 * and DealBuyFragment. onCreate builds tab text colours and backgrounds tinted with the configured
 * main style colour, and falls back to the tabsText colour when that value cannot be parsed. The
 * tab group and the pager each listen to the other: checking a tab moves the pager, and a page
 * change checks the matching tab, with ignoreCheckChange stopping that check from moving the pager
 * again. One SparseIntArray maps page index to tab id and tab id back to page index.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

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

import unnamed.SparseFragmentPagerAdapter;
import unnamed.UiUtils;

public class DealFragment extends MyFragment {

    /**
     * Checked tabs use the style colour; all other states use tabsText.
     */
    ColorStateList tabTextColors;
    StateListDrawable leftTabBackground, rightTabBackground;

    RadioGroup tabGroup;
    ViewPager pager;

    /**
     * Page the pager shows when the view is created.
     */
    int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int color;
        try {
            // A config colour that Color.parseColor cannot read sends the code to the default tab
            // colour.
            color = Color.parseColor(AppData.getInstance().appConfig.getMain_style_color());
        } catch (Exception e) {
            e.printStackTrace();
            color = getResources().getColor(R.color.tabsText);
        }

        // State order matters: the checked entry comes before the empty set, which matches every
        // state.
        tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{color, getResources().getColor(R.color.tabsText)});
        // The checked and pressed image is top_category_p recoloured to the style colour; one
        // drawable serves both tabs.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.top_category_p);
        Bitmap newBitmap = UiUtils.tintBitmap(bitmap, color);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), newBitmap);
        leftTabBackground = new StateListDrawable();
        leftTabBackground.addState(new int[]{android.R.attr.state_checked}, drawable);
        leftTabBackground.addState(new int[]{android.R.attr.state_pressed}, drawable);
        // The empty state set is the fallback. StateListDrawable uses the first entry that
        // matches, so this entry must be added last.
        leftTabBackground.addState(new int[]{}, getResources().getDrawable(R.drawable.top_category));

        rightTabBackground = new StateListDrawable();
        rightTabBackground.addState(new int[]{android.R.attr.state_checked}, drawable);
        rightTabBackground.addState(new int[]{android.R.attr.state_pressed}, drawable);
        rightTabBackground.addState(new int[]{}, getResources().getDrawable(R.drawable.top_category));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.deal_fragment, null);
        // Both calls run on every view creation; putting a value on an existing key replaces the
        // entry, so the maps never grow past two pages.
        mapTabIds();
        createFragments();

        tabGroup = (RadioGroup) view.findViewById(R.id.lyTabTitle);
        tabGroup.setOnCheckedChangeListener(checkedListener);

        RadioButton leftTab = (RadioButton) view.findViewById(R.id.tab_1);
        RadioButton rightTab = (RadioButton) view.findViewById(R.id.tab_2);

        leftTab.setTextColor(tabTextColors);
        rightTab.setTextColor(tabTextColors);
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            leftTab.setBackground(leftTabBackground);
            rightTab.setBackground(rightTabBackground);
        } else {
            leftTab.setBackgroundDrawable(leftTabBackground);
            rightTab.setBackgroundDrawable(rightTabBackground);
        }


//      viewPager,内容fragment容器
        pager = (ViewPager) view.findViewById(R.id.fragment_container);
        // The adapter is given the fragments array, keyed by page index.
        SparseFragmentPagerAdapter adapter = new SparseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(pageListener);
        return view;
    }

    private void mapTabIds() {
        // One map holds both directions. This works because page indices 0 and 1 never collide
        // with generated resource ids, which are large values.
        pageToTabId.put(0, R.id.tab_1);
        pageToTabId.put(1, R.id.tab_2);

        pageToTabId.put(R.id.tab_1, 0);
        pageToTabId.put(R.id.tab_2, 1);
    }

    private void createFragments() {
        fragments.put(0, new DealSupplyFragment());
        fragments.put(1, new DealBuyFragment());
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.nav_indexC);
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton leftButton) {
        // The back button shows only in the special main style; returning false hides it.
        if (!UiUtils.isSpecialMainStyle()) {
            return false;
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return true;
    }

    public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.d("onCheckedChanged", checkedId + "");
            // checkedId is a tab resource id, so the lookup gives page 0 or 1.
            int position = pageToTabId.get(checkedId);
            // True for a user tap. onPageSelected sets it false while it checks the tab itself, so
            // the pager is not told to move to the page it already shows.
            if (ignoreCheckChange) {
                pager.setCurrentItem(position);
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // position is a page index, so the lookup gives the tab's resource id.
            int checkId = pageToTabId.get(position);
            ignoreCheckChange = false;
            tabGroup.check(checkId);
            ignoreCheckChange = true;
            setViewPagerTouchMode(position);
        }
    }

    /**
     * Built once per fragment and reused each time the view is rebuilt.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener();
    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener();

    /**
     * Starts true so that the first tab taps move the pager.
     */
    boolean ignoreCheckChange = true;
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    SparseIntArray pageToTabId = new SparseIntArray();

}
