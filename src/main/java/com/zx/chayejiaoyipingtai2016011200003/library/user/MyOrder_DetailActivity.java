/*
 * Shows one order's details and the action its status allows. onCreate reads the OrderInfo passed
 * as "orderInfo", builds a detail loader for its id and binds the views. Each onResume shows the
 * loading view and requests the detail, and result code 0 fills the views through updateViews.
 * updateButtonsForStatus sets pendingAction and the bottom button. The button's handler checks
 * pendingAction before each of paying, confirming receipt and opening the comment editor, whose
 * text returns in onActivityResult and goes out through addComment. Result codes 1 to 3 update the
 * status text and button or close the screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyPayProductActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.NoScrollListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.Order;
import com.zx.chayejiaoyipingtai2016011200003.entity.OrderInfo;

import unnamed.ActivityTransition;
import unnamed.OrderDetailRequest;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 
 * 我的订单详情界面
 *
 */
public class MyOrder_DetailActivity extends MyActivity implements RequestCallback {
  /**
   * Holds the fetched detail. Every getOrderDetail use below expects loadDetail to have succeeded
   * first; only the logistics click checks for null.
   */
  protected OrderDetailRequest orderDetailLoader;
  /**
   * 订单编号
   */
  private TextView orderIdText;
  /**
   * 总价
   */
  private TextView totalMoneyText;
  /**
   * 订单状态
   */
  private TextView statusText;
  /**
   * 收货人电话
   */
  private TextView phoneText;
  /**
   * 购买商家
   */
  private TextView sellerText;
  /**
   * 购买时间
   */
  private TextView buyTimeText;
  /**
   * 收货地址
   */
  private TextView addressText;
  /**
   * 商品图片
   */
  private ImageView productImage;
  /**
   * 商品名称
   */
  private TextView productNameText;
  /**
   * 商品零售价
   */
  private TextView priceText;
  /**
   * 购买量
   */
  private TextView numText;
  /**
   * 配送区域
   */
  private TextView provinceText;
  /**
   * 物流信息布局
   */
  protected LinearLayout logisticsLayout;
  /**
   * 最后一个按钮，用于响应各种订单状态下的操作
   */
  protected Button payButton;
  /**
   * Set by updateButtonsForStatus and the success handlers, compared by the button's click
   * handler, and shown as the status text.
   */
  protected String pendingAction = "";
  /**
   * Last comment text returned by the editor; it is kept after being sent.
   */
  private String commentContent = "";
  
  //团购扩展
  protected NoScrollListView productListView ;
  
  //物流信息
  private TextView logisticsText;  
  
