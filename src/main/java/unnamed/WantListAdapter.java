/*
 * Shows the user's purchase requests in a load-more list. Each row has a title, price, quantity
 * with unit, and modify and delete buttons. getItemView reuses rows through a ViewHolder kept in
 * the view tag. It wires both buttons to the listener given at construction, passing the row
 * position. The item list and inflater come from LoadMoreAdapter.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.WantInfo;

import java.util.List;

public class WantListAdapter extends LoadMoreAdapter<WantInfo> {
	/**
	 * Must be non-null, since both button handlers call it without a check.
	 */
	private ProductManageAdapter.OnProductActionListener listener;
	public WantListAdapter(Context context, List<WantInfo> list,
			AdapterContext adapterContext,ProductManageAdapter.OnProductActionListener listener) {
		super(context, list, adapterContext);
		this.listener = listener;
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		WantInfo info = getItems().get(position);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.user_wantlist_item, null);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.user_list_wantlist_title);
			holder.state = (TextView) convertView.findViewById(R.id.user_list_wantlist_state);
			holder.price = (TextView) convertView.findViewById(R.id.user_list_wantlist_price);
			holder.num = (TextView) convertView.findViewById(R.id.user_list_wantlist_num);
			holder.modify = (TextView) convertView.findViewById(R.id.user_wantList_item_modify);
			holder.delete = (TextView) convertView.findViewById(R.id.user_wantList_item_delete);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.title.setText(info.getTitle());
		// Html.fromHtml renders the price inside an orange font tag after a fixed label.
		holder.price.setText(Html.fromHtml("求购价格:<font color=#FF5501>"+info.getPrice()+"</font>"));
		holder.state.setText(info.isState()?"":"");
		// A null unit shows as nothing. So num 5 with unit "kg" shows "5kg", and with no unit it
		// shows "5".
		holder.num.setText(""+info.getNum()+(info.getUnit()==null?"":info.getUnit()));
		// Listeners are replaced on every bind, so a recycled row reports its new position, not
		// its old one.
		holder.modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The modify button is routed to onChangeStatus with this row's position.
				listener.onChangeStatus(position);
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete button is routed to onDelete with this row's position.
				listener.onDelete(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public TextView price;
		public TextView state;
		public TextView num;
		public TextView modify;
		public TextView delete;
	}
}
