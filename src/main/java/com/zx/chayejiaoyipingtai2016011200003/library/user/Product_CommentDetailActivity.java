/*
 * Shows one product's photo, name and price above its list of reviews. onCreate reads the
 * productId extra, builds a ProductReviewRequest for it and starts the load. On result code 0,
 * bindData reads the photo, name, price and reviews from that request object and attaches a
 * ReviewAdapter. onScroll calls loadMore only at the end of the list and only when canLoadMore is
 * true, which it never is.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.AdapterContext;
import unnamed.ProductReviewRequest;
import unnamed.RequestCallback;
import unnamed.ReviewAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class Product_CommentDetailActivity extends MyActivity implements
        AbsListView.OnScrollListener, RequestCallback, AdapterContext {

    /**
     * Index just past the last visible row, updated by onScroll.
     */
    protected int lastVisibleItem;
    private ImageView productImage;
    private TextView nameText;
    private TextView priceText;
    private ListView commentList;

    private ProductReviewRequest detailModel;
    private String productId;
    private ReviewAdapter commentAdapter;
    private String defaultText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_comment_detail);

        initViews();

        // The starting intent must carry extras with a "productId" entry.
        productId = getIntent().getExtras().getString("productId");

        detailModel = new ProductReviewRequest(this, productId);
        // The indicator is shown after the load starts, and the callbacks hide it.
        detailModel.loadComments();
        showLoading(true);
    }

    private void bindData() {
        // The image load is skipped when StringUtils reports the photo empty; otherwise
        // icon_default is passed along with the path.
        if (!StringUtils.isEmpty(detailModel.photo)) {
            Arad.Images.load("" + detailModel.photo,
                    productImage, R.drawable.icon_default);
        }
        nameText.setText(detailModel.productName);
        priceText.setText("" + detailModel.price);

        // A new adapter is built on the request's reviews after each successful load.
        commentAdapter = new ReviewAdapter(this, detailModel.getReviews());
        commentList.setAdapter(commentAdapter);
    }

    protected void initViews() {
        productImage = (ImageView) findViewById(R.id.user_list_productlist_img);
        nameText = (TextView) findViewById(R.id.user_list_productlist_name);
        priceText = (TextView) findViewById(R.id.user_list_productlist_price);
        commentList = (ListView) findViewById(R.id.comm_list_detail);
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int resultCode) {
        // Only code 0 hides the indicator and binds the data.
        if (resultCode == 0) {
            showLoading(false);
            bindData();
        }
    }

    @Override
    public void onRequestFailure(String errorMessage, int ex) {
        // A failure shows the message from the request as a toast.
        showLoading(false);
        ToastUtil.showMessage(this, errorMessage);
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public boolean canRefresh() {
        ToastUtil.showMessage(this, "hasError");
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // For example, with first visible row 10 and 5 rows visible this is 15; if the adapter
        // holds 15 items, the last row is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem == commentList.getAdapter().getCount()
                && canLoadMore()) {
            // Also requires at least one visible row and that the visible end is within one row of
            // totalItemCount.
            if (visibleItemCount != 0
                    && (firstVisibleItem + visibleItemCount) >= totalItemCount - 1) {
                loadMore();
            }
        }

    }

    private void loadMore() {
        ToastUtil.showMessage(this, "loadMore");
    }
}
