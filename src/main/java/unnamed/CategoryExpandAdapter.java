/*
 * Shows up to ten top-level categories as expandable groups, with each group's sub-categories from
 * getMinList as its children. A group row shows the category name, a slash-joined summary of its
 * children and one of ten backgrounds chosen by position. A child row shows its name and shows a
 * divider only when it is the first child. Both kinds of row reuse a holder stored in the row tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;

import java.util.List;

public class CategoryExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * One background per group slot. Its length of ten matches the cap in getGroupCount, which
	 * keeps bgResIds[groupPosition] in range.
	 */
	private int[] bgResIds = {R.drawable.child_bg_1, R.drawable.child_bg_2, R.drawable.child_bg_3, R.drawable.child_bg_4,
			R.drawable.child_bg_5, R.drawable.child_bg_6, R.drawable.child_bg_7, R.drawable.child_bg_8,
			R.drawable.child_bg_9, R.drawable.child_bg_10};
	
	private Context context;
	private List<Category> categories;
	
	public CategoryExpandAdapter(Context context, List<Category> objs) {
		this.context = context;
		this.categories = objs;
	}
	
	@Override
	public int getGroupCount() {
        // Capped at ten: 12 categories give 10 groups, 3 give 3, and a null list gives 0.
        // Categories past the tenth are never shown.
        int size = 10;

        if(categories == null)
            size = 0;
        else if(categories.size() > 10)
            size = 10;
        else
            size = categories.size();
	    return size;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category whose child list is null reports zero children.
		return categories.get(groupPosition).getMinList() == null ? 0 : categories.get(groupPosition).getMinList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// No group or child objects or ids are exposed; views read the categories list directly.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// All ids are 0, so they are reported as not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.categroy_expandlist_group_item, parent, false);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.group_title);
			holder.introView = (TextView) convertView.findViewById(R.id.group_intro);
			holder.background = (LinearLayout) convertView.findViewById(R.id.group_bg);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		
		Category category = categories.get(groupPosition);
		holder.titleView.setText(category.getName());

        // Child names are joined with "/": children A, B and C give "A/B/C". A null or empty child
        // list leaves the summary empty.
        String intro = "";
        if (category.getMinList() != null) {
            for (int i = 0; i < category.getMinList().size(); i ++ ) {
                Category c = category.getMinList().get(i);

                if (i == 0)
                    intro += c.getName();
                else
                    intro += "/" + c.getName();
            }
        }
		holder.introView.setText(intro);
		
		// groupPosition stays below ten because of the cap in getGroupCount.
		holder.background.setBackgroundResource(bgResIds[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.category_expandlist_child_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.child_title);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		
		// getMinList is never null here, because a group with a null list reports zero children
		// and so never has child views requested.
		Category category = categories.get(groupPosition).getMinList().get(childPosition);
		holder.titleView.setText(category.getName());
		
		// Only the first child of a group shows the divider; the others hide it with GONE, and a
		// recycled row is reset either way.
		if (childPosition == 0) {
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.dividerView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child clicks are delivered.
		return true;
	}
	
	class GroupHolder {
		TextView titleView;
		TextView introView;
		LinearLayout background;
	}
	
	class ChildHolder {
		TextView titleView;
		View dividerView;
	}
}
