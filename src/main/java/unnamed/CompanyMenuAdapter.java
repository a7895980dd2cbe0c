/*
 * Supplies a fixed grid of nine menu cells, each built from the label and the drawable at the same
 * position in two parallel arrays. getView inflates a cell only when no recycled view is offered,
 * and keeps its text and image views in a holder set as the view's tag. If the shared AppData user
 * has an audit value that is present and is not "1", the first two cells get gray text and gray
 * icons. In every other case a cell gets black text and its normal icon.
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

public class CompanyMenuAdapter extends BaseAdapter {

	/**
	 * Cell labels by position. getCount returns this length, so icons must hold at least as many
	 * entries.
	 */
	String[] labels = new String[] {"", "", "",
			"", "", "", "",
			"", ""};
	
	int[] icons = new int[] {
			R.drawable.company_product, R.drawable.company_supply, R.drawable.company_statistics,
			R.drawable.company_evaluate, R.drawable.company_aboutcompany, R.drawable.company_code,
			R.drawable.company_favorite, R.drawable.company_password, R.drawable.user_exit
	};
	
	private Context context;
	
	public CompanyMenuAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return labels.length;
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
		MenuItemViewHolder holder;
		if (convertView == null) {
			holder = new MenuItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.company_griditem, parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.grid_item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.grid_item_image);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}
		
		holder.label.setText(labels[position]);
		holder.icon.setImageResource(icons[position]);
		// Gray styling applies only to positions 0 and 1, and only for a non-null user whose audit
		// is non-null and differs from "1". A null user or a null audit falls through to the
		// normal branch.
		if(AppData.getInstance().user != null && AppData.getInstance().user.getAudit() != null && !AppData.getInstance().user.getAudit().equals("1") && position == 0){
			holder.label.setTextColor(context.getResources().getColor(
							R.color.text_gray_2));
			holder.icon
					.setImageResource(R.drawable.company_product_gray);
		}else if(AppData.getInstance().user != null && AppData.getInstance().user.getAudit() != null && !AppData.getInstance().user.getAudit().equals("1") && position == 1){
			holder.label.setTextColor(context.getResources().getColor(
							R.color.text_gray_2));
			holder.icon
					.setImageResource(R.drawable.company_supply_gray);
		}else{
			// Color and icon are reset here because a recycled cell may still carry the gray look
			// it had at position 0 or 1.
			holder.label.setTextColor(context.getResources().getColor(
							R.color.black));
			holder.icon.setImageResource(icons[position]);
		}
		return convertView;
	}
	
	class MenuItemViewHolder {
		TextView label;
		ImageView icon;
	}

}
