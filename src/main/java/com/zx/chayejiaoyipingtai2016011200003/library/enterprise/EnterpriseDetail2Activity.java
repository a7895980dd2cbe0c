/*
 * Shows one company's detail page. onCreate reads "companyID" from the intent, starts an
 * EnterpriseDetailApi load and shows a loading state. On task 0 success it fills the texts, the
 * intro clamped to six lines, the image pager with its indicator, the product grid and the
 * messages. The favourite state is kept in the detail's isFavourites string ("1" or "0"), which
 * onClick reads to decide between add and delete, and tasks 3 and 4 update it afterwards.
 * Expanding or collapsing the intro runs a background thread that posts line counts to a
 * main-thread Handler.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.MyGridView;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseDetail;

import unnamed.ActivityTransition;
import unnamed.EnterpriseDetailApi;
import unnamed.EnterpriseImagePagerAdapter;
import unnamed.FavouriteTask;
import unnamed.MessageReviewAdapter;
import unnamed.ProductAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class EnterpriseDetail2Activity extends MyActivity implements
        View.OnClickListener, RequestCallback {
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;
    TextView nameText;
    TextView levelText;
    TextView collectText;
    TextView telText;
    TextView addrText;
    TextView infoText;
    TextView infoMoreText;
    MyGridView productsGrid;
    TextView productsMoreText;
    LinearLayoutForListView messageList;
    TextView messageMoreText;
    Button messageButton;
    ScrollView scrollView;

    /**
     * Makes the intro's pre-draw listener act only once: it measures the full line count and then
     * clamps.
     */
    private boolean introMeasured = false;
    /**
     * Line count of the full intro, measured before it is clamped to six lines. It sets the upper
     * bound of the expand animation.
     */
    private int introMaxLines;
    /**
     * Flipped by the animation thread only after its loop ends, so during an animation it still
     * holds the previous state.
     */
    private boolean introExpanded = false;

    private EnterpriseDetailApi model;
    private EnterpriseImagePagerAdapter imagePagerAdapter;
    private ProductAdapter productAdapter;
    private MessageReviewAdapter messageAdapter;
    private String companyId;
    /**
     * Created lazily on the first favourite click. It reports back through this activity's
     * RequestCallback methods.
     */
    private FavouriteTask collectHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_detail_2_activity);
        initViews();
        companyId = getIntent().getStringExtra("companyID");

        model = new EnterpriseDetailApi(this);
        
        // The loading state is cleared only in the task 0 success branch.
        showLoading(true);
        model.loadDetail(companyId);

        // The message adapter is attached before any data has arrived. It is refilled in
        // onRequestSuccess when messages exist.
        messageAdapter = new MessageReviewAdapter(this, model.getMessages());
        messageList.setAdapter(messageAdapter);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.enterprise_viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.enterprise_indicator);
        nameText = (TextView) findViewById(R.id.enterprise_name);
        levelText = (TextView) findViewById(R.id.enterprise_level);
        collectText = (TextView) findViewById(R.id.enterprise_collect);
        telText = (TextView) findViewById(R.id.enterprise_tel);
        addrText = (TextView) findViewById(R.id.enterprise_addr);
        infoText = (TextView) findViewById(R.id.enterprise_info);
        infoMoreText = (TextView) findViewById(R.id.enterprise_info_more);
        productsGrid = (MyGridView) findViewById(R.id.enterprise_products);
        messageList = (LinearLayoutForListView) findViewById(R.id.enterprise_message);
        productsMoreText = (TextView) findViewById(R.id.enterprise_products_more);
        messageMoreText = (TextView) findViewById(R.id.enterprise_message_more);
        messageButton = (Button) findViewById(R.id.enterprise_message_btn);
        scrollView = (ScrollView)findViewById(R.id.enterprise_detail);

        // All these views share onClick, which tells them apart by object identity.
        collectText.setOnClickListener(this);
        telText.setOnClickListener(this);
        addrText.setOnClickListener(this);
        infoMoreText.setOnClickListener(this);
        productsMoreText.setOnClickListener(this);
        messageMoreText.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int taskId) {
        // Task 0 fills the page. Task 3 clears the favourite flag and task 4 sets it, keeping the
        // model and the collect text's selected state in step.
        switch (taskId) {
            case 0:
                showLoading(false);
                EnterpriseDetail detail = model.getDetail();
                nameText.setText(detail.getCompany());
                levelText.setText(detail.getCreditRating());
                telText.setText(detail.getTelphone());
                addrText.setText(detail.getAddress());
                infoText.setText(Html.fromHtml(detail.getCompanyIntro()));
                // On the first pre-draw after the text is set, the full line count is measured and
                // the text is then clamped to six lines, e.g. a 20-line intro gives introMaxLines
                // 20 with 6 shown. Returning true lets the draw go ahead. The listener stays
                // registered, and introMeasured makes later calls do nothing.
                infoText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if(!introMeasured) {
                            introMaxLines = infoText.getLineCount();
                            infoText.setMaxLines(6);

                            introMeasured = true;
                        }
                        return true;
                    }
                });
                imagePagerAdapter = new EnterpriseImagePagerAdapter(
                        getSupportFragmentManager(), this, detail.getImgList());
                viewPager.setAdapter(imagePagerAdapter);
                pageIndicator.setViewPager(viewPager);

                productAdapter = new ProductAdapter(this, model.getProducts());
                productsGrid.setAdapter(productAdapter);
                productsGrid
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                String productId = model.getProducts()
                                        .get(position).getId();

                                // A null or empty product id shows a toast instead of opening a
                                // screen.
                                if (productId != null && !productId.equals("")) {
                                    try {
                                        // AppData's enabled flag picks which product detail
                                        // activity to open. Both classes are looked up by name,
                                        // and a lookup failure is only logged.
                                        Intent intent = AppData.getInstance().enabled ?
                                                new Intent(
                                                        EnterpriseDetail2Activity.this,
                                                        Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity")) :
                                                new Intent(
                                                        EnterpriseDetail2Activity.this,
                                                        Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                                        intent.putExtra("productID", productId);
                                        startActivity(intent);
                                        ActivityTransition.enter(EnterpriseDetail2Activity.this);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.show(
                                            EnterpriseDetail2Activity.this,
                                            "没有产品信息");
                                }
                            }
                        });

                // Messages are reapplied only when the list is non-empty, so an empty result
                // leaves the adapter as it was.
                if (model.getMessages().size() > 0) {
                    messageAdapter.setMessages(model.getMessages());
                    messageAdapter.notifyDataSetChanged();
                    messageList.setAdapter(messageAdapter);
                }

                // Only the exact string "1" marks the company as favourited. Any other value
                // leaves the text unselected.
                if (model.getDetail().getIsFavourites().equals("1")) {
                    collectText.setSelected(true);
                }

                // Resets the scroll to the top once the page content has been filled in.
                scrollView.scrollTo(0, 0);
                break;

            case 3:
                model.getDetail().setIsFavourites("0");
                collectText.setSelected(false);
                break;

            case 4:
                model.getDetail().setIsFavourites("1");
                collectText.setSelected(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String errMsg, int errCode) {
        // A failed request dismisses the dialog and shows the server message. It does not change
        // the loading state.
        UiUtils.dismissDialog(getSupportFragmentManager());
        ToastUtil.show(EnterpriseDetail2Activity.this, errMsg);
    }

    @Override
    public void onClick(View v) {
        if (v == collectText) {
            if (collectHelper == null) {
                collectHelper = new FavouriteTask(this, this);
            }
            // 判断用户是否登录
            if (AppData.getInstance().user.getUserId() == null) {
                // A null user id means nobody is logged in. The login screen opens modally and the
                // favourite state is left unchanged.
                try {
                    Intent intent = new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                    startActivity(intent);
                    ActivityTransition.enterModal(this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // The current flag picks the action: "1" deletes the favourite, anything else adds
                // it with type 5. The flag itself changes only when task 3 or 4 succeeds.
                if (model.getDetail().getIsFavourites().equals("1")) {
                    collectHelper.deleteFavourite(companyId);
                } else {
                    collectHelper.addFavourite(companyId, 5);
                }
            }
        } else if (v == telText) {
            UiUtils.dial(this, telText.getText().toString());
        } else if (v == addrText) {
            // A zero in either coordinate counts as no location, and a toast is shown instead of
            // the map.
            if(model.getDetail().getMapx() != 0 && model.getDetail().getMapy() != 0) {
                Intent intent = new Intent();
                intent.setClass(this, EnterpriseMapActivity.class);
                intent.putExtra("mapx", model.getDetail().getMapx());
                intent.putExtra("mapy", model.getDetail().getMapy());
                intent.putExtra("company", model.getDetail().getCompany());
                startActivity(intent);
                ActivityTransition.enter(this);
            } else {
                ToastUtil.show(this, "未获得坐标信息");
            }
        } else if (v == messageButton) {
            Intent intent = new Intent();
            intent.setClass(this, EnterpriseLeaveMessageActivity.class);
            intent.putExtra("companyID", companyId);
            startActivity(intent);
            ActivityTransition.enter(this);
        } else if (v == productsMoreText) {
            Intent intent = new Intent();
            intent.setClass(this, EnterpriseProgramActivity.class);
            intent.putExtra("companyID", companyId);
            startActivity(intent);
            ActivityTransition.enter(this);
        } else if (v == messageMoreText) {
            Intent intent = new Intent(getApplicationContext(),
                    ReviewActivity.class);
            intent.putExtra("id", companyId);
            intent.putExtra("type", "2");
            startActivity(intent);
            ActivityTransition.enter(this);
        } else if(v == infoMoreText) {
            // The label is chosen from the state before the toggle. Expanding clears it and
            // collapsing restores the prompt.
            if(introExpanded) {
                infoMoreText.setText("展开查看更多");
            } else {
                infoMoreText.setText("");
            }
            animateIntro();
        }
    }

    private Thread animationThread;
    private void animateIntro() {
        // onClick runs on the main thread, so this Handler delivers to it. The worker thread never
        // touches the TextView and only sends line counts. A new Handler is made on every call.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                infoText.setMaxLines(msg.what);
                infoText.postInvalidate();
            }
        };

        if(animationThread != null) {
            handler.removeCallbacks(animationThread);
        }
        animationThread = new Thread() {
            @Override
            public void run() {
                if(!introExpanded) {
                    // Expanding from six lines sends i + 1 for i from 6 to introMaxLines, e.g. 20
                    // lines gives the values 7 to 21, fifteen steps about 15 ms apart.
                    for(int i = 6; i <= introMaxLines; i++) {
                        Message msg = new Message();
                        msg.what = i + 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(15);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Collapsing counts back down from the full count and sends i - 1, e.g. 20
                    // lines gives 19 down to 5.
                    for (int i = introMaxLines; i >= 6; i--) {
                        Message msg = new Message();
                        msg.what = i - 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(15);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This is written on the worker thread after all messages have been queued.
                introExpanded = !introExpanded;
                super.run();
            }
        };
        animationThread.start();
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.enterprise_detail);
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton button) {
        // The back button calls onBackPressed, and returning true shows it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

}
