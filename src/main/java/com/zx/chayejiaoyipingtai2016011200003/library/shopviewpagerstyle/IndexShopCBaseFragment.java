/*
 * Shows one module's products in two ViewPagers: the first three in a top pager that advances
 * every five seconds, the rest in a bottom pager. A FlaxProductList keyed by getModuleKey starts
 * loading in onCreate, and onRequestSuccess splits its results into the two lists the adapters
 * were given in onViewCreated. onStart starts a single-thread scheduler whose task steps
 * currentPage and hands it to a Handler on the UI side, and onStop shuts that scheduler down.
 * Subclasses supply only the module key and title.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.FlaxProductList;
import unnamed.ProductPagerAdapter;
import unnamed.RequestCallback;
import unnamed.ShopPagerAdapter;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * C模块的基类
 */
public abstract class IndexShopCBaseFragment extends MyFragment implements RequestCallback {
	/**
	 * Index of the top pager's page, written by the indicator listener on the UI thread and by the
	 * scroll task on the scheduler thread.
	 */
	private int currentPage = 0;

	private ViewPager topPager;
	private ViewPager bottomPager;

	// 分别是上下ViewPager对应的Adapter
	private ShopPagerAdapter topAdapter;
	private ProductPagerAdapter bottomAdapter;

	// 上下ViewPager对应的原点指标
	private CirclePageIndicator topIndicator;
	private CirclePageIndicator bottomIndicator;

	/**
	 * These lists are passed by reference to the adapters, so appending to them and calling
	 * notifyDataSetChanged is what updates the pagers.
	 */
	private List<Product> topProducts = new ArrayList<Product>();
	private List<Product> bottomProducts = new ArrayList<Product>();

	private ScheduledExecutorService scheduler;
	private FlaxProductList productLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts before any view exists; the success callback acts only once the fragment
		// is resumed, by which point onViewCreated has built the adapters.
		productLoader = new FlaxProductList(this, getModuleKey());
		productLoader.reload();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_viewpager_style_fragment, container, false);
		topPager = (ViewPager) view.findViewById(R.id.viewpager);
		bottomPager = (ViewPager) view.findViewById(R.id.viewpager2);
		topIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		bottomIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator2);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		topAdapter = new ShopPagerAdapter(getChildFragmentManager(), getActivity(), topProducts);

		bottomAdapter = new ProductPagerAdapter(getChildFragmentManager(), bottomProducts);
		topPager.setAdapter(topAdapter);
		bottomPager.setAdapter(bottomAdapter);
		topIndicator.setViewPager(topPager);
		bottomIndicator.setViewPager(bottomPager);
		// Listening on the indicator keeps currentPage in step with user swipes, so auto-scroll
		// continues from the page on screen.
		topIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				currentPage = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onRequestSuccess(int product) {
		// Only a callback with product 0 fills the pagers; other values are ignored here.
		if (isResumed() && product == 0) {
			// 前三个产品放在上面，其余放在下面
			int topCount = productLoader.getProducts().size() >= 3 ? 3 : productLoader.getProducts().size();
			for (int i = 0; i < topCount; i++) {
				topProducts.add(productLoader.getProducts().get(i));
			}

			if (productLoader.getProducts().size() > 3) {
				for (int i = 3; i < productLoader.getProducts().size(); i++) {
					bottomProducts.add(productLoader.getProducts().get(i));
				}
			}
			topAdapter.notifyDataSetChanged();
			bottomAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onRequestFailure(String msg, int code) {
		if (isResumed()) {
			ToastUtil.show(getActivity(), msg);
		}
	}

	@Override
	public void onStart() {
		// A fresh scheduler is made on each start because the one shut down in onStop cannot take
		// new tasks. The first step comes after 1 second, then every 5 seconds.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		scheduler.shutdown();
		super.onStop();
	}

	@Override
	protected boolean shouldShowLeftButton(ImageButton leftButton) {
		boolean shouldShowLeftButton = false;
		// The back button is shown and wired to the activity's back press only in the special main
		// style.
		if (UiUtils.isSpecialMainStyle()) {
			leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});

			shouldShowLeftButton = true;
		}
		return shouldShowLeftButton;
	}

	/**
	 * Runs on the scheduler thread, so it only computes the next index and posts a message; the
	 * pager itself is changed inside the Handler.
	 */
	private class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			int count = topAdapter.getCount();
			// An empty top pager has nothing to step to, and returning early also avoids a modulo
			// by zero.
			if (count <= 0) {
				return;
			}
			// 更新currentPage的值
			currentPage = (currentPage + 1) % count;

			// The message carries no data; the Handler reads currentPage. Example: with 3 pages,
			// page 2 becomes (2 + 1) % 3 = 0 before this post.
			pageHandler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * fragment and calls setCurrentItem there.
	 */
	private Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 设置ViewPager当前的位置
			topPager.setCurrentItem(currentPage);
		}

	};

	/**
	 * 获取Module Key
	 */
	protected abstract String getModuleKey();
}
