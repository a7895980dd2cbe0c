/*
 * Shows one group-buy offer. onCreate reads the groupId extra, finds the views, starts a detail
 * request through GroupBuyDetailApi and shows a loading state. The API answers through the
 * RequestCallback methods. When it succeeds with a zero flag, bindData reads the loaded detail and
 * the other offers from that same presenter and fills the text views, two web views, the image
 * preview and the list. The buy button and the list rows build their intents from presenter data,
 * so they only act after bindData has run.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.groupbuy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyGroupbuyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProImageZoomActiviy;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.NoScrollListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.Constants;
import unnamed.GroupBuyDetailApi;
import unnamed.GroupBuyOthersAdapter;
import unnamed.LogUtil;
import unnamed.UiUtils;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * Acts as its own click listener for the buy button and as the request callback handed to
 * GroupBuyDetailApi.
 */
public class GroupBuyDetailActivity extends MyActivity implements View.OnClickListener,RequestCallback{

    private ImageView topImageView;
    private TextView titleView3;
    private TextView introView;
    private TextView newPriceView;
    private TextView oldPriceView;
    private TextView sellNumView;
    private TextView enterpriseAddressView;
    private TextView enterpriseTelView;
    private WebView taocanDetailWebView;
    private WebView buyNoticeWebView;
    private NoScrollListView noScrollListView;
    private Button buyButton;
    /**
     * Created only in bindData, over the presenter's list of other offers.
     */
    private GroupBuyOthersAdapter adapter;

