/*
 * Shows the cart as a flat list of products held by a ProductGrouper, lets the user select
 * products, and shows the price of the selected ones in the bottom bar. onCreate builds the
 * grouper, and onViewCreated wires the views and starts loadProducts. Its success callback hands
 * the product list to the adapter and recomputes the total. The check-all box and the delete
 * button read and change that same product list, and so does onCartChanged, which the adapter is
 * given as its listener. Submitting opens the order screen with request code 1, and a RESULT_OK
 * reply removes the selected products. onStop writes every remaining product back to local
 * storage.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Iterator;

import unnamed.ActivityTransition;
import unnamed.CartItemAdapter;
import unnamed.JsonUtil;
import unnamed.ProductGrouper;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 购物车
 */
public class CartFragment extends MyFragment implements View.OnClickListener, CartItemAdapter.CartChangeListener {

    private TextView totalPriceView;
    private CartItemAdapter adapter;
    /**
     * Created in onCreate, so it exists before onViewCreated reads its product list; every handler
     * below reads or changes that one list.
     */
    private ProductGrouper cartManager;//购物车控制类
    /**
     * Set by updateTotal to the size of the whole product list, selected or not; onClick only
     * checks that it is above zero before submitting.
     */
    private int itemCount = 0;//购物车内商品数量
    private RelativeLayout notLoginLayout, barLayout;
    private CheckBox checkAllBox;
    private LinearLayout cartLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartManager = new ProductGrouper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_cart_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        totalPriceView = (TextView) view.findViewById(R.id.shoppingcart_summoney);
        TextView commit = (TextView) view.findViewById(R.id.shoppingcart_submit);
        ListView mPullRefreshListView = (ListView) view.findViewById(R.id.shoppingcart_list);
        notLoginLayout = (RelativeLayout) view.findViewById(R.id.shopping_cart_notlogin);
        cartLayout = (LinearLayout) view.findViewById(R.id.shoppingcart_layout);
        ImageButton deleteBtn = (ImageButton) view.findViewById(R.id.shoppingcart_delete);
        barLayout = (RelativeLayout) view.findViewById(R.id.shopping_cart_bar);
        deleteBtn.setOnClickListener(this);
        commit.setOnClickListener(this);

