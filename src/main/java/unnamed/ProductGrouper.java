/*
 * Reads every product saved in the local store on a background task, then groups the products by
 * company for a cart view. loadProducts must finish, with the callback reporting success, before
 * getCartItems can return groups; until then products is null and it returns null. Grouping makes
 * one item for each distinct company id, in the order each id is first seen. It then fills each
 * item with the products that match its id.
 */
package unnamed;

import android.os.AsyncTask;

import com.zx.chayejiaoyipingtai2016011200003.entity.CartItem;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 将列表按照公司分组
 *
 */
public class ProductGrouper {
    private List<Product> products;
    private List<CartItem> cartItems;

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Rebuilds the groups on every call instead of reusing the last result.
     */
    public List<CartItem> getCartItems() {
        if (products == null) {
            return null;
        } else {
            cartItems = new ArrayList<CartItem>();
            for (Product product : products) {
                // First pass: creates one group for each company id seen, taking the company name
                // from the first product that has that id.
                boolean found = false;
                for (CartItem group : cartItems) {
                    if (group.getCompanyId().equals(product.getCompanyId())) {
                        found = true;
                    }
                }
                if (!found) {
                    CartItem item = new CartItem();
                    item.setCompanyId(product.getCompanyId());
                    item.setCompanyName(product.getCompanyName());
                    cartItems.add(item);
                }
            }

            // Second pass: adds each product to its company's group, and the contains check stops
            // a product from being added to a group twice. For example, products A(c1), B(c2) and
            // C(c1) give c1:[A,C] and c2:[B].
            for (CartItem group : cartItems) {
                for (Product product : products) {
                    if (group.getCompanyId().equals(product.getCompanyId())
                            && !group.getProducts().contains(product)) {
                        group.getProducts().add(product);
                    }
                }
            }
        }
        return cartItems;
    }

    public void loadProducts(RequestCallback callback) {
        (new ProductLoadTask(callback)).execute();
    }

    class ProductLoadTask extends AsyncTask<Void, Void, Void> {

        RequestCallback callback;

        public ProductLoadTask(RequestCallback callback) {
            this.callback = callback;
        }

        /**
         * Runs off the main thread and hands its result back through the shared products field
         * instead of the return value.
         */
        protected Void doInBackground(Void... params) {
            products = com.norrolio.arad.Arad.LocalStore.findAll(Product.class);
            return null;
        }

        /**
         * Runs on the main thread after loading. A null result is reported as a failure with an
         * empty message and code 0.
         */
        protected void onPostExecute(Void result) {
            if (products != null) {
                callback.onRequestSuccess(0);
            } else {
                callback.onRequestFailure("", 0);
            }
            super.onPostExecute(result);
        }
    }

}
