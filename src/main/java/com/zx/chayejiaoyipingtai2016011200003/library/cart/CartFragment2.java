/*
 * Shows the cart as an expandable list: ProductGrouper's cart items are the groups and their
 * products are the children, with selection, a running total and checkout. The flat getProducts()
 * list drives totals, selection, deletion and persistence, while getCartItems() feeds the
 * adapter's groups. After any removal from the flat list, regroupProducts hands the adapter
 * getCartItems() again. onViewCreated starts the load, and its success callback sets the groups,
 * recomputes the total and expands every group. Checkout opens CartOrderActivity2 with request
 * code 1, and a RESULT_OK reply removes the selected products. onStop writes the remaining
 * products back to local storage.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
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
import unnamed.CartExpandableAdapter;
import unnamed.JsonUtil;
import unnamed.ProductGrouper;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 *
 * 购物车（分组列表） 父类是MyFragment，实现CartChangeListener改变监听事件 购物车Group的参照数据仍然是Product
 *
 */
public class CartFragment2 extends MyFragment implements View.OnClickListener, CartExpandableAdapter.CartChangeListener {

    private TextView totalPriceView;

    private CartExpandableAdapter adapter;
    /**
     * Holds both views of the cart: getProducts() for selection, totals and deletion, and
     * getCartItems() for the groups shown.
     */
    private ProductGrouper cartManager;// 购物车控制类
    /**
     * Set by updateTotal to the size of the whole flat product list; onClick only checks that it
     * is above zero before submitting.
     */
    private int itemCount = 0;// 购物车内商品数量
    private RelativeLayout notLoginLayout, barLayout;
    private CheckBox checkAllBox;
    private LinearLayout cartLayout;
    /**
     * Kept as a field because the load callback and regroupProducts expand and collapse its groups
     * after onViewCreated returns.
     */
    private ExpandableListView expandableList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartManager = new ProductGrouper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_cart_fragment2, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        totalPriceView = (TextView) view
                .findViewById(R.id.shoppingcart_summoney);
        TextView commit = (TextView) view.findViewById(R.id.shoppingcart_submit);
        expandableList = (ExpandableListView) view.findViewById(R.id.shoppingcart_list);
        notLoginLayout = (RelativeLayout) view
                .findViewById(R.id.shopping_cart_notlogin);
        cartLayout = (LinearLayout) view.findViewById(R.id.shoppingcart_layout);
        ImageButton deleteBtn = (ImageButton) view
                .findViewById(R.id.shoppingcart_delete);
        barLayout = (RelativeLayout) view.findViewById(R.id.shopping_cart_bar);
        deleteBtn.setOnClickListener(this);
        commit.setOnClickListener(this);

        checkAllBox = (CheckBox) view
                .findViewById(R.id.shopping_cart_checkall);
        // Checking or clearing the box marks every product in the flat list the same way, then
        // onCartChanged recomputes the total and the bar. Checking it on an empty cart makes
        // onCartChanged uncheck it again. That fires this listener once more with false, which
        // changes nothing further.
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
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

