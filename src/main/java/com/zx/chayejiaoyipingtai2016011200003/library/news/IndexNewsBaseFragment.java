/*
 * Shows one news screen as a swipeable set of channel tabs. onCreate starts a channel request
 * through loadChannel, which each subclass fills in. Tabs come from the presenter's channel list,
 * which NewsPagerAdapter reads. Pages are attached either when the view is built, if channels
 * already exist, or when request 0 succeeds. Each tab page is a NewsListFragment built from the
 * channel's id and tab index. The left action-bar button is shown, as a back button, only in the
 * special main style.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsNav;

import java.util.List;

import unnamed.NewsColumnRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public abstract class IndexNewsBaseFragment extends MyFragment implements RequestCallback {

    ViewPager viewPager;
    NewsPagerAdapter pagerAdapter;
    NewsColumnRequest newsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is kept across configuration changes, onCreate, and so loadChannel,
        // runs once; the view callbacks below then run again with the presenter and channels it
        // already holds.
        setRetainInstance(true);
        // This fragment is the presenter's callback, so results arrive in onRequestSuccess and
        // onRequestFailure.
        newsPresenter = new NewsColumnRequest(this);
        loadChannel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_news_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.index_news_fragment_viewPager);

        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), newsPresenter.getNewsNavs());
        // The adapter is attached here only if channels are already present, for example when the
        // view is rebuilt on a retained instance; otherwise onRequestSuccess attaches it once
        // request 0 returns.
        if (newsPresenter.getNewsNavs().size() > 0) {
            viewPager.setAdapter(pagerAdapter);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setViewPagerTouchMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void onRequestSuccess(int id) {
        // Only request id 0 counts as channels having arrived; the pager is then given the adapter
        // and told to re-read the channel list.
        if (id == 0) {
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String msg, int id) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton btn) {
        // Returning true shows the left button, wired to the activity's back press; any other
        // style hides it.
        if (UiUtils.isSpecialMainStyle()) {

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;

        }else {
            return false;
        }
    }

    /**
     * Called once from onCreate, before any view exists; implementations pick the column key to
     * request.
     */
    public abstract void loadChannel();

    /**
     * viewpager适配器
     */
    static class NewsPagerAdapter extends FragmentPagerAdapter {

        List<NewsNav> navs;

        public NewsPagerAdapter(FragmentManager fm, List<NewsNav> navs) {
            super(fm);
            this.navs = navs;
        }

        @Override
        public int getCount() {
            return navs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its channel id and tab index; index 0 later decides whether that list
            // shows a slide header.
            return NewsListFragment.newInstance(navs.get(position).getId(), position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return navs.get(position).getName();
        }
    }
}
