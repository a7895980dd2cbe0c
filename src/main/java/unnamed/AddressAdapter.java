/*
 * Binds address records into rows of a load-more list, one row per AddressInfo, with a holder
 * cached in each row's tag so a recycled row skips its findViewById lookups. Each bind fills the
 * contact name, phone, combined province and address, and the default marker. It then rewires the
 * modify and delete buttons so they report the bound row's position to the supplied listener:
 * modify goes to onChangeStatus and delete goes to onDelete.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;

import java.util.List;

public class AddressAdapter extends LoadMoreAdapter<AddressInfo> {
	/**
	 * Receives the position of the row whose modify or delete button was tapped.
	 */
	private ProductManageAdapter.OnProductActionListener listener;

	public AddressAdapter(Context context, List<AddressInfo> list,
			AdapterContext state, ProductManageAdapter.OnProductActionListener listener) {
		super(context, list, state);
		this.listener = listener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		final AddressInfo item = getItems().get(position);
		AddressHolder holder = null;
		// A new row is inflated and its holder stored as the tag only when no recycled view is
		// offered. On both paths the holder is then read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_address_item, null);
			holder = new AddressHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.user_list_wantlist_title);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.user_list_wantlist_state);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.user_address_phone);
			holder.numView = (TextView) convertView
					.findViewById(R.id.user_list_wantlist_num);
			holder.modifyButton = (TextView) convertView
					.findViewById(R.id.user_wantList_item_modify);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.user_wantList_item_delete);
			holder.defaultView = (TextView) convertView
					.findViewById(R.id.user_address_isdefault);
			convertView.setTag(holder);
		}
		holder = (AddressHolder) convertView.getTag();
		holder.titleView.setText(item.getLinkName());
		holder.phoneView.setText(item.getLinkPhone());
		// Only the exact string "1" shows the default marker. Any other value hides it with GONE,
		// so a recycled row never keeps a marker from an earlier address.
		if (item.getIsDefault().equals("1")) {
			holder.defaultView.setVisibility(View.VISIBLE);
		} else {
			holder.defaultView.setVisibility(View.GONE);
		}
		// Province and address are joined with no separator, e.g. "Zhejiang" and "1 Road" give
		// "Zhejiang1 Road".
		holder.numView.setText(item.getProvince() + item.getAddress());
		// Both listeners are replaced on every bind because a recycled row may have shown another
		// position. The captured position is the one being bound now.
		holder.modifyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onChangeStatus(position);
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onDelete(position);
			}
		});
		return convertView;
	}

	/**
	 * Child views of one row, looked up once and kept in the row's tag.
	 */
	private class AddressHolder {
		public TextView titleView;
		public TextView numView;
		public TextView stateView;
		public TextView phoneView;
		public TextView modifyButton;
		public TextView deleteButton;
		public TextView defaultView;

	}
}