        // 改变监听事件 实现CartChangeListener
        adapter = new CartExpandableAdapter(this, this, cartManager.getCartItems());
        // The adapter is built from getCartItems() before any load; the success callback passes in
        // the loaded groups with setGroups.
        expandableList.setAdapter(adapter);
        // With the group indicator removed and every group click consumed by returning true,
        // tapping cannot collapse or expand a group; groups are only opened in code.
        expandableList.setGroupIndicator(null);
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        expandableList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // The product is looked up as child childPosition of group groupPosition in
        // getCartItems(), so the adapter must lay out rows in that order. The detail screen is
        // chosen by the AppData enabled flag and loaded by class name. If that class is missing,
        // the exception is only printed. Returning false leaves the click unconsumed.
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                try {
                    Intent intent;
                    if (AppData.getInstance().enabled) {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                    } else {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                    }
                    intent.putExtra("productID", cartManager.getCartItems().get(groupPosition).getProducts().get(childPosition).getId());
                    startActivity(intent);
                    ActivityTransition.slideIn(getActivity());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Only a success with whose equal to 0 refreshes the groups and the total. An empty flat
        // list switches to the empty layout, and a non-empty one runs onCartChanged. The expand
        // loop sits outside that check, so it runs on any success and opens every group the
        // adapter reports.
        cartManager.loadProducts(new RequestCallback() {
            @Override
            public void onRequestSuccess(int whose) {
                if (whose == 0) {
                    //设置分组列表
                    adapter.setGroups(cartManager.getCartItems());//设置Item列表 也是分组列表
                    adapter.notifyDataSetChanged();
                    updateTotal();
                    setLoggedIn(true);
                    if (cartManager.getProducts().size() == 0) {
                        setLoggedIn(false);//显示暂无商品文字并没有点击事件
                    } else {
                        onCartChanged();
                    }

                }
                // 展开所有分组
                for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                    expandableList.expandGroup(i);
                }
            }

            @Override
            public void onRequestFailure(String response, int whose) {
                setLoggedIn(false);//显示暂无商品文字并没有点击事件
            }
        });
    }

    /**
     * Writes each product of the flat list back to the local store whenever the fragment stops, so
     * the stored copies match the in-memory list.
     */
    @Override
    public void onStop() {
        if (cartManager.getProducts() != null) {
            for (Product product : cartManager.getProducts()) {
                com.norrolio.arad.Arad.LocalStore.update(product);// 保存购物车数据
            }
        }
        super.onStop();
    }

    /**
     * Rebuilds the adapter's groups from the cart's products and expands them afresh; the old
     * groups are collapsed first, since the list keeps their expanded state by position.
     */
    private void regroupProducts() {
        // Collapsing walks the old group count from the last index down to 0, before setGroups
        // changes that count.
        for (int i = adapter.getGroupCount() - 1; i >= 0; i--) {
            expandableList.collapseGroup(i);
        }
        adapter.setGroups(cartManager.getCartItems());
        adapter.notifyDataSetChanged();
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            expandableList.expandGroup(i);
        }
    }

    /**
     * Request code 1 is the one onClick uses to open CartOrderActivity2, and RESULT_OK marks the
     * order as submitted. Selected products are removed through the iterator, because removing
     * them inside a for-each would throw ConcurrentModificationException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // 订单提交完毕
            Iterator<Product> iterator = cartManager.getProducts().iterator();
            while (iterator.hasNext()) {
                Product product = iterator.next();
                if (product.isSelected()) {// 选择删除商品列表
                    com.norrolio.arad.Arad.LocalStore.delete(product);
                    iterator.remove();
                }
            }
            // Products are removed from the flat list, then the adapter's groups are rebuilt.
            regroupProducts();
            onCartChanged();
            // This switches to the empty-cart layout only when no products remain.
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
        // number of 0 counts as 1. For example, price "8" adds 8 with cartNum 0 and 16 with
        // cartNum 2. The price strings must parse as doubles, or Double.valueOf throws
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
        // The "#.00" pattern keeps two decimals, so 16 becomes "16.00" and 0 becomes ".00". The
        // string is stored as the view's tag because onClick parses it back for the "price" extra.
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
        // Three checks run in order: the cart must hold a product, the user id must be non-empty,
        // and the login state must be "1". Each failed check shows its own toast instead of
        // opening the order screen.
        if (view.getId() == R.id.shoppingcart_submit) {
            // 提交订单
            if (itemCount > 0) {

                String userId = AppData.getInstance().user.getUserId();
                if (userId == null || userId.equals("")) {
                    ToastUtil.show(getActivity(), "快去登录吧");
                } else {
                    //------------------------普通用户购买商品---------------
                    if (AppData.getInstance().user != null
                            && !StringUtils.isEmpty(AppData.getInstance().user.getLoginState())
                            && AppData.getInstance().user.getLoginState().equals("1")) {
                        Intent intent = new Intent(getActivity(), CartOrderActivity2.class);
                        try {
                            // The order JSON is built from the full flat product list. The price
                            // is parsed from the tag updateTotal last wrote, so the amount shown
                            // is the amount sent.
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

        } else if (view.getId() == R.id.shoppingcart_delete) {
            // 點擊删除
            Iterator<Product> iterator = cartManager.getProducts().iterator();
            // Removes selected products from local storage and from the flat list through the
            // iterator; the groups still hold their old view until regroupProducts runs.
            while (iterator.hasNext()) {
                Product product = iterator.next();
                if (product.isSelected()) {// 選擇删除商品列表
                    com.norrolio.arad.Arad.LocalStore.delete(product);
                    iterator.remove();
                }
            }
            // The adapter's groups are refreshed after the flat list shrinks, and then the total
            // is recomputed from the remaining products.
            regroupProducts();
            updateTotal();
        }

    }

    /**
     * Registered with the adapter as its CartChangeListener and also called locally after
     * selection changes. The bar stays visible only while at least one product in the flat list is
     * selected. When none is, the check-all box is cleared as well.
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
