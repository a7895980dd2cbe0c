/*
 * Feeds a pager with one ShopViewPagerStylePagerFragment1 per Product, building each page on
 * demand from the product at that position. The page count follows products.size(), so the list
 * passed in must not be null.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.ShopViewPagerStylePagerFragment1;

import java.util.List;

public class ShopPagerAdapter extends FragmentStatePagerAdapter{
	
	private Context context;
	
	private List<Product> products; 
	
	public ShopPagerAdapter(FragmentManager fm,Context context,List<Product> products) {
		super(fm);
		this.context = context;
		this.products = products;
	}
	

	@Override
	public Fragment getItem(int position) {
		return ShopViewPagerStylePagerFragment1.newInstance(context, products.get(position));
	}

	@Override
	public int getCount() {
		return products.size();
	}

}
