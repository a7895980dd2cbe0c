/*
 * Renders a fixed six-row menu for the company detail screen, pairing each position with a
 * drawable from icons and a string resource from introTexts. Rows carry no data object, so getItem
 * returns null and getItemId returns 0.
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

/**
 * 企业详情界面ListView的适配器
 */
public class EnterpriseDetailAdapter extends BaseAdapter {

	/**
	 * Parallel to introTexts: index i of both arrays describes row i, so both must keep the same
	 * length and order.
	 */
	private int[] icons = { R.drawable.enterprise_list_icon_1, R.drawable.enterprise_list_icon_2,
			R.drawable.enterprise_list_icon_3, R.drawable.enterprise_list_icon_4, R.drawable.enterprise_list_icon_5,
			R.drawable.enterprise_list_icon_6 };

	private int[] introTexts = { R.string.enterprise_briefintro, R.string.enterprise_product_program,
			R.string.enterprise_leave_message, R.string.enterprise_evaluate, R.string.enterprise_look_map,
			R.string.enterprise_share };

	private Context context;

	public EnterpriseDetailAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count follows introTexts; icons must hold at least as many entries or getView
		// fails on the array index.
		return introTexts.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.enterprise_detail_list_item, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.enterprise_detail_list_item_icon);
			vh.title = (TextView) convertView.findViewById(R.id.enterprise_detail_list_item_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.icon.setImageResource(icons[position]);
		vh.title.setText(introTexts[position]);
		// Rebinding a recycled view overwrites this id, so it always matches the row currently
		// shown.
		convertView.setId(position);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
	}

}
