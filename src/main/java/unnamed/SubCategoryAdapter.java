/*
 * Shows the category names reached from firstIndex and then secondIndex through two getMinList
 * steps, one TextView row each. The two public setters only store the indexes, so the caller must
 * call notifyDataSetChanged afterwards for the list to change.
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

public class SubCategoryAdapter extends BaseAdapter {

	List<Category> categories;
	LayoutInflater inflater;
	Context context;
	public int firstIndex;
	public int secondIndex;

	public SubCategoryAdapter(Context context, List<Category> categories,
			int firstIndex, int secondIndex) {
		super();
		this.context = context;
		this.categories = categories;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
	}

	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
	}

	public void setSecondIndex(int secondIndex) {
		this.secondIndex = secondIndex;
	}

	@Override
	public int getCount() {
		// There are zero rows when there are no categories or when either level's child list is
		// null. Otherwise firstIndex must index categories and secondIndex must index the first
		// level's children, or the get calls throw. Example: firstIndex 0 and secondIndex 1, whose
		// minList holds 3 entries, give 3 rows.
		if (categories.size() == 0
				|| categories.get(firstIndex).getMinList() == null) {
			return 0;
		}
		
		if (categories.get(firstIndex).getMinList().get(secondIndex).getMinList()==null) {
			return 0;
		}

		return this.categories.get(firstIndex).getMinList().get(secondIndex)
				.getMinList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.categories.get(firstIndex).getMinList().get(secondIndex)
				.getMinList().get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubCategoryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.acs_selector_list_right_item, null);

			holder = new SubCategoryHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.selector_list_right_item_textView);
			convertView.setTag(holder);
		} else {
			holder = (SubCategoryHolder) convertView.getTag();
		}

		// The text is taken from getItem, so it resolves the same index path as getCount.
		holder.textView.setText((String) getItem(position));

		return convertView;
	}

	public static class SubCategoryHolder {
		public TextView textView;
	}

}
