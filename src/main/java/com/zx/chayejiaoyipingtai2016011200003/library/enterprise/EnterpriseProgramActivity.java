/*
 * Lists a company's goods with hot, news and price sorting and page-by-page loading. The shared
 * state is page (the next page to request), sortType, sortOrder and loader; every request sends
 * these four values. Picking a sort goes through reloadGoods, which replaces the loader and
 * restarts at page 1. Results come back through RequestCallback, where a success hides the
 * progress bar and points the adapter at the current loader's goods. The price tab switches
 * between order 0 and order 1 on each click, and hot and news are chosen through the RadioGroup.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreActivity;

import unnamed.ActivityTransition;
import unnamed.EnterpriseGoodsAdapter;
import unnamed.EnterpriseGoodsApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class EnterpriseProgramActivity extends MyLoadMoreActivity implements RequestCallback {

	private ListView listView;
	private ProgressBar progressBar;
	private EnterpriseGoodsAdapter adapter;
	/**
	 * Post-incremented on each request, so page 1 is sent and the field then holds 2.
	 */
	private int page = 1;
	private RadioGroup tabGroup;
	private RadioButton hotTab;
	private RadioButton newsTab;
	private RadioButton priceTab;
	/**
	 * Sort type and order go with every request, loadMore included, so later pages keep the
	 * current sort.
	 */
	private String sortType = "hot";
	private int sortOrder = 0;
	private EnterpriseGoodsApi loader;
	/**
	 * Picks the next price request: true sends order 0 with the down arrow and becomes false; the
	 * next click sends order 1 with the up arrow.
	 */
	private boolean priceAscending=true;
	private String companyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_program_activity);
		Intent intent = getIntent();
		companyId = intent.getStringExtra("companyID");
		// The loader must exist before initViews, which reads its goods list for the adapter.
		loader = new EnterpriseGoodsApi(this);
		initViews();
		loader.loadGoods(companyId, page++, sortType, sortOrder);
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		// The adapter starts on the first loader's list; onRequestSuccess later points it at the
		// current loader's goods.
		adapter = new EnterpriseGoodsAdapter(this, loader.getGoods(), this);
		listView = (ListView) findViewById(R.id.enterprise_listview);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent;
					// The detail screen is chosen by the AppData flag; both screens are loaded by
					// class name.
					if(AppData.getInstance().enabled){
						intent = new Intent(EnterpriseProgramActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
					}else{
						intent = new Intent(EnterpriseProgramActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
					}
					// The position indexes the current loader's list, the same list the adapter
					// shows after a success.
					intent.putExtra("productID", loader.getGoods().get(position).getId());
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
		});

		tabGroup = (RadioGroup) findViewById(R.id.enterprise_program_tab_parent);
		hotTab = (RadioButton) findViewById(R.id.enterprise_program_tab_left);
		hotTab.setBackgroundResource(R.drawable.enterprise_tab_left);
		newsTab = (RadioButton) findViewById(R.id.enterprise_program_tab_mid);
		newsTab.setBackgroundResource(R.drawable.enterprise_tab_mid);
		priceTab = (RadioButton) findViewById(R.id.enterprise_program_tab_right);
		// The price tab starts with the down arrow, matching order 0, which its first click sends.
		priceTab.setBackgroundResource(R.drawable.enterprise_tab_right_down);

		priceTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while the list is flinging.
				if (!isFlinging()) {
					if(priceAscending){
						if (!isFlinging()) {
							reloadGoods("prices", 0);
							priceTab.setBackgroundResource(R.drawable.enterprise_tab_right_down);
							priceAscending=false;
						}
					}else {
						if (!isFlinging()) {
							reloadGoods("prices", 1);
							priceTab.setBackgroundResource(R.drawable.enterprise_tab_right_up);
							priceAscending=true;
						}
					}
				}
			}
		});

		// Checked before the listener is attached, so this does not reload; onCreate has already
		// requested the first page.
		hotTab.setChecked(true);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (!isFlinging()) {
					// The price tab's id has no branch here; its reload comes from its own click
					// listener.
					if (checkedId == R.id.enterprise_program_tab_left) {
						reloadGoods("hot", 0);
					}
					if (checkedId == R.id.enterprise_program_tab_mid) {
						reloadGoods("news", 0);
					}
				}
			}
		});

	}

	private void reloadGoods(String sort, int order) {
		// A new loader starts on an empty slate, so results still owed to the old loader do not
		// reach the adapter, which now shows the new loader's list.
		page = 1;
		sortType = sort;
		sortOrder = order;
		loader = new EnterpriseGoodsApi(this);
		adapter.setItems(loader.getGoods());
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(View.VISIBLE);
		// Page 1 is requested and page becomes 2.
		loader.loadGoods(companyId, page++, sortType, sortOrder);
	}

	@Override
	protected void loadMore() {
		loader.loadGoods(companyId, page++, sortType, sortOrder);
		// The adapter is notified at once; the new items appear when onRequestSuccess refreshes
		// it.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean isLoading() {
		// Always reports idle.
		return false;
	}

	@Override
	protected boolean hasMore() {
		// The loader is given the next page number to decide whether more exist.
		return loader.hasMorePages(page);
	}

	@Override
	protected BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onRequestSuccess(int code) {
		// The bar is hidden for every code, but only code 0 updates the list.
		progressBar.setVisibility(View.GONE);
		switch (code) {
			case 0:
				adapter.setItems(loader.getGoods());
				adapter.notifyDataSetChanged();
				break;
		}

	}

	@Override
	public void onRequestFailure(String message, int code) {
		progressBar.setVisibility(View.GONE);
		ToastUtil.showToast(this, message);
	}

	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.enterprise_product_look);
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
                ActivityTransition.closeTransition(EnterpriseProgramActivity.this);
			}
		});
		return true;
	}

}
