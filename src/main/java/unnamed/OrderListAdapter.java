/*
 * Renders OrderInfo entries in a load-more list. Each row shows the order id, total money, a
 * coloured status label, product standard, name, price, quantity and supplier image. Rows reuse a
 * holder stored in the view tag. The status code goes through translateStatus and is wrapped in an
 * HTML font tag, which Html.fromHtml turns into coloured text. The getItemId and getView overrides
 * only defer to LoadMoreAdapter.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.OrderInfo;

import java.util.List;

public class OrderListAdapter extends LoadMoreAdapter<OrderInfo> {

	public OrderListAdapter(Context context, List<OrderInfo> items,
			AdapterContext adapterContext) {
		super(context, items, adapterContext);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return super.getView(position, convertView, parent);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		final OrderInfo orderInfo = this.getItems().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_orderlist_item, null);
			OrderHolder holder = new OrderHolder();
			holder.orderIdView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_orderid);
			holder.totalMoneyView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_totalmoney);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_orderstatus);
			holder.standardView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_buytime);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.user_list_orderlist_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_productName);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_productPrice);
			holder.numView = (TextView) convertView
					.findViewById(R.id.user_list_orderlist_productNum);
			convertView.setTag(holder);
		}

		OrderHolder holder = (OrderHolder) convertView.getTag();
		// Concatenating with "" turns numeric or null fields into text; a null value shows as
		// "null".
		holder.orderIdView.setText(orderInfo.getOrderId() + "");
		holder.totalMoneyView.setText(orderInfo.getTotalMoney() + "");
		// The markup is built around the translated label, and Html.fromHtml turns the font tag
		// into a colour span for the #e13d3d colour.
		holder.statusView.setText(Html.fromHtml("<font color=" + "#e13d3d>"
				+ translateStatus(orderInfo.getOrderStatus()) + "</font>"));
		holder.standardView.setText(orderInfo.getProductStandard());
		holder.nameView.setText(orderInfo.getProductName());
		holder.priceView.setText(orderInfo.getPrice() + "");
		holder.numView.setText(orderInfo.getNum() + "");

		// When there is no supplier image the drawable is cleared, so a recycled row does not keep
		// the previous order's picture.
		if (!StringUtils.isEmpty(orderInfo.getSupImg())) {
			Images.load(orderInfo.getSupImg() + "", holder.imageView);
		} else {
			holder.imageView.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * Compares status against five fixed codes in separate if statements, leaving result at its
	 * initial value for any other code. status must not be null, since equals is called on it.
	 */
	private String translateStatus(String status) {
		String result = "";

		if (status.equals("order_unpaid")) {
			result = "";
		}
		if (status.equals("order_comment")) {
			result = "";
		}
		if (status.equals("order_paid")) {
			result = "";
		}
		if (status.equals("order_shipped")) {
			result = "";
		}
		if (status.equals("order_receiving")) {
			result = "";
		}

		return result;
	}

	private class OrderHolder {
		public TextView orderIdView;
		public TextView totalMoneyView;
		public TextView statusView;
		public TextView standardView;
		public ImageView imageView;
		public TextView nameView;
		public TextView priceView;
		public TextView numView;
	}

}