        checkAllBox = (CheckBox) view.findViewById(R.id.shopping_cart_checkall);
        // Checking or clearing the box marks every product the same way, then onCartChanged
        // recomputes the total and the bar. If the box is checked while the cart is empty,
        // onCartChanged finds nothing selected and unchecks it. That fires this listener once more
        // with false, which changes nothing further.
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cartManager.getProducts() != null) {
                    if (isChecked) {
                        for (Product product : cartManager.getProducts()) {
                            product.setSelected(true);
                        }
                    } else {
                        for (Product product : cartManager.getProducts()) {
                            product.setSelected(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    onCartChanged();
                }
            }
        });

        // The adapter starts with whatever list the grouper holds before loading; the success
        // callback swaps in the loaded list with setProducts.
        adapter = new CartItemAdapter(this, cartManager.getProducts(), this);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent;
                    // The clicked position indexes getProducts() directly, so the adapter's rows
                    // must follow that list's order. The detail screen is chosen by the AppData
                    // enabled flag and loaded by class name. If that class is missing, the
                    // exception is only printed and nothing opens.
                    if (AppData.getInstance().enabled) {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                    } else {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                    }
                    intent.putExtra("productID", cartManager.getProducts().get(position).getId());
                    startActivity(intent);
                    ActivityTransition.slideIn(getActivity());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        registerForContextMenu(mPullRefreshListView);

        // Only a success reported with whose equal to 0 refreshes the list. setLoggedIn(true)
        // shows the cart first. An empty result then switches back to the empty layout, while a
        // non-empty one also runs onCartChanged to set the bar and the check-all box.
        cartManager.loadProducts(new RequestCallback() {
            @Override
            public void onRequestSuccess(int whose) {
                if (whose == 0) {
                    // The return value is ignored here; the adapter below is fed from
                    // getProducts().
                    cartManager.getCartItems();
                    adapter.setProducts(cartManager.getProducts());
                    adapter.notifyDataSetChanged();
                    updateTotal();
                    setLoggedIn(true);
                    if (cartManager.getProducts().size() == 0) {
                        setLoggedIn(false);//显示暂无商品文字并没有点击事件
                    } else {
                        onCartChanged();
                    }
                }
            }

            @Override
            public void onRequestFailure(String response, int whose) {
                setLoggedIn(false);//显示暂无商品文字并没有点击事件
            }
        });
    }

    /**
     * Writes each product back to the local store whenever the fragment stops, so the stored
     * copies match the in-memory list.
     */
    @Override
    public void onStop() {
        if (cartManager.getProducts() != null) {
            for (Product product : cartManager.getProducts()) {
                com.norrolio.arad.Arad.LocalStore.update(product);//保存购物车数据
            }
        }
        super.onStop();
    }

    /**
     * Request code 1 is the one onClick uses to open CartOrderActivity, and RESULT_OK marks the
     * order as submitted. Selected products are removed through the iterator, because removing
     * them from the list inside a for-each would throw ConcurrentModificationException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //订单提交完毕
            Iterator<Product> iterator = cartManager.getProducts().iterator();
            while (iterator.hasNext()) {
                Product product = iterator.next();
                if (product.isSelected()) {//选择删除商品列表
                    com.norrolio.arad.Arad.LocalStore.delete(product);
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
            onCartChanged();
            // This switches to the empty-cart layout only when no products remain in the
            // cart.
            if (cartManager.getProducts().size() == 0) {
                setLoggedIn(false);//显示暂无商品文字并没有点击事件
            }
        }
    }

    /**
     * 更新商品总价
     */
    public double updateTotal() {
        // itemCount counts every product, while total adds only selected ones. A product whose
        // IsStandard is "1" is priced from getMallImgFour(), otherwise from getPrice(), and a cart
        // number of 0 counts as 1. For example, price "12.5" adds 12.5 with cartNum 0 and 37.5
        // with cartNum 3. The price strings must parse as doubles, or Double.valueOf throws
        // NumberFormatException.
        itemCount = 0;
        double total = 0;
        if (cartManager.getProducts() != null) {
            itemCount += cartManager.getProducts().size();
            for (Product product : cartManager.getProducts()) {
                if (product.isSelected()) {
                    if (product.getIsStandard().equals("1")) {//1有规格
                        total += Double.valueOf(product.getMallImgFour()) * (product.getCartNum() == 0 ? 1 : product.getCartNum());
                    } else {
                        total += Double.valueOf(product.getPrice()) * (product.getCartNum() == 0 ? 1 : product.getCartNum());
                    }
                }
            }
        }
        // The "#.00" pattern keeps two decimals, so 37.5 becomes "37.50" and 0 becomes ".00". The
        // same string is stored as the view's tag because onClick parses it back for the "price"
        // extra.
        String formate = new DecimalFormat("#.00").format(total);
        totalPriceView.setText(String.format(getResources().getString(R.string.shoppingcart_lable_moneysum), formate));
        totalPriceView.setTag(formate);
        return total;
    }

    /**
     * Switches between the cart layout (true) and the empty-cart layout (false); here it is driven
     * by load results and cart size.
     */
    private void setLoggedIn(boolean isLoggedIn) {//显示暂无商品文字并没有点击事件
        if (isLoggedIn) {
            notLoginLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
        } else {
            cartLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.shoppingcart_submit) {// 提交订单
            // Three checks run in order: the cart must hold a product, the user id must be
            // non-empty, and the login state must be "1". Each failed check shows its own toast
            // instead of opening the order screen.
            if (itemCount > 0) {

                String userId = AppData.getInstance().user.getUserId();
                if (userId == null || userId.equals("")) {
                    ToastUtil.show(getActivity(), "快去登录吧");
                } else {
                    //------------------------普通用户购买商品---------------
                    if (AppData.getInstance().user != null
                            && !StringUtils.isEmpty(AppData.getInstance().user.getLoginState())
                            && AppData.getInstance().user.getLoginState().equals("1")) {
                        Intent intent = new Intent(getActivity(), CartOrderActivity.class);
                        try {
                            // The order JSON is built from the full product list. The price is
                            // parsed from the tag updateTotal last wrote, so the amount shown is
                            // the amount sent.
                            String placeOrder = JsonUtil.toJson(UiUtils.buildPlaceOrder(cartManager.getProducts()));
                            intent.putExtra("goods", placeOrder);
                            intent.putExtra("price", Double.valueOf((String) totalPriceView.getTag()).doubleValue());//商家共计金额
                        } catch (JsonGenerationException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // onActivityResult matches this request code 1 to clear the ordered
                        // products.
                        startActivityForResult(intent, 1);
                        ActivityTransition.slideIn(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), "请使用个人用户购买商品");
                    }
                }

            } else {
                ToastUtil.show(getActivity(), "购物车是空的哦~");
            }

        } else if (view.getId() == R.id.shoppingcart_delete) {// 點擊删除
            // Selected products are removed through the iterator for the same reason as in
            // onActivityResult, then the total is recomputed from what remains.
            Iterator<Product> iterator = cartManager.getProducts().iterator();
            while (iterator.hasNext()) {
                Product product = iterator.next();
                if (product.isSelected()) {// 選擇删除商品列表
                    com.norrolio.arad.Arad.LocalStore.delete(product);
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
            updateTotal();
        }

    }

    /**
     * Registered with the adapter as its CartChangeListener and also called locally after
     * selection changes. The bar stays visible only while at least one product is selected. When
     * none is, the check-all box is cleared as well.
     */
    @Override
    public void onCartChanged() {
        updateTotal();
        boolean isSelected = false;
        for (Product product : cartManager.getProducts()) {
            if (product.isSelected()) {
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            barLayout.setVisibility(View.VISIBLE);
        } else {
            barLayout.setVisibility(View.GONE);
            checkAllBox.setChecked(false);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexAE);
    }

    /**
     * In the special main style only, the left button is wired to the activity's back action and
     * true is returned; otherwise the button is left as is and false is returned.
     */
    @Override
    protected boolean shouldShowLeftButton(ImageButton v) {
        if (UiUtils.isSpecialMainStyle()) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }
        return false;
    }
}
