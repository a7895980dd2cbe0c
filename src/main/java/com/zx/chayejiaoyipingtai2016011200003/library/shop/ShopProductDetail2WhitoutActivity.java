/*
 * Shows a product without price, spec or purchase controls: images, title, HTML intro, an optional
 * web detail link, favourite and share. onCreate reads the "productID" extra and starts the
 * presenter's load under a loading state. onRequestSuccess fills the views for result code 1 and
 * syncs the favourite flag for codes 3 and 4, while onRequestFailure restores the favourite view
 * from the model. Clicks are told apart by view identity and ignored until the product exists.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.FavouriteTask;
import unnamed.ProductDetail;
import unnamed.ProductImagePagerAdapter;
import unnamed.Constants;
import unnamed.RequestCallback;
import unnamed.ShareUtil;

public class ShopProductDetail2WhitoutActivity extends MyActivity implements OnClickListener, RequestCallback {

    ViewPager productImagePager;
    CirclePageIndicator imageIndicator;

    TextView title, favCount;
    TextView intro, graphicInfo;
    TextView shareButton;

    private ProductDetail productPresenter;
    private ProductImagePagerAdapter productImageAdapter;
    private String productId;
    /**
     * Created on the first favourite toggle and kept for later ones.
     */
    private FavouriteTask favHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_product_detail_no_price_activity);
        bindViews();

        productPresenter = new ProductDetail(this);

        productImageAdapter = new ProductImagePagerAdapter(this);
        productImagePager.setAdapter(productImageAdapter);

        imageIndicator.setViewPager(productImagePager);

        productId = this.getIntent().getStringExtra("productID");
        // A missing extra gives a null id, which is passed to loadProduct as is. The loading state
        // stays until a callback clears it.
        productPresenter.loadProduct(productId);

        this.showLoading(true);
    }

    private void bindViews() {
        productImagePager = (ViewPager) findViewById(R.id.product_image_viewPager);
        imageIndicator = (CirclePageIndicator) findViewById(R.id.product_image_indicator);

        title = (TextView) this.findViewById(R.id.product_title);
        favCount = (TextView) this.findViewById(R.id.product_fav);
        intro = (TextView) this.findViewById(R.id.product_intro);
        graphicInfo = (TextView) this.findViewById(R.id.product_tuwen);

        shareButton = (TextView) findViewById(R.id.product_tag_share);

        favCount.setOnClickListener(this);
        graphicInfo.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int resultCode) {
        // Every result code hides the loading state, including the favourite results.
        this.showLoading(false);

        if (resultCode == 1) {
            this.intro.setText(Html.fromHtml(this.productPresenter.getProduct().getProductIntro()));

            this.title.setText(this.productPresenter.getProduct().getProductName());

            productImageAdapter.setImages(this.productPresenter.getProduct().getImgList());
            productImageAdapter.notifyDataSetChanged();

            // Only "1" selects the favourite view; other values leave it as it was.
            if (this.productPresenter.getProduct().getIsFavourites().equals("1"))
                this.favCount.setSelected(true);
            //判断是否有图文信息
            if (this.productPresenter.getProduct().getIsGraphicInfo() == 1)
                this.graphicInfo.setVisibility(View.VISIBLE);
        } else if (resultCode == 3) {
            // Codes 3 and 4 record the removal or addition in the model flag, so the next toggle
            // goes the other way.
            this.favCount.setSelected(false);
            this.productPresenter.getProduct().setIsFavourites("0");
        } else if (resultCode == 4) {
            this.favCount.setSelected(true);
            this.productPresenter.getProduct().setIsFavourites("1");
        }
    }

    @Override
    public void onRequestFailure(String msg, int resultCode) {
        this.showLoading(false);
        // Undoes an optimistic toggle by reading the model flag back into the view. Nothing
        // happens before the product loads.
        if (this.productPresenter.getProduct() != null) {
            this.favCount.setSelected("1".equals(this.productPresenter.getProduct().getIsFavourites()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.favCount && this.productPresenter.getProduct() != null) {
            toggleFavourite();
        }else if (v == this.shareButton && this.productPresenter.getProduct() != null) {
            ShareUtil.share(this, getString(R.string.app_name), "商品名称：" + this.productPresenter.getProduct().getProductName()
                    + " 下载地址:" + AppData.getInstance().tradeNo);
        } else if (v == this.graphicInfo && this.productPresenter.getProduct() != null) {
            Intent intent = new Intent();
            intent.setClass(this, ProgressWebViewActivity.class);
            // For example, appId "a1" and product id "42" give SERVER_URL +
            // "?act=ProductContentView&subsiteCode=a1&productId=42".
            String url = Constants.SERVER_URL + "?act=ProductContentView&subsiteCode=" + AppData.getInstance().appId + "&productId=" + this.productPresenter.getProduct().getId();
            intent.putExtra("url", url);
            intent.putExtra("title", this.productPresenter.getProduct().getProductName());
            this.startActivity(intent);
            ActivityTransition.animateForward(this);
        }
    }

    /**
     * A null user id opens the login screen, looked up by class name. Otherwise the view flips at
     * once, and the model flag picks delete for "1" or add with type 2. The callbacks for codes 3
     * and 4, or the failure handler, then settle the final state.
     */
    private void toggleFavourite() {
        if (this.favHelper == null) {
            this.favHelper = new FavouriteTask(this, this);
        }

        if (AppData.getInstance().user.getUserId() == null) {
            try {
                this.startActivity(new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity")));
                ActivityTransition.animateLogin(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            if (productPresenter.getProduct().getIsFavourites().equals("1")) {
                this.favCount.setSelected(false);
                this.favHelper.deleteFavourite(productId);
            } else {
                this.favCount.setSelected(true);
                this.favHelper.addFavourite(productId, 2);
            }
        }
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        // The back button performs the normal back navigation.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        return true;
    }

    @Override
    protected boolean isFavorButtonShown(ImageView favButton) {
        // No icon or click handler is set on this button, and false is returned.
        return false;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.user_product_title);
    }
}
