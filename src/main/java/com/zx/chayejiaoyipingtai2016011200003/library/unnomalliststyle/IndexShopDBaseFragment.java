/*
 * Shows a shop screen whose category navigation takes one of two forms, chosen once the categories
 * are held in dataHelper. When sub-categories exist, a popup picker sits above a single embedded
 * product list. Otherwise a horizontal tab strip is paired with a ViewPager holding one product
 * list per first-level category. onViewCreated binds the views and then either asks the subclass
 * to load categories or, when they are already held, builds the navigation at once;
 * onRequestSuccess builds it after a load. Tabs and pages share indices: a tab click moves the
 * pager, and a page change restyles and scrolls the strip.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolio.arad.widget.compoundselector.PickerListeners.OnPickListener;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopTypeTextView;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.CategoryPopup;

import unnamed.RequestCallback;
import unnamed.ApiCompat;
import unnamed.ToastUtil;
import unnamed.UiUtils;
import unnamed.CategoryList;

public abstract class IndexShopDBaseFragment extends MyFragment implements
        OnPageChangeListener, OnClickListener, RequestCallback {
    /**
     * Holds the loaded categories; created in onCreate with this fragment as its RequestCallback,
     * and kept across view re-creation because the instance is retained.
     */
    protected CategoryList dataHelper;
    private CategoryPopup categorySelector;

    // 第一级分类列表
    private ViewPager viewPager;
    private ViewGroup categoryContainer;// 分类导航容器
    private CategoryPagerAdapter pagerAdapter;

    // 第一 三级组合分类列表
    private TextView categoryTextView;
    private RelativeLayout categoryLayout;
    /**
     * Last selected page, compared in scrollToTab to tell whether the user moved right or left.
     */
    private int currentIndex;
    /**
     * Set only in popup mode, by onRequestSuccess; onPick switches its category in place rather
     * than replacing it.
     */
    private ShopUnnomalListStylePagerFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it dataHelper's categories, through configuration changes,
        // so onViewCreated can rebuild the navigation without another load.
        setRetainInstance(true);

        // The loading indicator stays up until onRequestSuccess or onRequestFailure runs.
        showLoading(true);
        dataHelper = new CategoryList(this);
    }

    @Override
    public void onRequestSuccess(int returnCode) {
        showLoading(false);
        // Any non-zero code leaves the navigation unbuilt; only the loading indicator is removed.
        if (returnCode == 0) {
            initCategorySelector();
            if (dataHelper.hasSubCategories()) {
                // Popup mode uses one list with an empty type id and the subclass key as module
                // name, and onPick later narrows it; the state-loss commit lets the add go through
                // even if the response arrives after state is saved.
                listFragment = ShopUnnomalListStylePagerFragment.newInstance(
                        "", getTypeId());
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.index_shop_fragment,
                                listFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestFailure(String 异常信息或错误信息, int 请求的action) {
        showLoading(false);
        ToastUtil.showToast(getActivity(), 异常信息或错误信息);
    }

    /**
     * Needs the views bound in onViewCreated, so it runs only from there or from a successful
     * load.
     */
    private void initCategorySelector() {
        if (dataHelper.hasSubCategories()) {
            categorySelector = new CategoryPopup(getActivity(),
                    dataHelper.hasThirdCategories());
            categorySelector.setCategories(dataHelper.getCategories());
            categorySelector.setSelectionListener(new OnPickListener() {

                @Override
                public void onDismiss() {

                }

                @Override
                public void onPick(String firstId, String secondId, String name) {
                    // 每次选择触发刷新
                    categoryTextView.setText(name);
                    // The level follows which ids came back: first only gives 0 with firstId,
                    // second only gives 1 with secondId, and both give 2 with secondId; if both
                    // are null, just the label changes.
                    if (firstId != null && secondId == null) {
                        listFragment.switchType(0, firstId);
                    } else if (firstId == null && secondId != null) {
                        listFragment.switchType(1, secondId);
                    } else if (firstId != null && secondId != null) {
                        listFragment.switchType(2, secondId);
                    }
                }

            });
            // Popup mode hides the tab strip and pager and shows the label row, which opens or
            // closes the picker anchored on the label.
            categoryLayout.setVisibility(View.VISIBLE);
            categoryContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            categoryLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    categorySelector.toggle(categoryTextView);
                }
            });

        } else {
            // Tab mode: page i and tab i both come from category i, which is what onClick and
            // scrollToTab rely on.
            categoryLayout.setVisibility(View.GONE);
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);
            addCategoryTabs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_shop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.index_shop_fragment_viewPager);
        categoryContainer = (LinearLayout) view.findViewById(R.id.viewgroup);
        categoryTextView = (TextView) view
                .findViewById(R.id.index_home_category);
        categoryLayout = (RelativeLayout) view
                .findViewById(R.id.index_home_category_rl);

        // A retained instance that already has categories skips the request; otherwise the
        // subclass starts one and onRequestSuccess finishes the setup.
        if (dataHelper.getCategories() == null
                || dataHelper.getCategories().size() == 0) {
            loadCategoryData();
        } else {
            initCategorySelector();
        }
    }

    @SuppressLint("NewApi")
    private void addCategoryTabs() {
        ViewPager.LayoutParams wrap = new ViewPager.LayoutParams();
        wrap.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wrap.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < dataHelper.getCategories().size(); i++) {
            String name = dataHelper.getCategories().get(i).getName();
            ShopTypeTextView tv = new ShopTypeTextView(getActivity());
            // Tab width is the measured text width plus a fixed dimension; for example, text
            // measuring 64 px with a 40 px dimension gives a 104 px tab.
            int tavTextsiz = (int) tv.getPaint().measureText(name);
            android.widget.LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(
                    (int) (tavTextsiz + getResources().getDimension(
                            R.dimen.shop_nav_text_width)),
                    (int) getResources().getDimension(
                            R.dimen.shop_nav_text_height));
            tv.setLayoutParams(tvLP);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setOnClickListener(this);
            // Tab 0 starts highlighted to match the pager's initial page.
            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.nav_text_selected));
                tv.setBackgroundResource(R.drawable.shop_nav_press);
            } else {
                tv.setTextColor(getResources().getColor(R.color.nav_text));
                tv.setBackgroundResource(android.R.color.transparent);
            }

            categoryContainer.addView(tv);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        setViewPagerTouchMode(position);

        // 滚动到当前导航位置
        scrollToTab(position);
    }

    @SuppressLint("NewApi")
    private void scrollToTab(int position) {
        // 强制重新定位导航条的长度
        categoryContainer.measure(categoryContainer.getMeasuredWidth(), -1);
        // The parent is a HorizontalScrollView, which is a FrameLayout subclass, so FrameLayout
        // params apply; the container is pinned to the width just measured and centred vertically.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                categoryContainer.getMeasuredWidth(), -1);
        lp.gravity = Gravity.CENTER_VERTICAL;
        categoryContainer.setLayoutParams(lp);

        // 遍历导航，计算当前位置以左宽宽度
        int left = 0;
        int width = 0;
        // left sums the widths of the tabs before position, and width sums all tabs; the selected
        // tab is recoloured and the rest are reset.
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            ShopTypeTextView tv = (ShopTypeTextView) categoryContainer.getChildAt(i);
            int tvWidth = tv.getMeasuredWidth();
            if (i < position) {
                left += tvWidth;
            }
            width += tvWidth;
            if (position != i) {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundResource(android.R.color.transparent);
            } else {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.drawable.shop_nav_press);
            }
        }

        // position must index an existing tab; previousWidth stays 0 for the first and last tab.
        int currWidth = categoryContainer.getChildAt(position)
                .getMeasuredWidth();
        int previousWidth = 0;
        if (position > 0 && position != categoryContainer.getChildCount() - 1) {
            previousWidth = categoryContainer.getChildAt(position - 1)
                    .getMeasuredWidth();
        }

        int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();

        // Offset that centres the selected tab: with a 1080 screen, left 600 and a 120 tab, it
        // gives 600 - 480 = 120, so the tab spans 480 to 600 on screen, centred at 540.
        int scrollX = left - (screenWidth - currWidth) / 2;
        // Moving right scrolls once the selected tab plus its left neighbour reach half the
        // screen. Moving left or staying put scrolls only while at least half a screen of tabs
        // lies from the selected one to the end. Both cases also need ApiCompat.supportsScrollX().
        if (currentIndex < position) {// 向右滚动
            if (left + currWidth + previousWidth >= screenWidth / 2
                    && ApiCompat.supportsScrollX()) {
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) categoryContainer
                        .getParent();
                horizontalScrollView.setScrollX(scrollX);
            }
        } else {
            if (width - left >= screenWidth / 2 && ApiCompat.supportsScrollX()) {
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) categoryContainer
                        .getParent();
                horizontalScrollView.setScrollX(scrollX);
            }
        }

        // Recorded last so the next call can compare directions.
        currentIndex = position;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view to its tab index by identity; setCurrentItem then reaches
        // scrollToTab through onPageSelected when the page changes.
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            ShopTypeTextView tv = (ShopTypeTextView) categoryContainer.getChildAt(i);
            if (tv == v) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Builds one list fragment per first-level category, passing the category id and the subclass
     * key as module name.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return dataHelper.getCategories().size();
        }

        @Override
        public Fragment getItem(int position) {
            return ShopUnnomalListStylePagerFragment
                    .newInstance(dataHelper.getCategories().get(position).getId(), getTypeId());
        }
    }

    // 根据页面设置三级分类，子类必须实现
    protected abstract void loadCategoryData();

    // 设置请求类型，子类必须实现
    protected abstract String getTypeId();

    /**
     * Shows the left button, wired to the activity's back handling, only when
     * UiUtils.isSpecialMainStyle() holds.
     */
    @Override
    protected boolean shouldShowLeftButton(ImageButton button) {
        if (UiUtils.isSpecialMainStyle()) {
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });
            return true;
        } else {
            return false;
        }
    }

}