    private String groupId;         //在上一级，即fragment中传递过来
    private GroupBuyDetailApi presenter;    //调用接口，加载详情
    /**
     * Rebuilt on each bindData with a single entry, the large path of the top image.
     */
    private List<ProductImg> productImages; //图片放大预览

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_detail_activity);
        // If the extra is absent, getStringExtra returns null and that null is passed unchanged to
        // loadDetail.
        groupId = getIntent().getStringExtra("groupId");
        // Views must be found before the request starts, because its callback calls bindData,
        // which writes into them.
        initViews();
        presenter = new GroupBuyDetailApi(this);
        presenter.loadDetail(groupId);
        // The loading state stays up until onRequestSuccess or onRequestFailure turns it off.
        showLoading(true);
    }

    //初始化视图
    private void initViews() {
        topImageView= (ImageView) findViewById(R.id.top_img);
        titleView3= (TextView) findViewById(R.id.title);
        introView= (TextView) findViewById(R.id.intro);
        newPriceView= (TextView) findViewById(R.id.newPrice);
        oldPriceView= (TextView) findViewById(R.id.oldPrice);
        // The OR keeps the paint's existing flags and only adds the strike-through.
        oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //原价的形式，中间一条横线
        sellNumView= (TextView) findViewById(R.id.sell_num);
        enterpriseAddressView= (TextView) findViewById(R.id.enterprise_address);
        enterpriseTelView= (TextView) findViewById(R.id.enterprise_tel);
        taocanDetailWebView= (WebView) findViewById(R.id.taocan_detail);
        buyNoticeWebView= (WebView) findViewById(R.id.buy_notice);
        buyButton= (Button) findViewById(R.id.buy_btn);
        noScrollListView= (NoScrollListView) findViewById(R.id.noScrollListView);
        noScrollListView.setFocusable(false);  //初始化时某一个item处于选中状态，强制为false
    }

    //数据显示
    private void bindData() {

        // With no detail loaded nothing is bound, and the buy button gets no listener.
        if(presenter.getDetail() != null){

            //顶部图片，点击时进行预览
            Arad.Images.load(""+presenter.getDetail().getMaxImgPath(),topImageView);
            // The zoom screen takes a list and a position, so the one top image is wrapped in a
            // list and position 0 selects it.
            productImages = new ArrayList<>();
            ProductImg p = new ProductImg();
            p.setMaxImgPath(presenter.getDetail().getMaxImgPath());
            productImages.add(p);

            topImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(GroupBuyDetailActivity.this, ProImageZoomActiviy.class);
                    Bundle bundle = new Bundle();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("position", 0);
                    // productImages is an ArrayList, which implements Serializable, so this cast
                    // succeeds.
                    intent.putExtra("mPaths", (Serializable) productImages);
                    startActivity(intent);
                }
            });

            titleView3.setText(presenter.getDetail().getTitle());//标题
            introView.setText(presenter.getDetail().getIntro());//介绍
            // Prefixing an empty string makes the value a String, so setText shows it as text
            // whatever its numeric type.
            newPriceView.setText(""+presenter.getDetail().getPrice());//现价
            oldPriceView.setText(""+presenter.getDetail().getOldPrice());//原价
            sellNumView.setText(""+presenter.getDetail().getBuyNum());//销售数量
            enterpriseAddressView.setText(presenter.getDetail().getShopAddress());//企业地址
            enterpriseTelView.setText(presenter.getDetail().getShopPhone());//企业电话
            enterpriseTelView.setOnClickListener(new View.OnClickListener() {  //点击时拨打电话
                @Override
                public void onClick(View view) {
                    // A null or empty phone number makes the tap do nothing.
                    if (!TextUtils.isEmpty(presenter.getDetail().getShopPhone())) {
                        UiUtils.dial(GroupBuyDetailActivity.this, presenter.getDetail().getShopPhone());
                    }
                }
            });

            //加载套餐内容、购买须知
            String url1=Constants.SERVER_URL + "?act=groupContentIntro&subsiteCode="+ AppData.getInstance().appId+"&groupId="+presenter.getDetail().getGroupId();
            String url2=Constants.SERVER_URL + "?act=groupNeeding&subsiteCode="+ AppData.getInstance().appId+"&groupId="+presenter.getDetail().getGroupId();
            taocanDetailWebView.loadUrl(url1);
            buyNoticeWebView.loadUrl(url2);
            LogUtil.log(url1);
            LogUtil.log(url2);

            //查看其它团购信息
            adapter = new GroupBuyOthersAdapter(GroupBuyDetailActivity.this,presenter.getOthers());
            noScrollListView.setAdapter(adapter);
            noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Opens a new instance of this same activity for the tapped offer, so repeated
                    // taps stack detail screens.
                    Intent intent=new Intent(GroupBuyDetailActivity.this,GroupBuyDetailActivity.class);
                    intent.putExtra("groupId",presenter.getOthers().get(i).getGroupId());
                    startActivity(intent);
                    ActivityTransition.animateEnter(GroupBuyDetailActivity.this);
                }
            });
            // This is the only place the buy listener is attached.
            buyButton.setOnClickListener(this);
        }
    }

    @Override
    public void onRequestSuccess(int emptyFlag) {

        showLoading(false);

        // The detail is bound only for flag 0; any other value just hides the loading state.
        if(emptyFlag == 0){
            bindData();
        }
    }

    @Override
    public void onRequestFailure(String error, int code) {
        // On failure the views keep their layout defaults, and the error text is shown in a toast.
        showLoading(false);
        ToastUtil.show(this, error);
    }

    //标题
    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.groupbuy_detail);
    }

    //返回上级、返回按钮
    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {

        // The back arrow behaves the same as the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    //立即购买时，传递参数
    @Override
    public void onClick(View view) {
        // Only the buy button is routed to this shared listener.
        if(view==buyButton){
            Intent intent=new Intent(this, BuyGroupbuyActivity.class);
            intent.putExtra("pid",presenter.getDetail().getGroupId());
            intent.putExtra("productName",presenter.getDetail().getTitle());
            // The price is sent as a String, while pid and productName are sent as the getters
            // return them.
            intent.putExtra("price",""+presenter.getDetail().getPrice());
            startActivity(intent);
            ActivityTransition.animateEnter(GroupBuyDetailActivity.this);
        }
    }
}
