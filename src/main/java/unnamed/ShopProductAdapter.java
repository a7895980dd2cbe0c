/*
 * Shows Product entries in a load-more list as image, name and price rows using the index shop
 * list item layout, with views cached in a holder. Each bind loads getPhoto through Images.load
 * with icon_default as the placeholder. AppData's enabled flag decides whether the price view is
 * hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.List;

public class ShopProductAdapter extends LoadMoreAdapter<Product> {

	public ShopProductAdapter(Context context, List<Product> items,
			AdapterContext adapterContext) {
		super(context, items, adapterContext);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The product is fetched before the recycling branch so that both new and reused rows are
		// filled from the same product.
		final Product product = this.getItems().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.index_shop_list_item, null);
			ShopProductHolder holder = new ShopProductHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.index_shop_list_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.index_shop_list_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.index_shop_list_imageView);
			
			convertView.setTag(holder);
		}
		
		ShopProductHolder holder = (ShopProductHolder) convertView.getTag();
		// The appended "" makes a null photo the string "null" rather than null.
		Images.load(product.getPhoto()+"",holder.imageView,R.drawable.icon_default);
		holder.titleView.setText(product.getProductName());
		holder.priceView.setText(product.getPrice() + "");
		
		// the price is hidden unless the app-wide flag allows it
		if (!AppData.getInstance().enabled) {
			holder.priceView.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}


	private class ShopProductHolder {
		public ImageView imageView;
		public TextView titleView;
		public TextView priceView;

	}

}