  /**
   * The order handed over by the list. Only its id is used, to build the detail loader.
   */
  private OrderInfo orderInfo;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_order_details);

    // The activity must be started with an "orderInfo" extra; with no extras getExtras is null,
    // and with no order getId throws.
    orderInfo = (OrderInfo) getIntent().getExtras().getSerializable("orderInfo");
    orderDetailLoader = new OrderDetailRequest(this, orderInfo.getId());
    // bindViews must run before the listeners below, which are attached to payButton and
    // logisticsLayout.
    bindViews();

    payButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (pendingAction.equals("")) {	//付款
          // The payment screen gets a new Order holding the detail's id, count, order number,
          // product name, total and unpaid amount.
          Intent intent = new Intent(MyOrder_DetailActivity.this, BuyPayProductActivity.class);
          Order order = new Order();
          order.setId(orderDetailLoader.getOrderDetail().getId());
          order.setNum(orderDetailLoader.getOrderDetail().getNum());
          order.setOrderId(orderDetailLoader.getOrderDetail().getOrderId());
          order.setProductName(orderDetailLoader.getOrderDetail().getProductName());
          order.setTotalMoney(orderDetailLoader.getOrderDetail().getTotalMoney());
          order.setUnpayMoney(orderDetailLoader.getOrderDetail().getUnpayMoney());
          intent.putExtra("order", order);
          startActivity(intent);
          ActivityTransition.playEnter(MyOrder_DetailActivity.this);
        }
        
        if (pendingAction.equals("")) {	//确定收货
          // Asks the loader to set this order's status to "order_receiving".
          orderDetailLoader.updateOrderStatus("order_receiving", orderDetailLoader.getOrderDetail().getId());
        }
        if (pendingAction.equals("")) {	//去评论
          Intent intent = new Intent(MyOrder_DetailActivity.this, MyCommentActivity.class);
          // onActivityResult matches request code 0 to send the returned comment.
          startActivityForResult(intent, 0);

        }
      }
    });

    logisticsLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Tracking opens only when the detail has loaded and its logistics value is non-empty;
        // otherwise the tap does nothing.
        if (orderDetailLoader.getOrderDetail() != null
            && !StringUtils.isEmpty(orderDetailLoader.getOrderDetail().getLogistics())) {
          try {
            Intent intent = new Intent(MyOrder_DetailActivity.this, HomeIntentActivity.class);
            // Only the fragment's class name is passed. HomeIntentActivity also gets a bundle
            // whose "url" puts the logistics value in the type parameter and the tracking numbers
            // in the postid parameter.
            intent.putExtra("className",
                Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.kuaidi.KuaidiFragment")
                    .getName());
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://m.kuaidi100.com/index_all.html?type="
                + orderDetailLoader.getOrderDetail().getLogistics() + "&postid="
                + orderDetailLoader.getOrderDetail().getNumbers());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            ActivityTransition.playEnter(MyOrder_DetailActivity.this);
          } catch (ClassNotFoundException e) {

          }
        }

      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The detail is fetched on every resume, not once in onCreate, so coming back from the payment
    // screen shows the current status.
    showLoading(true);
    orderDetailLoader.loadDetail();
  }

  protected void updateViews() {
	// updateButtonsForStatus is called for its effect on pendingAction and payButton. Its return
	// value is the status text, wrapped in a font tag and shown through Html.fromHtml.
	statusText.setText(Html.fromHtml("<font color=#e13d3d>"+ updateButtonsForStatus(orderDetailLoader.getOrderDetail().getOrderStatus())+ "</font>"));
    totalMoneyText.setText(Html.fromHtml("总价: <font color=#e13d3d>"+ orderDetailLoader.getOrderDetail().getTotalMoney() + "</font>  "));
    // Appending "" turns any value into text; a null object becomes the text "null".
    orderIdText.setText(orderDetailLoader.getOrderDetail().getOrderId() + "");
    addressText.setText(orderDetailLoader.getOrderDetail().getLinkName() + "");

    phoneText.setText(" " + orderDetailLoader.getOrderDetail().getLinkPhone());
    // The image loads only when the supplier image path is non-empty; otherwise the view keeps
    // what the layout shows.
    if (!StringUtils.isEmpty(orderDetailLoader.getOrderDetail().getSupImg())) {
        Arad.Images.load(orderDetailLoader.getOrderDetail().getSupImg() + "", productImage);
    }
    buyTimeText.setText(orderDetailLoader.getOrderDetail().getProductStandard());
    // A login state of "1" shows the seller and any other state shows the buyer; a null login
    // state makes equals throw here.
    if (AppData.getInstance().user.getLoginState().equals("1")) {
        sellerText.setText(orderDetailLoader.getOrderDetail().getSeller());
	}else {
		sellerText.setText(orderDetailLoader.getOrderDetail().getBuyer());
	}
    productNameText.setText(orderDetailLoader.getOrderDetail().getProductName());
    priceText.setText(orderDetailLoader.getOrderDetail().getPrice() + "");
    numText.setText(orderDetailLoader.getOrderDetail().getNum() + "");
    provinceText.setText(orderDetailLoader.getOrderDetail().getAddress());
    
	// The logistics line is written only when logistics is set. The company value and the tracking
	// numbers are joined with no separator.
	if (!StringUtils.isEmpty(orderDetailLoader.getOrderDetail().getLogistics())) {
	  logisticsText.setText(orderDetailLoader.getOrderDetail().getLogistics() + ""+ orderDetailLoader.getOrderDetail().getNumbers());
    }
  }

  /**
   * productListView is bound here, but only the group-buy subclass fills and shows it.
   */
  protected void bindViews() {
    orderIdText = (TextView) findViewById(R.id.user_order_id);
    payButton = (Button) findViewById(R.id.order_detail_bt);
    phoneText = (TextView) findViewById(R.id.user_order_phone);
    sellerText = (TextView) findViewById(R.id.user_list_orderlist_orderid);
    totalMoneyText = (TextView) findViewById(R.id.user_list_orderlist_totalmoney);
    statusText = (TextView) findViewById(R.id.user_list_orderlist_orderstatus);
    buyTimeText = (TextView) findViewById(R.id.user_list_orderlist_buytime);
    addressText = (TextView) findViewById(R.id.user_order_address);
    productImage = (ImageView) findViewById(R.id.user_list_orderlist_img);
    productNameText = (TextView) findViewById(R.id.user_list_orderlist_productName);
    priceText = (TextView) findViewById(R.id.user_list_orderlist_productPrice);
    numText = (TextView) findViewById(R.id.user_list_orderlist_productNum);
    provinceText = (TextView) findViewById(R.id.user_order_province);
    logisticsText = (TextView) findViewById(R.id.user_order_logistics);
    logisticsLayout = (LinearLayout) findViewById(R.id.order_layout);

    productListView = (NoScrollListView) findViewById(R.id.noScrollListView);
    
  }

  @Override
  protected String getActionBarTitle() {
    return "";
  }

  /**
   * Checks each known status in turn and returns pendingAction. "order_unpaid" shows the button
   * and "order_paid" hides it. "order_shipped" and "order_receiving" show it only when the login
   * state is non-empty and equals "1". "order_comment" or an unknown status leaves the button as
   * it was.
   */
  private String updateButtonsForStatus(String status) {
    // 待支付 => 支付
    if (status.equals("order_unpaid")) {			//待支付
      pendingAction = "";
      payButton.setVisibility(View.VISIBLE);
      payButton.setText("");
    }
    // 已支付 => 无
    if (status.equals("order_paid")) {				//已支付
      pendingAction = "";
      payButton.setVisibility(View.GONE);
    }
    if (status.equals("order_comment")) {			//待评论
      pendingAction = "";
	}
    // 运输中 => 确认收货
    if (status.equals("order_shipped")) {			//待收货
    	pendingAction = "";
		if (!StringUtils.isEmpty(AppData.getInstance().user.getLoginState())&& AppData.getInstance().user.getLoginState().equals("1")) {
			payButton.setVisibility(View.VISIBLE);
			payButton.setText("");
		}
    }
    if (status.equals("order_receiving")) {			//待评论
    	pendingAction = "";
    	if (!StringUtils.isEmpty(AppData.getInstance().user.getLoginState())&& AppData.getInstance().user.getLoginState().equals("1")) {
			payButton.setVisibility(View.VISIBLE);
			payButton.setText("");
		}
    }
    return pendingAction;
  }

  @Override
  protected boolean isLeftButtonShown(ImageButton leftBtn) {
    leftBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK result is handled. Request code 0 is the comment editor, and its "content"
    // extra is sent with the product id and order id.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 0:
          commentContent = data.getStringExtra("content");
          orderDetailLoader.addComment(orderDetailLoader.getOrderDetail().getProductId(),
              orderDetailLoader.getOrderDetail().getId(), commentContent);
          break;
      }
    }
  }

  @Override
  public void onRequestSuccess(int what) {
    // The loading view is hidden for every result code before the code is checked; codes other
    // than 0 to 3 change nothing else.
    showLoading(false);
    if (what == 0) {		//获取订单详情
      updateViews();
    }
    if(what == 1) { 		//确认收货成功
      ToastUtil.show(this, "确认收货成功！");
      pendingAction = "";
      statusText.setText(Html.fromHtml("<font color=#e13d3d>" + pendingAction + "</font>"));
      payButton.setText("");
    }
    if(what == 2) { 		//评论成功		即最后一个按钮不显示
      ToastUtil.show(this, "");
      pendingAction = "";
      statusText.setText(Html.fromHtml("<font color=#e13d3d>" + pendingAction + "</font>"));
      payButton.setVisibility(View.GONE);
      
    }
    if(what == 3) {
        finish();
      }
  }

  @Override
  public void onRequestFailure(String errMsg, int action) {
    // Any failure only hides the loading view and shows a toast; the views keep their earlier
    // content.
    showLoading(false);
    ToastUtil.show(this, "");
  }

}
