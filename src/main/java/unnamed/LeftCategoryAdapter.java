/*
 * Binds a list of plain strings to rows inflated from the left selector item layout, one TextView
 * per row. Row views are recycled through a tag holder, so each row view is inflated and searched
 * only once, and each later bind only resets the text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;

import java.util.List;

public class LeftCategoryAdapter extends BaseAdapter {
	private List<String> items;
	LayoutInflater inflater;
	Context context;

	public LeftCategoryAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever items are added or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftCategoryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.acs_selector_list_left_item, null);

			holder = new LeftCategoryHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.selector_list_left_item_textview);
			// The holder is stored on the view so that later binds that reuse this convertView can
			// skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (LeftCategoryHolder) convertView.getTag();
		}

		holder.textView.setText(items.get(position));

		return convertView;
	}

	public static class LeftCategoryHolder {
		public TextView textView;
	}
}
