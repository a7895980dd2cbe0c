/*
 * Shows a paged list of videos under a swipeable header of ad videos, and opens VideoPlayActivity
 * with the chosen video's id when a row is tapped. The presenter is created and asked to reload in
 * onCreate, before any view exists. It later reports through onRequestSuccess, which refreshes
 * whichever of the list and header adapters already exist. Both adapters are built over the
 * presenter's own lists, so new data appears only after that notify call. Further pages come from
 * loadMore through the presenter's next-page request.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreListFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;

import unnamed.RequestCallback;
import unnamed.VideoHeaderPagerAdapter;
import unnamed.VideoListAdapter;
import unnamed.VideoNewsList;

/**
 * @ClassName: VideoFragment
 * @Description: TODO(视频首页)
 */
public class VideoFragment extends MyLoadMoreListFragment implements
        RequestCallback {

    private VideoNewsList presenter;
    private VideoListAdapter videoAdapter;

    private VideoHeaderPagerAdapter headerAdapter;
    private View headerView;
    private TextView headerTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, so a reply can arrive before onActivityCreated has built the
        // adapters; onRequestSuccess null-checks them for that case.
        presenter = new VideoNewsList(this);
        presenter.reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(null);
        // The header is added before the video adapter is attached, since ListView on older
        // Android versions accepts header views only before setAdapter.
        initHeader();
        videoAdapter = new VideoListAdapter(getActivity(), presenter.getVideos());
        setListAdapter(videoAdapter);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(getActivity(), VideoPlayActivity.class);
        // Position counts the header row, so one is subtracted: the first video sits at position 1
        // and maps to index 0. The header was added as not selectable, so it never reaches this
        // method.
        i.putExtra("videoId", presenter.getVideos().get(position - 1).getId());
        startActivity(i);
    }

    @Override
    protected void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected boolean hasMore() {
        return presenter.hasMore();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexAD);
    }

    @Override
    protected boolean isRefreshAllowed() {
        return false;
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton leftButton) {
        // The back button is shown, and wired to the activity's back press, only for the four
        // listed main styles; every other style hides it.
        if (AppData
                .getInstance()
                .appConfig
                .getMain_style()
                .equals(AppConfig.MainStyle.STYLE_BIGSCREEN.getName())
                || AppData
                .getInstance()
                .appConfig
                .getMain_style()
                .equals(AppConfig.MainStyle.STYLE_Furniture.getName())
                || AppData
                .getInstance()
                .appConfig
                .getMain_style()
                .equals(AppConfig.MainStyle.STYLE_Color.getName())
                || AppData
                .getInstance()
                .appConfig
                .getMain_style()
                .equals(AppConfig.MainStyle.STYLE_Colorful.getName())) {
            leftButton.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onRequestSuccess(int requestCode) {
        // Replies that land while the fragment is not resumed are dropped, and only request code 0
        // refreshes anything.
        if (isResumed()) {
            if (requestCode == 0) {
                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                if (headerAdapter != null) {
                    headerAdapter.notifyDataSetChanged();
                    // With an empty ad list the title keeps its old text; otherwise it shows the
                    // first ad's title.
                    if (presenter.getAdVideos().size() > 0) {
                        headerTitle
                                .setText(presenter.getAdVideos().get(0).getTitle());
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFailure(String errorEvent, int requestCode) {

    }

    /**
     * Builds the header from its layout: a ViewPager over the presenter's ad list, a circle
     * indicator bound to it, and a title that follows the selected page. It then adds the header
     * to the list.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.video_header_fragment, null);
        ViewPager header = (ViewPager) headerView
                .findViewById(R.id.video_header_viewpager);
        headerAdapter = new VideoHeaderPagerAdapter(getChildFragmentManager(),
                getActivity(), presenter.getAdVideos());

        header.setAdapter(headerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) headerView
                .findViewById(R.id.video_header_indicator);
        indicator.setViewPager(header);

        headerTitle = (TextView) headerView
                .findViewById(R.id.video_header_title);
        // The listener goes on the indicator, not the pager, because CirclePageIndicator takes the
        // pager's listener slot after setViewPager and forwards page events to this one.
        indicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        // The page index is used directly as an index into the ad list, so pager
                        // pages and ad items must stay one to one.
                        headerTitle.setText((presenter.getAdVideos().get(arg0))
                                .getTitle());
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

        getListView().addHeaderView(headerView, null, false);

    }
}
