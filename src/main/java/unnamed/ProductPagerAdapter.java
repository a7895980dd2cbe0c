/*
 * Splits the product list into pages of six, giving each page a new fragment built from its slice;
 * the last page holds the remainder.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.ShopViewPagerStylePagerFragment2;

import java.util.ArrayList;
import java.util.List;

public class ProductPagerAdapter extends FragmentStatePagerAdapter {

    private List<Product> products;

    public ProductPagerAdapter(FragmentManager fm, List<Product> products) {
        super(fm);
        this.products = products;
    }

    @Override
    public Fragment getItem(int position) {

        // each page shows up to six products
        List<Product> items = new ArrayList<Product>();
        // The loop stops at the smaller of the page end and the list size: with 13 products, page
        // 2 covers index 12 only.
        for (int i = position * 6;i<(products.size()>position * 6 + 6?position * 6 + 6:products.size());i++) {
            items.add(products.get(i));
        }

        return ShopViewPagerStylePagerFragment2.newInstance(items);
    }

    @Override
    public int getCount() {

        // Ceiling division counts a partial last page: 13 products give ceil(2.17) = 3 pages, and
        // an empty list gives none.
        return (int) Math.ceil(products.size()/6.0);
    }
}
