/*
 * Shows Product entries in a load-more list using the user product list item layout. A Volley
 * NetworkImageView shows the photo, and text views show the name, the price and the quantity with
 * its unit. The layout is shared with ProductManageAdapter, so this adapter clears the sale text
 * and hides the extra count and status views it does not use.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.List;

public class ProductListAdapter extends LoadMoreAdapter<Product> {

	public ProductListAdapter(Context context, List<Product> items,
			AdapterContext adapterContext) {
		super(context, items, adapterContext);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		final Product product = this.getItems().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_productlist_item, null);
			ProductItemHolder holder = new ProductItemHolder();
			holder.saleView = (TextView) convertView.findViewById(R.id.user_list_productlist_sale);
			holder.nameView = (TextView) convertView.findViewById(R.id.user_list_productlist_name);
			holder.numView = (TextView) convertView.findViewById(R.id.user_list_productlist_num);
			// The cast requires the layout's image view to be a NetworkImageView; a plain
			// ImageView there would throw ClassCastException.
			holder.imageView = (NetworkImageView) convertView.findViewById(R.id.user_list_productlist_img);
			holder.priceView = (TextView) convertView.findViewById(R.id.user_list_productlist_price);
			holder.salesView = (TextView) convertView.findViewById(R.id.user_list_productlist_sales);
			holder.num1View = (TextView) convertView.findViewById(R.id.user_list_productlist_num1);
			holder.statusView = (TextView) convertView.findViewById(R.id.user_list_productlist_status);
			
			convertView.setTag(holder);
		}
		
		ProductItemHolder holder = (ProductItemHolder) convertView.getTag();
		// The default resource is set before the URL so that it shows while the Volley request is
		// loading.
		holder.imageView.setDefaultImageResId(R.drawable.icon_default);
		holder.imageView.setImageUrl(product.getPhoto()+"", Images.volleyLoader);
		holder.nameView.setText(product.getProductName());
		holder.priceView.setText(product.getPrice()+"");
		// A null unit appends nothing: num 5 with unit "kg" shows "5kg", and with a null unit it
		// shows just "5".
		holder.numView.setText(product.getNum()+(product.getUnit()==null ? "":product.getUnit()));
		holder.saleView.setText("");
		// These views are hidden on every bind, not only when the row is first inflated, so a
		// reused view always ends up hidden here.
		holder.num1View.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		return convertView;
	}

	private class ProductItemHolder {
		public NetworkImageView imageView;
		public TextView nameView;
		public TextView priceView;
		public TextView saleView;
		public TextView salesView;
		public TextView numView;
		public TextView num1View;
		public TextView statusView;
		
	}

}
