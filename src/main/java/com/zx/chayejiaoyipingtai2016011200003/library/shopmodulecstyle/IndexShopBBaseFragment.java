/*
 * Base screen for a shop module that loads its category tree and shows goods through either a
 * category drop-down or paged tabs. onCreate builds a CategoryList with this fragment as its
 * callback. onViewCreated then either asks the subclass to load, whose success returns to
 * onRequestSuccess, or reuses categories already held. setupCategories picks the layout. With
 * sub-categories it uses a CategoryPopup and a single ShopBFragment reloaded per pick. Without
 * them it uses a ViewPager of one ShopBFragment per top-level category, plus a strip of text tabs
 * kept in step by onClick and onPageSelected.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle;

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

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.CategoryPopup;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopTypeTextView;

import unnamed.CategoryList;
import unnamed.RequestCallback;
import unnamed.ApiCompat;
import unnamed.ToastUtil;

public abstract class IndexShopBBaseFragment extends MyFragment implements ViewPager.OnPageChangeListener,View.OnClickListener, RequestCallback {

    protected CategoryList dataManager;
    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private ViewGroup tabLayout;
    /**
     * Page selected before the latest change. scrollToTab compares it with the new page to tell
     * forward moves from backward ones.
     */
    private int currentPage;

    private TextView categoryText;
    private RelativeLayout categoryLayout;

    private CategoryPopup categoryPopup;
    /**
     * Set only in sub-category mode. onPick reloads it with the chosen level and id.
     */
    private ShopBFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes keeps dataManager and its categories,
        // so onViewCreated can skip the reload.
        setRetainInstance(true);
        showLoading(true);

        dataManager = new CategoryList(this);
    }

    private void setupCategories() {

        // Sub-category mode hides the tabs and pager and shows a category bar that opens the
        // popup. The popup's third list is shown only when hasThirdCategories is true.
        if (dataManager.hasSubCategories()) {

            categoryPopup = new CategoryPopup(getActivity(), dataManager.hasThirdCategories());
            categoryPopup.setCategories(dataManager.getCategories());

            categoryPopup.setSelectionListener(new com.norrolio.arad.widget.compoundselector.PickerListeners.OnPickListener() {
                @Override
                public void onPick(String id1, String id2, String name) {
                    categoryText.setText(name);

                    // The argument pattern gives the level. The first id alone means level 0 with
                    // that id, the second alone means level 1, and both mean level 2 with the
                    // second id. With both ids null, only the label changes.
                    if(id1 != null && id2 == null){
                        contentFragment.reload(0, id1);
                    }
                    else if(id1 == null && id2 != null){
                        contentFragment.reload(1, id2);
                    }
                    else if(id1 != null && id2 != null){
                        contentFragment.reload(2, id2);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });

            categoryLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup drops down under the category label.
                    categoryPopup.toggle(categoryText);
                }
            });
        } else {
            categoryLayout.setVisibility(View.GONE);
            // Pager mode uses the child fragment manager because the pages are nested inside this
            // fragment.
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(this);

            addCategoryTabs();
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        showLoading(false);
        // Only request code 0 is handled. The layout is set up before the content fragment is
        // added, and onPick, which uses contentFragment, runs only on a later tap.
        if (requestCode == 0) {
            setupCategories();

            if(dataManager.hasSubCategories()){
                contentFragment = ShopBFragment.newInstance("", getModuleKey());

                // commitAllowingStateLoss lets the add go through even if the activity state was
                // already saved when the response arrives, where commit would throw.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.index_shop_fragment, contentFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestFailure(String message, int requestCode) {
        showLoading(false);
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_shop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.index_shop_fragment_viewPager);
        tabLayout = (LinearLayout) view.findViewById(R.id.viewgroup);

        categoryText = (TextView) view.findViewById(R.id.index_home_category);
        categoryLayout = (RelativeLayout) view.findViewById(R.id.index_home_category_rl);

        // Absent or empty categories mean a fresh load; otherwise the retained data is shown at
        // once.
        if (dataManager.getCategories() == null || dataManager.getCategories().size() == 0) {
            loadModule();
        } else {
            setupCategories();
        }
    }

    /**
     * Builds one text tab per top-level category, sized to its measured text width plus
     * shop_nav_text_width. For example, a 64 px name with 40 px of padding gives a 104 px tab. The
     * first tab starts in the selected style, matching the pager's first page.
     */
    @SuppressLint("NewApi") private void addCategoryTabs(){

        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.WRAP_CONTENT;
        params.height = ViewPager.LayoutParams.WRAP_CONTENT;

        for (int i = 0; i < dataManager.getCategories().size(); i++) {
            String mTabName = dataManager.getCategories().get(i).getName();
            ShopTypeTextView shopTypeTextView = new ShopTypeTextView(getActivity());
            int nameWidth = (int) shopTypeTextView.getPaint().measureText(mTabName);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) (nameWidth + getResources().getDimension(R.dimen.shop_nav_text_width)),
                    (int) getResources().getDimension(R.dimen.shop_nav_text_height));
            shopTypeTextView.setLayoutParams(layoutParams);
            shopTypeTextView.setText(mTabName);
            shopTypeTextView.setGravity(Gravity.CENTER);
            shopTypeTextView.setTextSize(16);
            shopTypeTextView.setOnClickListener(this);
            if (i == 0) {
                shopTypeTextView.setTextColor(getResources().getColor(R.color.nav_text_selected));
                shopTypeTextView.setBackgroundResource(R.drawable.shop_nav_press);
            } else {
                shopTypeTextView.setTextColor(getResources().getColor(R.color.nav_text));
                shopTypeTextView.setBackgroundResource(android.R.color.transparent);
            }
            tabLayout.addView(shopTypeTextView);
        }
    }


    class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per top-level category.
            return dataManager.getCategories().size();
        }

        @Override
        public Fragment getItem(int position) {
            return ShopBFragment.newInstance(dataManager.getCategories().get(position).getId(), getModuleKey());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        setViewPagerTouchMode(position);
        // Restyles the tabs and scrolls the strip to the newly selected tab.
        scrollToTab(position);
    }

    /**
     * Scrolls the tab strip so the selected tab sits in the middle of the screen, and restyles
     * every tab. Left sums the tab widths before the selected one and Right sums all widths. Next
     * is the selected tab's width, and Previous is the tab before it unless the selection is first
     * or last. Example: with a 1080 px screen, 200 px tabs and page 3, Left is 600 and (1080 -
     * 200) / 2 = 440. The target scroll is 160, which puts the tab at 440 to 640, around the
     * middle at 540.
     */
    @SuppressLint("NewApi") private void scrollToTab(int position) {
        int decorViewTextLeft = 0, decorViewTextRight = 0, decorViewTextNext = 0, decorViewTextPrevious = 0;
        tabLayout.measure(tabLayout.getMeasuredWidth(), -1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tabLayout.getMeasuredWidth(), -1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tabLayout.setLayoutParams(layoutParams);
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {

            ShopTypeTextView typeTextView = (ShopTypeTextView) tabLayout.getChildAt(i);
            int measuredWidth = typeTextView.getMeasuredWidth();
            if (i < position) {
                decorViewTextLeft += measuredWidth;
            }

            decorViewTextRight += measuredWidth;
            if (position == i) {
                typeTextView.setTextColor(getResources().getColor(R.color.nav_text_selected));
                typeTextView.setBackgroundResource(R.drawable.shop_nav_press);
            } else {
                typeTextView.setTextColor(getResources().getColor(R.color.nav_text));
                typeTextView.setBackgroundResource(android.R.color.transparent);
            }
        }
        decorViewTextNext = tabLayout.getChildAt(position).getMeasuredWidth();
        if (position > 0 && position != childCount - 1) {
            decorViewTextPrevious = tabLayout.getChildAt(position - 1).getMeasuredWidth();
        }
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int mScreenWidth = (screenWidth - decorViewTextNext) / 2;
        int decorViewTextShouldLeft = decorViewTextLeft - mScreenWidth;
        // Moving forward scrolls once Left plus Next plus Previous reaches half the screen, e.g.
        // 600 + 200 + 200 = 1000 against 540. Moving back scrolls while the width from the
        // selected tab to the strip's end is at least half the screen.
        if (currentPage < position) {
            if ((decorViewTextNext + decorViewTextLeft + decorViewTextPrevious) >= screenWidth / 2) {
                // setScrollX is called only where ApiCompat reports support for it.
                if (ApiCompat.supportsScrollX()) {
                    ((HorizontalScrollView) tabLayout.getParent()).setScrollX(decorViewTextShouldLeft );
                }
            }
        } else {
            if (decorViewTextRight - decorViewTextLeft >= screenWidth / 2) {
                if (ApiCompat.supportsScrollX()) {
                    ((HorizontalScrollView) tabLayout.getParent()).setScrollX(decorViewTextShouldLeft );
                }
            }
        }
        // Remembered for the next direction check.
        currentPage = position;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity to find its page. setCurrentItem then drives
        // onPageSelected for the restyle and scroll.
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ShopTypeTextView childTextView = (ShopTypeTextView) tabLayout.getChildAt(i);
            if (childTextView == v) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton btn_left) {

        // The left button is shown, and set to go back, only for these four main styles from
        // AppConfig. Any other style returns false.
        if(AppData.getInstance().appConfig.getMain_style().equals(AppConfig.MainStyle.STYLE_BIGSCREEN.getName())
                || AppData.getInstance().appConfig.getMain_style().equals(AppConfig.MainStyle.STYLE_Furniture.getName())
                || AppData.getInstance().appConfig.getMain_style().equals(AppConfig.MainStyle.STYLE_Color.getName())
                || AppData.getInstance().appConfig.getMain_style().equals(AppConfig.MainStyle.STYLE_Colorful.getName())){
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }else{
            return false;
        }

    }

    /**
     * Called from onViewCreated when no categories are held yet.
     */
    protected abstract void loadModule();

    /**
     * Module key passed to every ShopBFragment this screen creates.
     */
    protected abstract String getModuleKey();
}
