/*
 * Binds a list of products to rows showing a photo, a name and, when the global AppData flag is
 * on, a price. getCount reads the list directly, so the list must be non-null. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.util.List;

/**
 * 产品列表的适配器
 */
public class ProductAdapter extends BaseAdapter {

	private List<Product> products;
	private Context context;

	public ProductAdapter(Context context, List<Product> products) {
		this.products = products;
		this.context = context;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item object here, and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Product item = products.get(position);
		ViewHolder vh;

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.enterprise_product_item, null);
			vh.image = (ImageView) convertView.findViewById(R.id.ep_image);
			vh.title = (TextView) convertView.findViewById(R.id.ep_title);
			vh.price = (TextView) convertView.findViewById(R.id.ep_price);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The photo is loaded only when StringUtils.isEmpty reports it non-empty; otherwise the
		// image view is not touched.
		if ( !StringUtils.isEmpty(item.getPhoto()) )
			com.norrolio.arad.Arad.Images.load("" + item.getPhoto(), vh.image);

		vh.title.setText(item.getProductName());

		// Visibility is set on both branches, so a recycled row never carries the previous
		// product's price state.
		if (AppData.getInstance().enabled) {
			vh.price.setVisibility(View.VISIBLE);
			vh.price.setText("" + item.getPrice());
		}else {
			vh.price.setVisibility(View.GONE);
		}


		// The view id is overwritten on each bind, so it reflects the row position last shown.
		convertView.setId(position);

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
	}
}
