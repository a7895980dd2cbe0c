/*
 * Shows the names in the child list (getMinList) of the category at selectedIndex, one TextView
 * row each. Changing selectedIndex switches the whole list to another category's children. The
 * setter does not call notifyDataSetChanged, so the caller must call it to refresh the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;

import java.util.List;

public class RightCategoryAdapter extends BaseAdapter {
	List<Category> categories;
	LayoutInflater inflater;
	Context context;
	public int selectedIndex;

	public RightCategoryAdapter(Context context, List<Category> categories,
			int selectedIndex) {
		super();
		this.context = context;
		this.categories = categories;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		this.selectedIndex = selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {

		// With no categories, or a selected category without children, the list is empty;
		// otherwise selectedIndex must lie within the category list. Example: selectedIndex 2,
		// whose minList holds 4 entries, gives 4 rows.
		if (categories.size() == 0 || categories.get(selectedIndex).getMinList() == null) {
			return 0;
		}
		return this.categories.get(selectedIndex).getMinList().size();
	}

	@Override
	public Object getItem(int position) {

		return this.categories.get(selectedIndex).getMinList().get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightCategoryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.acs_selector_list_right_item, null);

			holder = new RightCategoryHolder();

			holder.textView = (TextView) convertView
					.findViewById(R.id.selector_list_right_item_textView);
			convertView.setTag(holder);
		} else {
			holder = (RightCategoryHolder) convertView.getTag();
		}

		// The text comes from getItem, so it follows the current selectedIndex.
		holder.textView.setText((String) getItem(position));

		return convertView;
	}

	public static class RightCategoryHolder {
		public TextView textView;
	}
}
