/*
 * Shows Product entries from a LoadMoreAdapter base as rows with an image, a title and a price,
 * inflating a module item layout and caching its views in a holder. The image path comes from
 * getMallImgSix and the price text from getPrice. An app-wide flag in AppData decides whether the
 * price view is hidden.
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

public class ModuleProductAdapter extends LoadMoreAdapter<Product> {

	public ModuleProductAdapter(Context context, List<Product> items,
			AdapterContext adapterContext) {
		super(context, items, adapterContext);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The product is read before the recycling check because every bind, whether the view is
		// new or reused, fills the views from it.
		final Product moduleProduct = this.getItems().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_modulec_item, null);
			ModuleProductHolder holder = new ModuleProductHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.shop_modulec_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.shop_modulec_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.shop_modulec_img);
			holder.tagImageView = (ImageView) convertView.findViewById(R.id.shop_modulec_img_tag);
			convertView.setTag(holder);
		}
		
		ModuleProductHolder holder = (ModuleProductHolder) convertView.getTag();
		// Appending "" turns the path into a string even when it is null, which gives the text
		// "null". icon_default is passed as the placeholder image.
		Images.load(moduleProduct.getMallImgSix() + "", holder.imageView,R.drawable.icon_default);
		holder.titleView.setText(moduleProduct.getProductName());
		holder.priceView.setText(moduleProduct.getPrice() + "");
		
		// the price is hidden unless the app-wide flag allows it
		if (!AppData.getInstance().enabled) {
			holder.priceView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ModuleProductHolder {
		public ImageView imageView;
		public ImageView tagImageView;
		public TextView titleView;
		public TextView priceView;
	}

}
