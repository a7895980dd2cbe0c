/*
 * Shows one product, looked up by the "productID" intent extra, and lets the user pick a spec,
 * buy, add to cart, favourite, share, chat with the seller, or open reviews, the shop and the web
 * detail page. onCreate starts the load through the ProductDetail presenter and shows a loading
 * state. The presenter's callbacks then fill the views for result code 1, or sync the favourite
 * flag for codes 3 and 4. All clicks go through one onClick that tells views apart by identity.
 * The chosen ProductSpec is shared state: onSpecSelected sets it, and the buy and cart paths read
 * it to decide what to send.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyProductActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog.ProductSpecDialogFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductSpec;

import io.rong.imkit.RongIM;

import unnamed.ActivityTransition;
import unnamed.FavouriteTask;
import unnamed.ProductDetail;
import unnamed.ProductImagePagerAdapter;
import unnamed.Constants;
import unnamed.RequestCallback;
import unnamed.ReviewAdapter;
import unnamed.ShareUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Product detail screen with price, specs, reviews, shop info, cart and buy actions. Data arrives
 * through the RequestCallback methods after loadProduct is called in onCreate; every handler that
 * reads getProduct() assumes that load has completed.
 */
public class ShopProductDetail2Activity extends MyActivity implements OnClickListener,
        RequestCallback, ProductSpecDialogFragment.SpecSelectedListener {

    ViewPager productImagePager;
    CirclePageIndicator imageIndicator;

    TextView title, price, oriPrice, sales, favCount, category;
    RelativeLayout categoryLayout;
    TextView intro, graphicInfo,freight;

    LinearLayoutForListView commentList;
    LinearLayout commentLayout;
    TextView seeMoreComment;

    TextView shopName, shopRating;
    LinearLayout shopLayout;

    Button buyButton, cartButton;
    ImageView shareButton2;
    private ImageView chatButton;

    /**
     * Source of the product and review data read by every handler. Some click branches check
     * getProduct() for null before using it, while others read it directly.
     */
    private ProductDetail productPresenter;

    private ProductImagePagerAdapter productImageAdapter;
    private ReviewAdapter commentAdapter;

    /**
     * Id taken from the launching intent and reused as the favourite key in toggleFavourite.
     */
    private String productId;

    /**
     * Created on the first favourite toggle and reused after that. It receives this activity,
     * which implements RequestCallback, as both constructor arguments.
     */
    private FavouriteTask favHelper;
    /**
     * Spec chosen in onSpecSelected, and null until the user picks one. For products whose
     * isStandard is "1", the buy and cart paths do not proceed while it is null.
     */
    private ProductSpec selectedSpec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_product_detail_activity);

        bindViews();

        productPresenter = new ProductDetail(this);

        productImageAdapter = new ProductImagePagerAdapter(this);
        productImagePager.setAdapter(productImageAdapter);

        imageIndicator.setViewPager(productImagePager);

        // The adapter starts with the presenter's current review list before any load has run;
        // onRequestSuccess hands it the list again once data exists.
        commentAdapter = new ReviewAdapter(this, productPresenter.getReviews());
        commentList.setAdapter(commentAdapter);

        // A missing extra gives a null id, which is passed to loadProduct unchanged.
        productId = this.getIntent().getStringExtra("productID");
        productPresenter.loadProduct(productId);

        // The loading state stays until either callback hides it.
        this.showLoading(true);
    }

    /**
     * Looks up every view in the inflated layout and routes the clickable ones to onClick. It must
     * run after setContentView, or the lookups return null.
     */
    private void bindViews() {
        productImagePager = (ViewPager) findViewById(R.id.product_image_viewPager);
        imageIndicator = (CirclePageIndicator) findViewById(R.id.product_image_indicator);

        title = (TextView) this.findViewById(R.id.product_title);
        price = (TextView) this.findViewById(R.id.product_price);
        oriPrice = (TextView) this.findViewById(R.id.product_ori_price);
        sales = (TextView) this.findViewById(R.id.product_sales);
        favCount = (TextView) this.findViewById(R.id.product_fav);
        category = (TextView) this.findViewById(R.id.product_category);

        intro = (TextView) this.findViewById(R.id.product_intro);
        graphicInfo = (TextView) this.findViewById(R.id.product_tuwen);

        commentList = (LinearLayoutForListView)findViewById(R.id.product_comment_list);
        commentLayout = (LinearLayout)findViewById(R.id.product_comment_ll);
        seeMoreComment = (TextView)findViewById(R.id.product_see_more_comment);

        shopName = (TextView) findViewById(R.id.product_shop_name);
        shopRating = (TextView)findViewById(R.id.product_shop_lv);
        shopLayout = (LinearLayout)findViewById(R.id.product_shop_ll);

        buyButton = (Button) this.findViewById(R.id.product_buy_btn);
        cartButton = (Button) this.findViewById(R.id.product_cart_btn);

        shareButton2 = (ImageView) this.findViewById(R.id.product_share);
        categoryLayout = (RelativeLayout) findViewById(R.id.product_category_rl);

        chatButton = (ImageView) findViewById(R.id.product_chat);

        freight = (TextView) findViewById(R.id.product_yunfei);

        buyButton.setOnClickListener(this);
        category.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        favCount.setOnClickListener(this);
        shareButton2.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        seeMoreComment.setOnClickListener(this);
        graphicInfo.setOnClickListener(this);
        chatButton.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int resultCode) {
        // Every result code hides the loading state, including the favourite results 3 and 4.
        this.showLoading(false);

        if (resultCode == 1) {
            // Only the exact string "1" shows the spec row. The prompt uses the first spec's unit,
            // e.g. unit "克" gives "请选择克". A null or empty list leaves the layout's own text.
            if(productPresenter.getProduct().getIsStandard().equals("1")){
                categoryLayout.setVisibility(View.VISIBLE);
                if(productPresenter.getProduct().getStandardList() != null
                        && productPresenter.getProduct().getStandardList().size()>0)
                    this.category.setText("请选择" + productPresenter.getProduct().getStandardList().get(0).getUnit());
            }else{
                categoryLayout.setVisibility(View.GONE);
            }

            // A null price is shown as "￥0" rather than "￥null", which plain string concatenation
            // would produce.
            if(productPresenter.getProduct().getPrice() == null)
                this.price.setText("￥"+"0");
            else
                this.price.setText("￥" + productPresenter.getProduct().getPrice());

            // The intro is HTML, so it is rendered as styled text instead of raw markup.
            this.intro.setText(Html.fromHtml(productPresenter.getProduct().getProductIntro()));

            this.title.setText(productPresenter.getProduct().getProductName());

            this.shopName.setText(productPresenter.getProduct().getCompanyName());
            this.shopRating.setText(productPresenter.getProduct().getCreditRating());

            String mSales;
            // An empty or missing seller count reads as "0" before it is put into the sales format
            // string.
            if (StringUtils.isEmpty(productPresenter.getProduct().getSellerNum()))
                mSales = "0";
            else
                mSales = productPresenter.getProduct().getSellerNum();

            sales.setVisibility(View.VISIBLE);
            sales.setText(String.format(getString(R.string.shop_product_info_sales), mSales));

            productImageAdapter.setImages(productPresenter.getProduct().getImgList());
            productImageAdapter.notifyDataSetChanged();

            // An old price that is empty, "0" or "0.0" hides the original-price view. A value such
            // as "128" is formatted and shown struck through. Other zero spellings such as "0.00"
            // are still shown.
            if (StringUtils.isEmpty(productPresenter.getProduct().getOldPrice())
                    || productPresenter.getProduct().getOldPrice().equals("0.0") || productPresenter.getProduct().getOldPrice().equals("0")) {
                oriPrice.setVisibility(View.GONE);
            } else {
                oriPrice.setText(String.format(getString(R.string.shop_product_org_price), productPresenter.getProduct().getOldPrice()));
                // The strike-through bit is added to the existing paint flags.
                oriPrice.getPaint().setFlags(oriPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            shopName.setText(productPresenter.getProduct().getCompanyName());
            shopRating.setText(productPresenter.getProduct().getCreditRating());

            // Only "1" selects the favourite view; any other value leaves its state as it was
            // instead of clearing it.
            if (productPresenter.getProduct().getIsFavourites().equals("1"))
                this.favCount.setSelected(true);

            buyButton.setEnabled(true);
            cartButton.setEnabled(true);

            // The review block is made visible only when at least one review came back.
            if(productPresenter.getReviews().size()>0){
                commentLayout.setVisibility(View.VISIBLE);
                commentAdapter.setReviews(productPresenter.getReviews());
                commentAdapter.notifyDataSetChanged();
                commentList.setAdapter(commentAdapter);
            }

            // Exact comparison with 0.0: a freight of 0 shows "运费：免费" (free), while 12.5 gives
            // "运费：12.5元".
            if(productPresenter.getProduct().getTransMoney() == 0.0){
                freight.setText("运费：免费");
            }else {
                freight.setText("运费："+ String.valueOf(productPresenter.getProduct().getTransMoney()) + "元");
            }

        } else if (resultCode == 3) {
            // Code 3 records the product as no longer a favourite and code 4 as a favourite. This
            // keeps the model flag that toggleFavourite reads in step with the view.
            favCount.setSelected(false);
            productPresenter.getProduct().setIsFavourites("0");
        } else if (resultCode == 4) {
            favCount.setSelected(true);
            productPresenter.getProduct().setIsFavourites("1");
        }
    }

    @Override
    public void onRequestFailure(String msg, int resultCode) {
        this.showLoading(false);
        // Restores the favourite view from the model flag, so an optimistic change made in
        // toggleFavourite is undone when a request fails. Before the product loads, nothing
        // changes.
        if (productPresenter.getProduct() != null)
            favCount.setSelected("1".equals(productPresenter.getProduct().getIsFavourites()));
    }

    @Override
    public void onClick(View view) {
        // Chat needs a logged-in user. A null or empty id opens the login screen with "tag_form"
        // set to "shopDetail" and stops here.
        if (view==chatButton) {//聊天
            String userID = AppData.getInstance().user.getUserId();
            if (userID==null || userID.equals("")) {
                try {
                    // The login activity is looked up by class name at run time. If that class is
                    // absent, the error is printed and nothing opens.
                    Intent intent = new Intent(this,
                            Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                    intent.putExtra("tag_form", "shopDetail");
                    this.startActivity(intent);
                    ActivityTransition.animateLogin(this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (productPresenter.getProduct() == null) return;
            // The seller's company id and name are used as the chat target.
            String targetUserID = productPresenter.getProduct().getCompanyId();
            String targetUserName = productPresenter.getProduct().getCompanyName();
            // With no IM client instance, a network-error toast is shown instead.
            if (RongIM.getInstance()!=null) {
                RongIM.getInstance().startPrivateChat(this, targetUserID, targetUserName);
            } else {
                ToastUtil.show(getApplicationContext(), getResources().getString(R.string.codeChatNetException));
            }
        } else if (view == buyButton) {
            // Checks run in this order: the price parses, then spec products have a chosen spec,
            // then the user has an id, then the login state is "1".
            if(checkBuyable()) {
                if (productPresenter.getProduct().getIsStandard().equals("1") && selectedSpec == null) {
                    ToastUtil.showMessage(getApplicationContext(), "请选择产品规格");
                } else {
                    // Only a null id sends the user to login here. An empty id continues to the
                    // login-state check.
                    if (AppData.getInstance().user.getUserId() == null) {
                        try {
                            this.startActivity(new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity")));
                            ActivityTransition.animateLogin(this);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A login state other than "1" is refused with a toast asking for a
                        // personal user account.
                        if (AppData.getInstance().user != null &&
                                !StringUtils.isEmpty(AppData.getInstance().user.getLoginState()) && AppData.getInstance().user.getLoginState().equals("1")) {
                            Intent intent = new Intent(this, BuyProductActivity.class);
                            intent.putExtra("pid", productPresenter.getProduct().getId());
                            intent.putExtra("orderType", "2");
                            intent.putExtra("productName", productPresenter.getProduct().getProductName());
                            intent.putExtra("productImg",productPresenter.getProduct().getPhoto());
                            intent.putExtra("freight",productPresenter.getProduct().getTransMoney());
                            // Without a spec, the product's own price and number are sent as price
                            // and stock. With a spec, its price goes as a string, along with its
                            // id, a "unit:standard" label (unit "规格" and standard "500g" give
                            // "规格:500g") and its stock.
                            if (selectedSpec == null) {
                                intent.putExtra("price", productPresenter.getProduct().getPrice());
                                intent.putExtra("stock", productPresenter.getProduct().getNum());
                            } else {
                                intent.putExtra("price", String.valueOf(selectedSpec.getPrice()));
                                intent.putExtra("standardId", selectedSpec.getId());
                                intent.putExtra("standardText",  selectedSpec.getUnit() + ":" + selectedSpec.getStandard());
                                intent.putExtra("stock", selectedSpec.getStock());
                            }
                            this.startActivity(intent);
                            ActivityTransition.animateForward(this);
                        } else {
                            ToastUtil.showMessage(this, "请使用个人用户购买商品");
                        }
                    }
                }
            }
        } else if (view == this.category) {
            // Products with standardInfo entries use ProductSpecDialog with the photo and both
            // lists. Otherwise a non-null standardList opens ProductSpecDialogFragment under the
            // tag "dialog". With neither, the click does nothing.
            if(this.productPresenter.getProduct()!=null){
                if(productPresenter.getProduct().getStandardInfo() != null &&
                        productPresenter.getProduct().getStandardInfo().size()>0){
                    new ProductSpecDialog(this, productPresenter.getProduct().getPhoto(), productPresenter.getProduct().getStandardList(),
                            productPresenter.getProduct().getStandardInfo(), this).show();
                }else if(productPresenter.getProduct().getStandardList()!=null){
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ProductSpecDialogFragment newFragment =
                            new ProductSpecDialogFragment(productPresenter.getProduct().getStandardList(), "");
                    newFragment.show(getSupportFragmentManager(), "dialog");
                }
            }
        } else if (view == this.cartButton) {
            if(checkBuyable()) {
                // Plain products go straight to the cart task; spec products need a selected spec
                // first.
                if(!productPresenter.getProduct().getIsStandard().equals("1")){
                    new AddToCartTask().execute();
                    // The button stays disabled until the task's result handler re-enables it, so
                    // a second tap cannot start another request meanwhile.
                    cartButton.setEnabled(false);
                }else{
                    if (selectedSpec == null) {
                        ToastUtil.showMessage(getApplicationContext(), "请选择产品规格");
                    } else {
                        // The chosen spec's id, standard, unit and price are written into the
                        // product's MallImg fields before the task runs, because the presenter's
                        // addToCart takes no arguments.
                        productPresenter.getProduct().setMallImgOne(selectedSpec.getId());
                        productPresenter.getProduct().setMallImgTwo(selectedSpec.getStandard());
                        productPresenter.getProduct().setMallImgThree(selectedSpec.getUnit());
                        productPresenter.getProduct().setMallImgFour(selectedSpec.getPrice()+"");
                        new AddToCartTask().execute();
                        cartButton.setEnabled(false);
                    }
                }
            }
        }else if (view == this.seeMoreComment){
            openReviews();
        } else if (view == this.favCount && productPresenter.getProduct() != null) {
            toggleFavourite();
        } else if (view == this.shareButton2 && productPresenter.getProduct() != null){
            // The shared text joins the product name with AppData's tradeNo under a
            // download-address label.
            ShareUtil.share(this, getString(R.string.app_name), "商品名称：" + productPresenter.getProduct().getProductName()
                    + " 下载地址:" + AppData.getInstance().tradeNo);
        } else if (view == this.shopLayout && productPresenter.getProduct() != null){
            try {
                // The shop screen is also resolved by class name, and the seller's company id is
                // passed as "companyID".
                Intent intent = new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                intent.putExtra("companyID", productPresenter.getProduct().getCompanyId());
                startActivity(intent);
                ActivityTransition.animateForward(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (view == this.graphicInfo && productPresenter.getProduct() != null) {
            Intent intent = new Intent();
            intent.setClass(this, ProgressWebViewActivity.class);
            // Built by plain concatenation. For example, appId "a1" and product id "42" give
            // SERVER_URL + "?act=ProductContentView&subsiteCode=a1&productId=42".
            String url = Constants.SERVER_URL + "?act=ProductContentView&subsiteCode=" + AppData.getInstance().appId + "&productId=" + this.productPresenter.getProduct().getId();
            intent.putExtra("url", url);
            intent.putExtra("title", productPresenter.getProduct().getProductName());
            startActivity(intent);
            ActivityTransition.animateForward(this);
        }
    }

    /**
     * Returns false, with a "not purchasable" toast, only when the product price fails to parse as
     * a double, e.g. an empty string or the "null" that a null price turns into. For spec
     * products, a missing spec shows the choose-spec toast but still returns true, so callers test
     * selectedSpec again. A chosen spec's price is already a number and is not parsed.
     */
    private boolean checkBuyable() {
        boolean result = true;
        try {
            if(!productPresenter.getProduct().getIsStandard().equals("1")) {
                double price = Double.parseDouble(String.valueOf(productPresenter.getProduct().getPrice()));
            }else{
                if (selectedSpec == null){
                    ToastUtil.showMessage(getApplicationContext(), "请选择产品规格");
                }else {
                    double price = selectedSpec.getPrice();
                }
            }
        } catch (NumberFormatException e) {
            result = false;
            ToastUtil.showMessage(this, "当前商品不支持购买");
        }
        return result;
    }
    
    /**
     * Reviews need login the same way chat does: a null or empty id goes to login tagged
     * "shopDetail". Otherwise ReviewActivity opens with the product id and type "3".
     */
    private void openReviews(){

        String userID = AppData.getInstance().user.getUserId();
        if (userID==null || userID.equals("")) {
            try {
                Intent intent = new Intent(this,
                        Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                intent.putExtra("tag_form", "shopDetail");
                this.startActivity(intent);
                ActivityTransition.animateLogin(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }

        Intent intent = new Intent(this, ReviewActivity.class);
        intent.putExtra("id", productPresenter.getProduct().getId());
        intent.putExtra("type", "3");
        this.startActivity(intent);
        ActivityTransition.animateForward(this);
    }

    /**
     * Flips the favourite state optimistically. The view changes at once, then the helper sends
     * the request, and the handlers for codes 3 and 4 or onRequestFailure bring the view and model
     * back in line. The model flag, not the view, decides the direction: "1" removes, anything
     * else adds with type 2.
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

    /**
     * Runs the presenter's addToCart on a background thread and reports the result on the UI
     * thread. True shows "添加成功" (added), and false shows "已添加" (already added).
     */
    class AddToCartTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean result) {
            showCartResult(result);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return addToCart(params);
        }

        protected Boolean addToCart(Void... params){
            return productPresenter.addToCart();
        }

        /**
         * Re-enables the cart button on either outcome, undoing the disable made in onClick.
         */
        protected void showCartResult(Boolean result) {
            cartButton.setEnabled(true);
            if(result){
                ToastUtil.showMessage(getApplicationContext(), "添加成功");
            }else{
                ToastUtil.showMessage(getApplicationContext(), "已添加");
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
        // Gives the action-bar button a cart icon. A click opens HomeIntentActivity with
        // CartFragment2's class name as "className"; if that class cannot be found, the click does
        // nothing.
        favButton.setImageResource(R.drawable.actionbar_shop);
        favButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                try {
                    intent = new Intent(ShopProductDetail2Activity.this, HomeIntentActivity.class);
                    intent.putExtra("className",
                            Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.cart.CartFragment2").getName());
                    startActivity(intent);
                    ActivityTransition.animateForward(ShopProductDetail2Activity.this);
                } catch (ClassNotFoundException e) {
                    return;
                }
            }
        });
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.user_product_title);
    }

    @Override
    public void onSpecSelected(String specId) {

        // Searches the standard list for the id in order. The first match becomes selectedSpec and
        // updates the spec label, original price and price, e.g. a price of 58.0 shows "￥58.0". An
        // unknown id changes nothing.
        for (ProductSpec spec : productPresenter.getProduct().getStandardList()) {
            if (spec.getId().equals(specId)) {
                selectedSpec = spec;
                category.setText("已选规格： " + spec.getStandard());
                oriPrice.setText(String.format(getString(R.string.shop_product_org_price),spec.getOldPrice()));
                price.setText("￥" + String.valueOf(spec.getPrice()));
                if (productPresenter.getProduct().getIsFavourites().equals("1"))
                    this.favCount.setSelected(true);
                return;
            }
        }
    }
}
