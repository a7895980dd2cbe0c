/*
 * Lists product specification groups, each row showing a group name and a GridView of its option
 * names. Every bind builds a fresh SimpleAdapter for the grid from the group's child StandardInfo
 * list. A click on an option posts a LabelledValue on EventBus carrying the group's row position
 * and the option's id and name, leaving the choice to whichever subscriber listens.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrolio.arad.Arad.EventBus;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.StandardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecListAdapter extends BaseAdapter {

	private List<StandardInfo> specs;
	private LayoutInflater inflater;
	private Context context;

	public SpecListAdapter(Context context, List<StandardInfo> specs) {
		this.inflater = LayoutInflater.from(context);
		this.specs = specs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return specs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final StandardInfo standardInfo = specs.get(position);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.shop_product_spec_item,
					null);

			SpecHolder holder = new SpecHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.shop_product_spec_title);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.shop_product_gridView);
			convertView.setTag(holder);
		}

		SpecHolder holder = (SpecHolder) convertView.getTag();
		holder.titleView.setText(standardInfo.getType_name());

		// The grid data is rebuilt on each bind because a recycled row may now belong to another
		// group. A group with a null child list gets an empty grid.
		List<Map<String, String>> menus = new ArrayList<Map<String, String>>();
		if (standardInfo.getStandardInfoList() != null) {
			for (final StandardInfo standardChild : standardInfo.getStandardInfoList()) {
				
				Map<String, String> group = new HashMap<String, String>();
				group.put("title", standardChild.getName());
				menus.add(group);
			}
		}

		// Each map's "title" key is bound to the child title TextView in the child item layout.
		SimpleAdapter gridViewAdapter = new SimpleAdapter(context, menus,
				R.layout.shop_product_spec_child_item, new String[] { "title" },
				new int[] { R.id.shop_product_spec_child_title });

		holder.gridView.setAdapter(gridViewAdapter);
		holder.gridView.requestFocusFromTouch();
		holder.gridView.setDrawSelectorOnTop(true);
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				// position1 is the option's index in the grid, while position is the group row
				// captured from getView. For group 0 and option 2, the event carries 0 plus the
				// third child's id and name.
				StandardInfo standardInfo2 = standardInfo.getStandardInfoList().get(position1);
				String standardInfoId = standardInfo2.getId();
				String standardInfoTypeName = standardInfo2.getName();
				EventBus.post(new LabelledValue(position, standardInfoId, standardInfoTypeName));
			}
		});

		return convertView;
	}

	private class SpecHolder {
		TextView titleView;
		GridView gridView;
	}
}
