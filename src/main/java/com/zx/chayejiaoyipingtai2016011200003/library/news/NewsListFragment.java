/*
 * Lists the news of one channel tab, with pull-to-refresh and paging when the last row becomes
 * visible. The channel id and tab index come from the arguments set by newInstance. Tab 0 also
 * asks for slides and shows them in a paged header with an indicator and a title. Both the list
 * and the header adapters read the presenter's lists, and onRequestSuccess refreshes them. Tapping
 * a row opens NewsDetailActivity for that item.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolio.arad.pulltorefresh.PullToRefreshBase;
import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.PullToRefreshListFragment;

import unnamed.ActivityTransition;
import unnamed.NewsHeaderPagerAdapter;
import unnamed.NewsListAdapter;
import unnamed.NewsListRequest;
import unnamed.RequestCallback;

public class NewsListFragment extends PullToRefreshListFragment implements RequestCallback,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>{

	private NewsListRequest listPresenter;
	private NewsListAdapter listAdapter;
	private NewsHeaderPagerAdapter headerAdapter;
	
	/**
	 * Tab index; 0 means this list also carries the slide header.
	 */
	private int position;//设置显示位置
	private TextView headerTitleView;//滑动图片标题
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listPresenter = new NewsListRequest(this, getArguments().getString("_typeId_"));
		position = getArguments().getInt("_position_");
		// Only the first tab requests slides with its data.
		if (position == 0){
			listPresenter.setHasSlides(true);
			
		}else {
			listPresenter.setHasSlides(false);
		}
		// Loading starts before any view exists; results reach onRequestSuccess, which ignores
		// them unless the fragment is resumed.
		listPresenter.refresh();
	}
	
	/**
	 * Values go through arguments so they survive the fragment being recreated.
	 */
	public static NewsListFragment newInstance(String typeId, int position) {
		Bundle args = new Bundle();
		args.putString("_typeId_", typeId);
		args.putInt("_position_", position);
		NewsListFragment f = new NewsListFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header is added before setAdapter below, which ListView requires on older platform
		// versions.
		if (position == 0) {
			addHeaderPager();
		}
		listView.setOnRefreshListener(this);
		//上拉加载
		listView.setOnLastItemVisibleListener(this);
		listAdapter = new NewsListAdapter(getActivity(), listPresenter.getNewsItems());
		getListView().setSelector(android.R.color.transparent);
		getListView().setAdapter(listAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent();
					intent.setClass(getActivity(), NewsDetailActivity.class);
					// Click positions count header rows. Tab 0 subtracts 2 and other tabs subtract
					// 1, so in tab 0 a tap on position 3 opens item 1. Positions outside the item
					// list throw, and the empty catch drops them.
					if (NewsListFragment.this.position == 0) {
						intent.putExtra("id", listPresenter.getNewsItems().get(position - 2).getId());
						intent.putExtra("img", ""+listPresenter.getNewsItems().get(position-2).getImgPath());
					}else {
						intent.putExtra("id", listPresenter.getNewsItems().get(position - 1).getId());
						intent.putExtra("img", ""+listPresenter.getNewsItems().get(position-1).getImgPath());
					}
					startActivity(intent);
					ActivityTransition.playEnterAnimation(getActivity());
				} catch (Exception e) { }
			}
		});

		if (startState(savedInstanceState) == 0) {
			showLoading();
		}
	}
	
	/**
	 * 加载头部header
	 */
	private void addHeaderPager(){
		View headerView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.index_news_header_viewpager, null);
		ViewPager headerViewPager = (ViewPager) headerView.findViewById(R.id.index_news_header_viewpager);
		headerAdapter = new NewsHeaderPagerAdapter(getChildFragmentManager(), getActivity(), listPresenter.getSlideImgs());
		headerViewPager.setAdapter(headerAdapter);
		CirclePageIndicator pagerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.index_news_header_indicator);
		pagerIndicator.setViewPager(headerViewPager);
		headerTitleView = (TextView) headerView.findViewById(R.id.index_news_header_pager_title);
		// The first slide's title is shown at once when slides already exist.
		if (listPresenter.getSlideImgs().size() > 0) {
			headerTitleView.setText(listPresenter.getSlideImgs().get(0).getTitle());
		}
		// The listener goes on the indicator, which follows the pager, so the title tracks the
		// selected slide.
		pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				headerTitleView.setText(listPresenter.getSlideImgs().get(position).getTitle());
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		getListView().addHeaderView(headerView);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		listPresenter.refresh();
	}
	
	@Override
	public void onLastItemVisible() {
		//判断有没有下一页
		if (!listPresenter.hasMorePages()) {
            return;
        }
		if (!footerLoading) {
			//在页面底部显示加载中图标
            showFooterLoading();
            // Slides belong only to the first page, so loads of later pages leave them out.
            listPresenter.setHasSlides(false);
            listPresenter.loadNextPage();
        }
	}
	
	@Override
	public void onRequestSuccess(int id) {
		// Callbacks arriving while the fragment is not resumed leave the views untouched.
		if (!isResumed()) return;
		listView.onRefreshComplete();
		showContent();
		hideFooterLoading(); 
		// Id 0 refreshes the rows, and the header too when this request included slides, resetting
		// the title to the first slide.
		if (id == 0) {
			listAdapter.notifyDataSetChanged();
			if (listPresenter.isHasSlides()) {
				headerAdapter.notifyDataSetChanged();
				if (listPresenter.getSlideImgs().size() > 0) {
					headerTitleView.setText(listPresenter.getSlideImgs().get(0).getTitle());
				}
			}
		}
	}
	
	@Override
	public void onRequestFailure(String msg, int id) {
		if (!isResumed()) return;
		listView.onRefreshComplete();
		showContent();
		hideFooterLoading();
	}
}
