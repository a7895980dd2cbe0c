/*
 * Rows of the group-buy list (GroupBuyFragment): picture, title, group price, the struck-through
 * original price, the discount, how many have bought and the time left until the offer ends, with
 * the load-more footer of LoadMoreAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.GroupBuyItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GroupBuyAdapter extends LoadMoreAdapter<GroupBuyItem> {

	public GroupBuyAdapter(Context context, List<GroupBuyItem> items,
			AdapterContext adapterContext) {
		super(context, items, adapterContext);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		GroupBuyItem item = getItems().get(position);
		// A recycled row already carries its holder as its tag. So the lookups and the
		// strike-through flag run only once per inflated row, and the code below can always read
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.groupbuy_list_item, parent, false);
			GroupBuyHolder holder = new GroupBuyHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.groupbuy_item_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.groupbuy_item_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.groupbuy_item_price);
			holder.oldPriceView = (TextView) convertView.findViewById(R.id.groupbuy_item_oldprice);
			// The flag is ORed into the paint's existing flags so that the others stay set. It
			// stays on the view through recycling, so rows need not set it again.
			holder.oldPriceView.getPaint().setFlags(holder.oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.discountView = (TextView) convertView.findViewById(R.id.groupbuy_item_discount);
			holder.buyNumView = (TextView) convertView.findViewById(R.id.groupbuy_item_buynum);
			holder.timeLeftView = (TextView) convertView.findViewById(R.id.groupbuy_item_timeleft);
			convertView.setTag(holder);
		}

		GroupBuyHolder holder = (GroupBuyHolder) convertView.getTag();
		// Prepending "" makes the argument a String, so a null path arrives as the text "null";
		// icon_default is the placeholder image.
		Images.load("" + item.getImgPath(), holder.imageView, R.drawable.icon_default);
		holder.titleView.setText(item.getTitle());
		holder.priceView.setText("￥" + item.getPrice());
		holder.oldPriceView.setText("￥" + item.getOldPrice());
		// The discount is shown as given, followed by 折; a value of 8.5 reads 8.5折.
		holder.discountView.setText(item.getDiscount() + "折");
		holder.buyNumView.setText("" + item.getBuyNum());
		holder.timeLeftView.setText(timeLeft(item.getEndTime()));
		return convertView;
	}

	/** "剩余N天N小时" until the end time (yyyy-MM-dd HH:mm:ss), or "已结束" once it has passed. */
	static String timeLeft(String endTime) {
		long left;
		try {
			// The end time is read in the device's default time zone. left is the end time minus
			// the current time, in milliseconds.
			left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).getTime()
					- System.currentTimeMillis();
		} catch (ParseException e) {
			// An end time that does not match the pattern shows an empty label, not an error.
			return "";
		}
		// Exactly zero milliseconds left already counts as ended.
		if (left <= 0) {
			return "已结束";
		}
		// Integer division drops the minutes. For example, 90,000,000 ms is 25 hours, shown as
		// 剩余1天1小时, and anything under one hour shows 剩余0天0小时.
		long hours = left / 3600000;
		return "剩余" + hours / 24 + "天" + hours % 24 + "小时";
	}

	private class GroupBuyHolder {
		public ImageView imageView;
		public TextView titleView;
		public TextView priceView;
		public TextView oldPriceView;
		public TextView discountView;
		public TextView buyNumView;
		public TextView timeLeftView;
	}
}
