/*
 * Shows a company's detail in an older screen marked deprecated. It loads the detail for the
 * intent's "companyID" and on task 0 fills the name, rating, phone, address and image pager. Rows
 * in the content list send clicks to onClick, which switches on view ids 0 to 5 to open the intro
 * web page, the programs, leave message, write review, the map, or the share flow. The action
 * bar's favourite button follows the same login check and add/delete toggle as the newer detail
 * screen, and tasks 3 and 4 update its selected state.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.WriteReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseDetail;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;

import unnamed.ActivityTransition;
import unnamed.EnterpriseDetailAdapter;
import unnamed.EnterpriseDetailApi;
import unnamed.EnterpriseImagePagerAdapter;
import unnamed.FavouriteTask;
import unnamed.RequestCallback;
import unnamed.ShareUtil;
import unnamed.ToastUtil;
import unnamed.UiUtils;

@Deprecated
public class EnterpriseDetailActivity extends MyActivity implements
	View.OnClickListener, RequestCallback {
	
	private TextView nameText, categoryText, phoneText, addrText;
	private LinearLayoutForListView contentList;
	private ViewPager imagePager;
	
	/**
	 * Built without data, so the rows it shows do not depend on the loaded detail.
	 */
	private EnterpriseDetailAdapter contentAdapter;
	private EnterpriseDetailApi model;
	private EnterpriseImagePagerAdapter imagePagerAdapter;
	private String companyId;
	private FavouriteTask collectHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_detail_activity);

		companyId = getIntent().getStringExtra("companyID");

		nameText = (TextView) findViewById(R.id.enterprise_detail_name);
		categoryText = (TextView) findViewById(R.id.enterprise_detail_category);
		phoneText = (TextView) findViewById(R.id.enterprise_detail_phone);
		addrText = (TextView) findViewById(R.id.enterprise_detail_addr);
		contentList = (LinearLayoutForListView) findViewById(R.id.video_comment_list1);
		// Row clicks reach onClick, which switches on getId(), so clicked rows must carry ids 0 to
		// 5 for anything to happen.
		contentList.setOnclickLinstener(this);

		contentAdapter = new EnterpriseDetailAdapter(this);
		contentList.setAdapter(contentAdapter);

		imagePager = (ViewPager) findViewById(R.id.enterprise_detail_viewpager);

		model = new EnterpriseDetailApi(this);
		
		// Loading stays visible until task 0 succeeds or any request fails.
		showLoading(true);
		model.loadDetail(companyId);
		
		// The phone text has its own listener and does not go through the id switch.
		phoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.dial(EnterpriseDetailActivity.this, phoneText.getText()
						.toString());
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			Intent brifintro = new Intent();
			brifintro.setClass(this, ProgressWebViewActivity.class);
			// The detail's content field is passed as the URL that the web view screen loads.
			brifintro.putExtra("url", model.getDetail().getContent());
			brifintro.putExtra("title",
					getResources().getString(R.string.enterprise_briefintro));
			startActivity(brifintro);
			ActivityTransition.enter(this);
			break;
		case 1:
			Intent otherintro = new Intent();
			otherintro.setClass(this, EnterpriseProgramActivity.class);
			otherintro.putExtra("companyID", companyId);
			startActivity(otherintro);
			ActivityTransition.enter(this);
			break;

		case 2:
			Intent reviewintro = new Intent();
			reviewintro.setClass(this, EnterpriseLeaveMessageActivity.class);
			reviewintro.putExtra("companyID", companyId);
			startActivity(reviewintro);
			ActivityTransition.enter(this);
			break;
		case 3:
			
			// Id 3 opens the review editor for this company, with the type extra "2".
			Intent writeReview = new Intent();
			writeReview.setClass(this, WriteReviewActivity.class);
			writeReview.putExtra("id", companyId);
			writeReview.putExtra("type", "2");
			startActivity(writeReview);
			ActivityTransition.enter(this);
			break;
			
			

			// 地址
		case 4:
			// A zero in either coordinate counts as no location, and a toast is shown instead of
			// the map.
			if(model.getDetail().getMapx() != 0 && model.getDetail().getMapy() != 0) {
				Intent address = new Intent();
				address.setClass(this, EnterpriseMapActivity.class);
				address.putExtra("mapx", model.getDetail().getMapx());
				address.putExtra("mapy", model.getDetail().getMapy());
				address.putExtra("company", model.getDetail().getCompany());
				startActivity(address);
				ActivityTransition.enter(this);
			} else {
				ToastUtil.show(this, "未获得坐标信息");
			}
			break;

		case 5:
			// Uses the company name as the share title, and joins name, phone, address and content
			// as the text.
			ShareUtil.share(this, model.getDetail().getCompany(),
					model.getDetail().getCompany() + ""
							+ model.getDetail().getTelphone() + ""
							+ model.getDetail().getAddress() + ""
							+ model.getDetail().getContent());
			break;
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.enterprise_detail);
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButtonImageView) {
		leftButtonImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	protected boolean isFavorButtonShown(ImageView favButton) {
		favButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The FavouriteTask is made on the first tap and reports to this activity's
				// callbacks.
				if (collectHelper == null) {
					collectHelper = new FavouriteTask(EnterpriseDetailActivity.this,
							EnterpriseDetailActivity.this);
				}
				// 判断用户是否登录
				if (AppData.getInstance().user.getUserId() == null) {
					// Without a user id the login screen opens modally instead of toggling.
					try {
						Intent intent = null;
						intent = new Intent(EnterpriseDetailActivity.this,
								Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
						startActivity(intent);
						ActivityTransition.enterModal(EnterpriseDetailActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					// "1" means already favourited, so the tap removes it. Otherwise it adds it
					// with type 5.
					if (model.getDetail().getIsFavourites().equals("1")) {
						collectHelper.deleteFavourite(companyId);
					} else {
						collectHelper.addFavourite(companyId, 5);
					}
				}
			}
		});
		return true;
	}

	@Override
	public void onRequestSuccess(int taskId) {
		switch (taskId) {
		case 0:
			showLoading(false);
			
			EnterpriseDetail detail = model.getDetail();
			nameText.setText(detail.getCompany());
			categoryText.setText(detail.getCreditRating() + "");
			phoneText.setText(detail.getTelphone());
			addrText.setText(detail.getAddress());
			imagePagerAdapter = new EnterpriseImagePagerAdapter(
					getSupportFragmentManager(), this, detail.getImgList());
			imagePager.setAdapter(imagePagerAdapter);
			
			// Only "1" selects the button after the first load.
			if(model.getDetail().getIsFavourites().equals("1")) {
				getFavorButton().setSelected(true);
			}

			break;

		// Tasks 3 and 4 keep the model's flag and the button's selected state in step.
		case 3:
			model.getDetail().setIsFavourites("0");
			getFavorButton().setSelected(false);
			break;

		case 4:
			model.getDetail().setIsFavourites("1");
			getFavorButton().setSelected(true);
			break;

		default:
			break;

		}
	}

	@Override
	public void onRequestFailure(String errMsg, int errCode) {
		// Unlike the newer screen, a failure here clears the loading state.
		showLoading(false);
		ToastUtil.show(this, errMsg);
	}
}
