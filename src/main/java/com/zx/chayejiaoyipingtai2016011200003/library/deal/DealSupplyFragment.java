/*
 * Lists supply products under a swipeable advert header. The list loader is created and reloaded
 * in onCreate, before any view exists. onViewCreated then builds the header pager and the goods
 * adapter over the loader's advert and goods lists, and success of task 0 refreshes both and sets
 * the header title to the first advert. Tapping a row opens DealSupplyDetailActivity with that
 * product's id, with the position offset by the one header row.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyListFragment;

import unnamed.ActivityTransition;
import unnamed.DealImgPagerAdapter;
import unnamed.DealGoodsAdapter;
import unnamed.RequestCallback;
import unnamed.SupplyListApi;
import unnamed.ToastUtil;

/**
 * 商品列表Fragment
 */
public class DealSupplyFragment extends MyListFragment implements RequestCallback {

	private SupplyListApi presenter;
	private DealGoodsAdapter goodsAdapter;
	private ViewPager headerPager;
	private CirclePageIndicator pageIndicator;
	private DealImgPagerAdapter headerAdapter;
	private TextView pagerTitle;

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SupplyListApi(this);
		// Starts loading before the views exist; results that arrive while the fragment is not
		// resumed are ignored by the callbacks.
		presenter.reload();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is cleared first so the header is added before the goods adapter is
		// attached, the order ListView requires on older platform versions.
		setListAdapter(null);
		
		// 添加ViewPager到ListView的头部
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.deal_listhead_viewpager, null);
		headerPager = (ViewPager) headerView.findViewById(R.id.viewpager);
		pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
		pagerTitle = (TextView) headerView.findViewById(R.id.pager_title);
		headerAdapter = new DealImgPagerAdapter(getChildFragmentManager(), getActivity(), presenter.getAdvs(), "0");
		headerPager.setAdapter(headerAdapter);
		pageIndicator.setViewPager(headerPager);

		headerPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PointF downP = new PointF();
				PointF curP = new PointF();
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					ViewGroup parent = (ViewGroup) v;
					// Called on the pager itself, this asks its parents, such as the ListView, not
					// to intercept, so horizontal drags reach the pager; returning false leaves
					// the event to the pager's own handling.
					parent.requestDisallowInterceptTouchEvent(true);
					if (downP.x == curP.x && downP.y == curP.y) {
						return false;
					}
					break;
				}
				return false;
			}
		});
		// The listener is set on the indicator, which is bound to the pager; the title follows the
		// selected advert.
		pageIndicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				pagerTitle.setText(presenter.getAdvs().get(index).getProductName());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int index) {
			}
		});
		// Added as not selectable; the header takes list position 0.
		getListView().addHeaderView(headerView, null, false);

		goodsAdapter = new DealGoodsAdapter(getActivity(), presenter.getGoods());
		setListAdapter(goodsAdapter);
		// With no goods yet, the list stays hidden behind the progress view until a request
		// callback calls setListShown(true).
		if (presenter.getGoods().size() == 0) {
			setListShown(false);
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// 列表头部行数
		int advs = 1;
		Intent intent = new Intent(getActivity(), DealSupplyDetailActivity.class);
		intent.putExtra("", presenter.getGoods().get(position - advs).getId());
		startActivity(intent);
		ActivityTransition.forward(getActivity());
	}

	@Override
	public void onRequestSuccess(int taskId) {
		if (isResumed()) {
			setListShown(true);
			switch (taskId) {
			case 0:
				// The title is set only when adverts exist, so an empty list is never read at
				// index 0.
				if (presenter.getAdvs().size() > 0) {
					pagerTitle.setText(presenter.getAdvs().get(0).getProductName());
				}
				// The null check guards the case where this callback runs before onViewCreated has
				// built the header adapter.
				if (headerAdapter != null) {
					headerAdapter.notifyDataSetChanged();
				}
				goodsAdapter.notifyDataSetChanged();			
				break;
			}
		}

	}

	@Override
	public void onRequestFailure(String error, int taskId) {
		if (isResumed()) {
			ToastUtil.show(getActivity(), error);
			// The list is shown on failure too, so the progress view does not stay up.
			setListShown(true);
		}
	}
}
