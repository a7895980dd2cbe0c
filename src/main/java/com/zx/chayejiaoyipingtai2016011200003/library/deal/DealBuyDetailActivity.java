/*
 * Shows the full detail of one buy request. onCreate reads the request id from the launching
 * intent, shows the loading state and starts a BuyDetailApi load. onRequestSuccess with action 0
 * then fills the text views from the loaded DealBuyDetail. The activity is also the
 * RequestCallback for a FavouriteTask, created on the first favourite tap, so actions 3 and 4 flip
 * the detail's favourite flag and the favourite button's selected state. Both the supply button
 * and the favourite button send a user without a user id to the login screen; otherwise the supply
 * button passes the id, linkman and title on to DealBuyToSupplyActivity.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealBuyDetail;

import unnamed.ActivityTransition;
import unnamed.BuyDetailApi;
import unnamed.FavouriteTask;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class DealBuyDetailActivity extends MyActivity implements RequestCallback {

    private TextView nameView;
    private TextView categoryView;
    private TextView priceView;
    private TextView saledNumView;
    private TextView summaryView;
    private TextView linkManView;
    private TextView phoneView;
    private TextView emailView;
    private TextView addrView;
    private Button supplyButton;

    /**
     * Built on the first favourite tap, not in onCreate, and reports its results through this
     * activity's onRequestSuccess and onRequestFailure.
     */
    private FavouriteTask favouritePresenter;
    /**
     * Source of the DealBuyDetail that the click handlers and the success callback read through
     * getDetail().
     */
    private BuyDetailApi presenter;
    private String goodsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_buy_detail);
        // Id of the buy request, read under the same extra key that DealBuyFragment and
        // DealListHeaderPagerFragment use to start this screen; it is later sent on as supplyid
        // and to the favourite calls.
        goodsId = getIntent().getStringExtra("");
        // The load starts before initViews looks up the views; the results are written to those
        // views only in onRequestSuccess.
        showLoading(true);
        presenter = new BuyDetailApi(this);
        presenter.loadDetail(goodsId);

        initViews();
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.deal_buy_detail_name);
        categoryView = (TextView) findViewById(R.id.deal_buy_detail_category);
        priceView = (TextView) findViewById(R.id.deal_buy_detail_price);
        saledNumView = (TextView) findViewById(R.id.deal_buy_detail_saledNum);
        summaryView = (TextView) findViewById(R.id.deal_buy_detail_summary);
        linkManView = (TextView) findViewById(R.id.deal_buy_detail_linkMan);
        phoneView = (TextView) findViewById(R.id.deal_buy_detail_phone);
        emailView = (TextView) findViewById(R.id.deal_buy_detail_email);
        addrView = (TextView) findViewById(R.id.deal_buy_detail_addr);

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone view's text carries the contact-phone label set in onRequestSuccess,
                // so the dial string is the label followed by the number.
                UiUtils.dial(DealBuyDetailActivity.this, phoneView.getText().toString());
            }
        });

        supplyButton = (Button) findViewById(R.id.deal_buy_detail_btn_supply);
        supplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user id is treated as not logged in. The login screen is looked up by
                // class name, so a ClassNotFoundException is only printed and nothing opens.
                if (AppData.getInstance().user.getUserId() == null) {
                    //判断是否登录
                    Intent intent = null;
                    try {
                        intent = new Intent(DealBuyDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                        startActivity(intent);
                        ActivityTransition.animateOpenLogin(DealBuyDetailActivity.this);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }else if (AppData.getInstance().user != null && !StringUtils.isEmpty(AppData.getInstance().user.getLoginState()) && AppData.getInstance().user.getLoginState().equals("1")) {
                    //判断是否权限
                    ToastUtil.show(DealBuyDetailActivity.this, "个人用户没有权限购买");
                } else {
                    Intent intent = new Intent(DealBuyDetailActivity.this,
                            DealBuyToSupplyActivity.class);
                    // DealBuyToSupplyActivity reads these extras back as supplyId, shopName and
                    // productName, so the linkman ends up shown as the shop name there.
                    intent.putExtra("supplyid", goodsId);//buyId
                    intent.putExtra("", presenter.getDetail().getLinkman());
                    intent.putExtra("productName", presenter.getDetail().getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.deal_buy_detail);
    }

    @Override
    protected boolean isFavorButtonShown(ImageView favorButton) {
        // The listener is attached whenever the action bar asks; returning true keeps the
        // favourite button visible.
        favorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favouritePresenter == null) {
                    favouritePresenter = new FavouriteTask(DealBuyDetailActivity.this, DealBuyDetailActivity.this);
                }
                if (AppData.getInstance().user.getUserId() == null) {
                    Intent intent = null;
                    try {
                        intent = new Intent(DealBuyDetailActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                        startActivity(intent);
                        ActivityTransition.animateOpenLogin(DealBuyDetailActivity.this);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (presenter.getDetail().getIsFavourites().equals("1")) {
                    favouritePresenter.deleteFavourite(goodsId);
                } else {
                    favouritePresenter.addFavourite(goodsId, 4);
                }
            }
        });
        return true;
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        // Closes this screen with the close animation instead of the default back transition.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();


                ActivityTransition.animateClose(DealBuyDetailActivity.this);
            }

        });
        return true;
    }

    /**
     * Action codes handled here: 0 is the detail load, 3 is removal from favourites, 4 is
     * addition; any other code changes nothing.
     */
    @Override
    public void onRequestSuccess(int actionType) {
        if (actionType == 0) {
            showLoading(false);
            DealBuyDetail buyDetail = presenter.getDetail();
            nameView.setText(buyDetail.getTitle());
            categoryView.setText(buyDetail.getProductTypeMax());

            priceView.setText("" + buyDetail.getPrice());
            // Quantity and unit are joined with no space: num 50 and unit kg show as 50kg.
            saledNumView.setText(buyDetail.getNum() + buyDetail.getUnit() + "");
            // askContent is parsed as HTML, so its markup is rendered rather than shown as raw
            // tags.
            summaryView.setText(Html.fromHtml(buyDetail.getAskContent()));
            linkManView.setText(getResources().getString(R.string.deal_contact_person) + buyDetail.getLinkman());
            phoneView.setText(getResources().getString(R.string.deal_contact_phone) + buyDetail.getLinkMobile());
            emailView.setText(getResources().getString(R.string.deal_contact_email) + buyDetail.getEmail());
            addrView.setText(getResources().getString(R.string.deal_contact_addr) + buyDetail.getAddress());

            // On load the button is only ever set to selected here, never cleared.
            if (presenter.getDetail().getIsFavourites().equals("1")) {
                getFavorButton().setSelected(true);
            }
        }

        //取消收藏
        if (actionType == 3) {
            // Updating the cached flag makes the next tap choose the opposite call.
            presenter.getDetail().setIsFavourites("0");
            getFavorButton().setSelected(false);
        }

        //加入收藏
        if (actionType == 4) {
            presenter.getDetail().setIsFavourites("1");
            getFavorButton().setSelected(true);
        }
    }

    @Override
    public void onRequestFailure(String msg, int actionType) {
        // Failures of any action, including favourite toggles, hide the loading state and show the
        // server message.
        showLoading(false);
        ToastUtil.show(DealBuyDetailActivity.this, msg);
    }
}
