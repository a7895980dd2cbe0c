/*
 * Lists a seller's Product entries with a photo, a name, HTML-coloured price and sales figures, a
 * status badge and two action buttons. Clicks on the change-status and delete buttons go to the
 * OnProductActionListener given at construction, identified by row position, and the listener
 * decides what to do with the list. It reuses the user product list item layout and caches its
 * views in a holder.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.List;

public class ProductManageAdapter extends LoadMoreAdapter<Product> {
	
	
	private OnProductActionListener listener;
	
	/**
	 * Callback for row actions; both methods receive the adapter position of the product that the
	 * button belongs to.
	 */
	public interface OnProductActionListener{
		void onChangeStatus(int position);
		void onDelete(int position);
	}
	

	public ProductManageAdapter(Context context, List<Product> items,
			AdapterContext adapterContext,OnProductActionListener listener) {
		super(context, items, adapterContext);
		// The listener is dereferenced inside both click handlers, so passing null makes either
		// button throw when clicked.
		this.listener = listener;
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		final Product product = this.getItems().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_productlist_item, null);
			ProductHolder holder = new ProductHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.user_list_productlist_name);
			holder.numView = (TextView) convertView.findViewById(R.id.user_list_productlist_num);
			holder.imageView = (NetworkImageView) convertView.findViewById(R.id.user_list_productlist_img);
			holder.priceView = (TextView) convertView.findViewById(R.id.user_list_productlist_price);
			holder.statusView = (TextView) convertView.findViewById(R.id.user_list_productlist_status);
			holder.salesView = (TextView) convertView.findViewById(R.id.user_list_productlist_sales);
			holder.changeStatusView = (TextView) convertView.findViewById(R.id.user_product_item_changeStatus);
			holder.deleteView = (TextView) convertView.findViewById(R.id.user_product_item_delete);
			
			convertView.setTag(holder);
		}
		
		ProductHolder holder = (ProductHolder) convertView.getTag();
		holder.imageView.setDefaultImageResId(R.drawable.icon_default);
		holder.imageView.setImageUrl(product.getPhoto()+"", Images.volleyLoader);
		holder.nameView.setText(product.getProductName());
		// For a price of 12.5 the markup is ￥<font color=#FF5501>12.5</font>, so the currency
		// symbol keeps the default colour and only the number is orange.
		holder.priceView.setText(Html.fromHtml("￥<font color="+"#FF5501" +">" + product.getPrice() +"</font>"));
		holder.numView.setText(product.getNum()+(product.getUnit()==null ? "":product.getUnit()));
		// getSalesNum must not be null, since toString is called on it.
		holder.salesView.setText(Html.fromHtml("￥<font color="+"red" +">" + product.getSalesNum().toString() +"</font>"));
		// Status "1" gets the status_product badge and any other value gets the shelves label.
		// getStatus must not be null.
		if (product.getStatus().equals("1")) {
			holder.statusView.setBackgroundResource(R.drawable.status_product);
			holder.changeStatusView.setText("");
		}else {
			holder.statusView.setBackgroundResource(R.drawable.label_product_shelves);
			holder.changeStatusView.setText("");
		}
		
		// A new listener is set on every bind so that a recycled row reports its current position
		// rather than the one it was inflated for.
		holder.changeStatusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onChangeStatus(position);
			}
		});
		
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onDelete(position);
			}
		});
		
		
		return convertView;
	}

	private class ProductHolder {
		public NetworkImageView imageView;
		public TextView nameView;
		public TextView priceView;
		public TextView numView;
		public TextView statusView;
		public TextView salesView;
		public TextView changeStatusView;
		public TextView deleteView;

	}

}
