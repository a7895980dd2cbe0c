/*
 * Shows one supply listing: the product id from the launching intent keys a detail request, and
 * its success callback with task 0 fills the name, prices, sales, summary, company details,
 * thumbnail strip and image pager. The thumbnail strip and the pager stay in step both ways:
 * tapping a thumbnail moves the pager, and paging moves the highlight border. The favourite button
 * toggles through a favourite task created on first use, whose success callbacks 3 and 4 flip the
 * cached flag. The buy button checks spec choice, login and account type before it opens the order
 * screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuySupplyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealSupplyDetail;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductImg;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductSpec;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.FavouriteTask;
import unnamed.ProductImagePagerAdapter;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.SupplyDetailApi;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class DealSupplyDetailActivity extends MyActivity implements OnClickListener, RequestCallback {
	/** 供应详情ID */
	private String productId;
	/** 供应详情 */
	private SupplyDetailApi detailPresenter;

	private TextView nameText;
	private TextView priceText;
	private TextView saledNumText;
	private TextView orgPriceText;
	private TextView summaryText;
	private TextView comNameText;
	private TextView comPhoneText;
	private LinearLayout thumbnailLayout;
	private ViewPager imagePager;
	private ProductImagePagerAdapter imageAdapter;
	/**
	 * Null until the first favourite click creates it, then reused for every later toggle.
	 */
	private FavouriteTask favouritePresenter;
	private HorizontalScrollView scrollView;
	private TextView specText;
	private Button buyButton;
	private View specLine;
	/**
	 * When null, the buy handler sends the listing's own price and stock; when set, its price, id
	 * and unit:standard text go to the order screen instead.
	 */
	private ProductSpec selectedSpec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_supply_detail);
		// Product id from the launching intent; it keys both the detail request and the favourite
		// add and delete calls.
		productId = getIntent().getStringExtra("");
		// The loading indicator stays up until onRequestSuccess with task 0 or onRequestFailure
		// hides it.
		showLoading(true);
		detailPresenter = new SupplyDetailApi(this);
		detailPresenter.loadDetail(productId);
		initViews();
	}
	
	
	
	private void initViews(){
		imagePager = (ViewPager) findViewById(R.id.deal_supply_viewPager);
		imageAdapter = new ProductImagePagerAdapter(this);
		imagePager.setAdapter(imageAdapter);
		scrollView = (HorizontalScrollView) findViewById(R.id.deal_supply_scroll_view);

		// Drawable alpha runs from 0 to 255, so 50 leaves the strip background at about 20%
		// opacity (50/255 ≈ 0.196).
		scrollView.getBackground().setAlpha(50);
		specText = (TextView) findViewById(R.id.product_spec_text);
		specText.setOnClickListener(this);
		specLine = (View) findViewById(R.id.product_spec_line);
		
		nameText = (TextView)findViewById(R.id.deal_supply_info_name);
		priceText = (TextView)findViewById(R.id.deal_supply_info_price);
		saledNumText = (TextView)findViewById(R.id.deal_supply_info_saledNum);
		orgPriceText = (TextView)findViewById(R.id.deal_supply_info_org_price);
		summaryText = (TextView)findViewById(R.id.deal_supply_info_summary);
		comNameText = (TextView)findViewById(R.id.deal_supply_com_name);
		comPhoneText = (TextView)findViewById(R.id.deal_supply_com_phone);
		thumbnailLayout = (LinearLayout)findViewById(R.id.deal_supply_viewgroup);
		comPhoneText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dials the whole displayed text, which onRequestSuccess builds as the
				// contact-phone label followed by the number.
				UiUtils.dial(DealSupplyDetailActivity.this, comPhoneText.getText().toString());
			}
		});

		buyButton = (Button) findViewById(R.id.deal_supply_btn_buy);
		buyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Listings whose standard flag is "1" need a spec chosen first; the check reads
				// the loaded detail held by the detail request.
				if (detailPresenter.getDetail().getIsStandard().equals("1") && selectedSpec == null) {
					ToastUtil.show(getApplicationContext(), "");

				} else if (AppData.getInstance().user.getUserId() == null) {
					// The login screen is looked up by class name at run time; if the class is not
					// found, the stack trace is printed and nothing opens.
					try {
						Intent intent = new Intent(DealSupplyDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
						startActivity(intent);
						ActivityTransition.slideUp(DealSupplyDetailActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// Login state "1" gets the toast saying personal users may not buy; an empty
					// or any other state goes on to the order screen.
					if(AppData.getInstance().user!=null &&StringUtils.isEmpty(AppData.getInstance().user.getLoginState())==false && AppData.getInstance().user.getLoginState().equals("1")){
						ToastUtil.show(DealSupplyDetailActivity.this, "个人用户没有权限购买");
					}else{
						// 跳转至添加订单页面
						Intent intent = new Intent(DealSupplyDetailActivity.this, BuySupplyActivity.class);
						// Order type "4", the product id, the name and the first image's small
						// path go to the order screen; the image extra is left out when the list
						// is null or empty.
						intent.putExtra("orderType", "4");
						intent.putExtra("pid", detailPresenter.getDetail().getId());
						intent.putExtra("productName", detailPresenter.getDetail().getProductName());
						if(detailPresenter.getDetail().getImgList()!=null && detailPresenter.getDetail().getImgList().size()>0){
							intent.putExtra("productImg", detailPresenter.getDetail().getImgList().get(0).getMinImgPath());
						}
						// Without a chosen spec, the listing price and stock count are sent; with
						// one, its price as a string, its id and "unit:standard" text are sent and
						// no stock extra is added.
						if (selectedSpec == null) {
							intent.putExtra("price", detailPresenter.getDetail().getPrice());
							intent.putExtra("stock", detailPresenter.getDetail().getNum());
						} else {
							intent.putExtra("price", String.valueOf(selectedSpec.getPrice()));
							intent.putExtra("standardId", selectedSpec.getId());
							intent.putExtra("standardText", selectedSpec.getUnit() + ":" + selectedSpec.getStandard());
						}						
						startActivity(intent);
						ActivityTransition.forward(DealSupplyDetailActivity.this);
					}					
				}

			}
		});	
		
		imagePager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Clears every border, then highlights the child at the pager's position, which
				// assumes the strip holds one child per page in the same order; both are built
				// from the same image list.
				for (int i = 0; i < thumbnailLayout.getChildCount(); i++) {
					thumbnailLayout.getChildAt(i).setBackgroundResource(0);
				}
				thumbnailLayout.getChildAt(position).setBackgroundResource(R.drawable.shop_small_img_board);

			}
		});	
	}

	/**
	 * Builds one thumbnail per image: a 72x72 px wrapper with 5 px side margins holds a centred
	 * 68x68 image, leaving 2 px on each side where the wrapper's border drawable shows. Null input
	 * adds nothing, and only the first wrapper starts highlighted.
	 */
	@SuppressLint("NewApi")
	private void addThumbnails(final List<ProductImg> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				final String url = items.get(i).getMinImgPath();
				LayoutParams thumbnailLayoutParam = new LayoutParams(72, 72);
				thumbnailLayoutParam.rightMargin = 5;
				thumbnailLayoutParam.leftMargin = 5;
				final LinearLayout thumbnailItem = new LinearLayout(this);
				thumbnailItem.setLayoutParams(thumbnailLayoutParam);

				LayoutParams thumbnailParam = new LayoutParams(68, 68);
				thumbnailParam.gravity = Gravity.CENTER;
				thumbnailParam.rightMargin = 2;
				thumbnailParam.leftMargin = 2;

				ImageView thumbnail = new ImageView(this);

				thumbnail.setLayoutParams(thumbnailParam);
				com.norrolio.arad.Arad.Images.load("" + url, thumbnail, R.drawable.icon_default, 68, 68);
				thumbnail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (int i = 0; i < thumbnailLayout.getChildCount(); i++) {
							thumbnailLayout.getChildAt(i).setBackgroundResource(0);
						}
						thumbnailItem.setBackgroundResource(R.drawable.shop_small_img_board);
						// The outer loop index is not final and cannot be captured here, so the
						// wrapper's position is found by identity search among the strip's
						// children, falling back to 0.
						int position = 0;
						for (int i = 0; i < thumbnailLayout.getChildCount(); i++) {
							if (thumbnailLayout.getChildAt(i) == thumbnailItem) {
								position = i;
								break;
							}
						}
						// Smooth scroll; the pager's onPageSelected then applies the same
						// highlight again.
						imagePager.setCurrentItem(position, true);
					}
				});
				thumbnailItem.addView(thumbnail);
				if (i == 0) {
					thumbnailItem.setBackgroundResource(R.drawable.shop_small_img_board);
				} else {
					thumbnailItem.setBackgroundResource(0);
				}
				thumbnailLayout.addView(thumbnailItem);
			}
		}
	}

	
	
	
	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.deal_supply_detail);
	}

	@Override
	protected boolean isFavorButtonShown(ImageView favorButton) {
		favorButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (favouritePresenter == null) {
					favouritePresenter = new FavouriteTask(DealSupplyDetailActivity.this, DealSupplyDetailActivity.this);
				}
				if (AppData.getInstance().user.getUserId() == null) {
					try {
						Intent intent = new Intent(DealSupplyDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
						startActivity(intent);
						ActivityTransition.slideUp(DealSupplyDetailActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}				
				} else {
					// Toggles on the cached flag: "1" deletes the favourite, and anything else
					// adds it with type 3. The flag itself changes only when task 3 or 4 reports
					// success.
					if (detailPresenter.getDetail().getIsFavourites().equals("1")) {
						favouritePresenter.deleteFavourite(productId);
					} else {
						favouritePresenter.addFavourite(productId, 3);
					}
				}
			}
		});
		return true;
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButton) {
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// The back transition is applied right after finish() closes the screen.
				ActivityTransition.back(DealSupplyDetailActivity.this);
			}
		});
		return true;
	}

	@Override
	public void onRequestSuccess(int taskId) {
		// Task 0 is the detail load; it hides the loading indicator and fills every view from the
		// fetched detail.
		if (taskId == 0) {
			showLoading(false);
			DealSupplyDetail detail = detailPresenter.getDetail();
			nameText.setText(detail.getProductName());
			priceText.setText(""+detail.getPrice());
			// Count and unit are joined with no separator, so 12 followed directly by the unit
			// text.
			saledNumText.setText(""+detail.getPurchaseNum()+detail.getUnit());
			orgPriceText.setText(String.format(getString(R.string.shop_product_org_price), detail.getOldPrice()));
			// OR-ing keeps the paint's existing flags and adds strike-through to mark the old
			// price.
			orgPriceText.getPaint().setFlags(orgPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			summaryText.setText(Html.fromHtml(detail.getProductIntro( )));

			comNameText.setText(getResources().getString(R.string.deal_com_name) + detail.getUserName());
			comPhoneText.setText(getResources().getString(R.string.deal_contact_phone) + detail.getTelphone());
			// Strip and pager get the same image list, so thumbnail index and page index match.
			addThumbnails(detailPresenter.getDetail().getImgList());
			imageAdapter.setImages(detailPresenter.getDetail().getImgList());
			imageAdapter.notifyDataSetChanged();
			if (detailPresenter.getDetail().getIsFavourites().equals("1")) {
				getFavorButton().setSelected(true);
			}
		}
		// Task 3 is a successful delete and task 4 a successful add; each updates the cached flag
		// and the button's selected state so the next click toggles the other way.
		if (taskId == 3) {
			detailPresenter.getDetail().setIsFavourites("0");
			getFavorButton().setSelected(false);
		}
		if (taskId == 4) {
			detailPresenter.getDetail().setIsFavourites("1");
			getFavorButton().setSelected(true);
		}
	}

	@Override
	public void onRequestFailure(String error, int taskId) {
		// Runs for a failure of any task, so the loading indicator is hidden even if the failed
		// request was a favourite call.
		showLoading(false);
		ToastUtil.show(this, error);
	}


	@Override
	public void onClick(View v) {
		if (v == specText) {

		}
		
	}
}
