/*
 * Shop home screen base. It loads a module's category list through CategoryList, then offers
 * either a category popup or a row of tabs over a ViewPager, and embeds a product grid fragment.
 * onCreate creates the helper. onViewCreated binds the views and either calls loadCategories, when
 * no categories are held, or rebuilds the filter from the categories the retained instance already
 * has. onRequestSuccess with tag 0 builds the filter and adds the list fragment. Tab clicks, pager
 * swipes and onPageSelected keep tabs and pages in step by shared index. selectedIndex remembers
 * the previous page so updateTabSelection can pick a scroll rule.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolio.arad.widget.compoundselector.PickerListeners;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;
import unnamed.CategoryList;
import unnamed.ApiCompat;

/**
 * 首页商城
 *
 */
public abstract class IndexShopBaseFragment extends MyFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, RequestCallback {
    /**
     * Survives recreation because the instance is retained, so its loaded categories decide
     * whether onViewCreated must request them again.
     */
    protected CategoryList categoryHelper;
    private TextView categoryText;
    private RelativeLayout categoryLayout;
    private ViewPager viewPager;
    private ViewGroup navContainer;// 放tab的容器
    private PageAdapter pagerAdapter;
    private CategoryPopup categoryFilter;
    /**
     * The grid added on a tag 0 success; the popup's pick listener sends every category change to
     * it through switchType.
     */
    private ShopListWithGridViewStyleFragment listFragment;
    /**
     * Index of the last selected page, starting at 0 to match the first tab, which addCategoryTabs
     * styles as selected; compared with the new position to tell the scroll direction.
     */
    private int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance keeps categoryHelper and its categories when the activity is
        // recreated, which lets onViewCreated skip the request.
        setRetainInstance(true);
        // Both request callbacks call showLoading(false), so the indicator stays up until the
        // category request ends either way.
        showLoading(true);
        // This fragment is the request callback, so loadCategories reports back through
        // onRequestSuccess or onRequestFailure.
        categoryHelper = new CategoryList(this);
    }

    /**
     * Subclasses start the category request here with their module key; it is called only from
     * onViewCreated when no categories are held.
     */
    protected abstract void loadCategories();

    @Override
    public void onRequestSuccess(int tag) {
        showLoading(false);
        // Only tag 0 builds the filter and adds the grid; any other tag just hides the loading
        // indicator.
        if (tag == 0) {
            setupCategoryFilter();
            // The empty first argument becomes the grid's "_typeId_" category id, the value its
            // first reload sends; the module key comes from getTypeId.
            listFragment = ShopListWithGridViewStyleFragment.newInstance("", getTypeId());
            // Allowing state loss lets the add go through even when the response arrives after the
            // host has saved its state.
            getChildFragmentManager().beginTransaction().add(R.id.index_shop_fragment, listFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing when no categories are loaded, so in that case neither the popup nor the
     * tabs are built.
     */
    private void setupCategoryFilter() {
        if (categoryHelper.getCategories() != null && categoryHelper.getCategories().size() > 0) {

            categoryFilter = new CategoryPopup(getActivity(), categoryHelper.hasThirdCategories());
            categoryFilter.setCategories(categoryHelper.getCategories());
            categoryFilter.setSelectionListener(new PickerListeners.OnPickListener() {
                @Override
                public void onPick(String id1, String id2, String value) {
                    // The label shows the picked value even when both ids are null, in which case
                    // no branch below switches the list.
                    categoryText.setText(value);
                    // Level follows which ids are set: only id1 gives level 0 with id1; only id2
                    // gives level 1 with id2; both give level 2 with id2. For example, id1 "3"
                    // with id2 "17" reloads level 2 for "17".
                    if (id1 != null && id2 == null) {
                        listFragment.switchType(0, id1);
                    } else if (id1 == null && id2 != null) {
                        listFragment.switchType(1, id2);
                    } else if (id1 != null && id2 != null) {
                        listFragment.switchType(2, id2);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });

            // Sub categories are chosen from the popup; otherwise each category gets its own tab.
            if (categoryHelper.hasSubCategories()) {

                // Popup mode hides the tab row and pager; category changes go only through the
                // popup and the single grid added on success.
                categoryLayout.setVisibility(View.VISIBLE);
                navContainer.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                categoryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup opens or closes anchored to the category label.
                        categoryFilter.toggle(categoryText);
                    }
                });
            } else {
                categoryLayout.setVisibility(View.GONE);
                // A child fragment manager nests the pager's pages inside this fragment.
                pagerAdapter = new PageAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(IndexShopBaseFragment.this);
                // Tabs are added in category order, so tab i matches page i; onClick and
                // updateTabSelection rely on this.
                addCategoryTabs();
            }
        }

    }

    /**
     * One grid page per category. It is only created in tab mode, so getCount there returns the
     * category count.
     */
    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categoryHelper.hasSubCategories() ? 1 : categoryHelper.getCategories().size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its category id as "_typeId_" and the subclass's module key.
            return ShopListWithGridViewStyleFragment.newInstance(categoryHelper.getCategories().get(position).getId(), getTypeId());

        }
    }

    @Override
    public void onRequestFailure(String error, int tag) {//加载分类出错
        showLoading(false);
        // After a failure no filter or grid is built; a new request happens only when
        // onViewCreated runs again with no categories held.
        ToastUtil.showError(getActivity(), error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_shop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        viewPager = (ViewPager) root.findViewById(R.id.index_shop_fragment_viewPager);
        navContainer = (LinearLayout) root.findViewById(R.id.viewgroup);
        categoryText = (TextView) root.findViewById(R.id.index_home_category);
        categoryLayout = (RelativeLayout) root.findViewById(R.id.index_home_category_rl);
        if (categoryHelper.getCategories() == null || categoryHelper.getCategories().size() == 0) {//加载分类
            loadCategories();
        } else {

            // The retained helper already holds categories, so only the views are rebuilt; the
            // grid from the earlier success is not added again here.
            setupCategoryFilter();
        }


    }

    @SuppressLint("NewApi")
    private void addCategoryTabs() {
        ViewPager.LayoutParams pp = new ViewPager.LayoutParams();
        pp.width = ViewPager.LayoutParams.WRAP_CONTENT;
        pp.height = ViewPager.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < categoryHelper.getCategories().size(); i++) {
            String name = categoryHelper.getCategories().get(i).getName();
            ShopTypeTextView textView = new ShopTypeTextView(getActivity());
            //计算控件宽度,适应屏幕

            int textLength = (int) textView.getPaint().measureText(name);
            // Tab width is the measured text width plus the shop_nav_text_width dimension, so text
            // 120px wide with a 40px dimension gives a 160px tab; height is fixed by
            // shop_nav_text_height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (textLength + getResources().getDimension(R.dimen.shop_nav_text_width)), (int) getResources().getDimension(R.dimen.shop_nav_text_height));
            textView.setLayoutParams(params);
            textView.setText(name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setOnClickListener(IndexShopBaseFragment.this);
            // The first tab starts selected, matching the pager's initial page and selectedIndex
            // 0.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.nav_text_selected));
                textView.setBackgroundResource(R.drawable.shop_nav_press);
            } else {
                textView.setTextColor(getResources().getColor(R.color.nav_text));
                textView.setBackgroundResource(android.R.color.transparent);
            }
            navContainer.addView(textView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setViewPagerTouchMode(position);
        // Restyles the tabs and scrolls the row so the tab for the new page stays in view.
        updateTabSelection(position);
    }

    @SuppressLint("NewApi")
    private void updateTabSelection(int position) {
        // Remeasures the tab row and fixes its width to the measured value inside its parent,
        // vertically centred.
        int w = navContainer.getMeasuredWidth();
        navContainer.measure(w, -1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(navContainer.getMeasuredWidth(), -1);
        params.gravity = Gravity.CENTER_VERTICAL;
        navContainer.setLayoutParams(params);
        //滑动处理左右两边截取长度
        int leftWidthTemp = 0;
        // Sums every tab's width, giving the full row width, not only the part right of the
        // selection.
        int rightWidthTemp = 0;
        int currentWidthTemp = 0;
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            ShopTypeTextView view = (ShopTypeTextView) navContainer.getChildAt(i);
            int currentposition = view.getMeasuredWidth();
            if (i < position) {//左边宽度
                leftWidthTemp += currentposition;
            }
            rightWidthTemp += currentposition;
            if (position != i) {
                view.setTextColor(getResources().getColor(R.color.nav_text));
                view.setBackgroundResource(android.R.color.transparent);
            } else {
                view.setTextColor(getResources().getColor(R.color.nav_text_selected));
                view.setBackgroundResource(R.drawable.shop_nav_press);

            }
        }
        // Width of the selected tab.
        currentWidthTemp = navContainer.getChildAt(position).getMeasuredWidth();
        // Width of the tab before the selected one, or 0 when the first or last tab is selected.
        int lastWidth = position > 0 && position != navContainer.getChildCount() - 1 ? navContainer.getChildAt(position - 1).getMeasuredWidth() : 0;
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        //适用居中
        int size = leftWidthTemp - (screenWidth - currentWidthTemp) / 2;
        if (selectedIndex < position) {//数据向右滚动

            // When moving right, scroll only once the selected tab, the tabs before it and the
            // previous tab together reach half the screen width.
            if (currentWidthTemp + leftWidthTemp + lastWidth >= screenWidth / 2) {


                // Without scrollX support the row is restyled but not scrolled.
                if (ApiCompat.supportsScrollX()) {
                    ((HorizontalScrollView) navContainer.getParent()).setScrollX(size);
                }
            }
        } else {
            // When moving left or staying, scroll only if the width from the selected tab to the
            // row's end is at least half the screen.
            if (rightWidthTemp - leftWidthTemp >= screenWidth / 2) {
                if (ApiCompat.supportsScrollX()) {
                    ((HorizontalScrollView) navContainer.getParent()).setScrollX(size);
                }
            }
        }
        // Stored after scrolling so the next call compares against this page.
        selectedIndex = position;
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked tab by identity; setting the pager's item leads to onPageSelected,
        // which restyles the tabs.
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            ShopTypeTextView view = (ShopTypeTextView) navContainer.getChildAt(i);
            if (view == v) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton btnLeft) {
        boolean shouldShow = false;

        // The left button appears only in the special main style, where it acts as back.
        if (UiUtils.isSpecialMainStyle()) {
            shouldShow = true;
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        return shouldShow;
    }

    /**
     * Module key passed to each grid fragment this screen creates.
     */
    protected abstract String getTypeId();
}
