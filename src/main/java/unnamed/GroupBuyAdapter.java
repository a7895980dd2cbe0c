/*
 * Rows of the group-buy list (GroupBuyFragment): picture, title, group price, the struck-through
 * original price and how many have bought, with the load-more footer of LoadMoreAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.a.d;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.GroupBuyItem;

import java.util.List;

public class GroupBuyAdapter extends LoadMoreAdapter<GroupBuyItem> {

	public GroupBuyAdapter(Context context, List<GroupBuyItem> items,
			AdapterContext adapterContext) {
		super(context, items, adapterContext);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		GroupBuyItem item = getItems().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.groupbuy_list_item, parent, false);
			GroupBuyHolder holder = new GroupBuyHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.groupbuy_item_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.groupbuy_item_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.groupbuy_item_price);
			holder.oldPriceView = (TextView) convertView.findViewById(R.id.groupbuy_item_oldprice);
			holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.buyNumView = (TextView) convertView.findViewById(R.id.groupbuy_item_buynum);
			convertView.setTag(holder);
		}

		GroupBuyHolder holder = (GroupBuyHolder) convertView.getTag();
		d.a("" + item.getImgPath(), holder.imageView, R.drawable.icon_default);
		holder.titleView.setText(item.getTitle());
		holder.priceView.setText("￥" + item.getPrice());
		holder.oldPriceView.setText("￥" + item.getOldPrice());
		holder.buyNumView.setText("" + item.getBuyNum());
		return convertView;
	}

	private class GroupBuyHolder {
		public ImageView imageView;
		public TextView titleView;
		public TextView priceView;
		public TextView oldPriceView;
		public TextView buyNumView;
	}
}
