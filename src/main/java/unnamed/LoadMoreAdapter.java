/*
 * Base of the list adapters that load their rows page by page. The rows are the items list; while
 * the owning screen (AdapterContext) reports more to load, or its second state, one footer row
 * (list_item_stream_status) follows them, with a spinner while more pages remain. Scrolling onto
 * the footer is what makes the screen call loadMore. Subclasses draw one item in getItemView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zx.chayejiaoyipingtai2016011200003.R;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends BaseAdapter {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	protected LayoutInflater inflater;

	private List<T> items;

	private AdapterContext adapterContext;

	public LoadMoreAdapter(Context context, List<T> items, AdapterContext adapterContext) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.adapterContext = adapterContext;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Draws the item at position, which is always below getItems().size().
	 */
	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		// Without an owning screen, or with nothing loaded yet, there is no footer.
		if (adapterContext == null || items.size() == 0) {
			return items.size();
		}
		return items.size()
				+ (adapterContext.canLoadMore() || adapterContext.canRefresh() ? 1 : 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public Object getItem(int position) {
		return getItemViewType(position) == TYPE_ITEM ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_ITEM) {
			return getItemView(position, convertView, parent);
		}
		View footer = convertView;
		if (footer == null) {
			footer = inflater.inflate(R.layout.list_item_stream_status, parent, false);
		}
		footer.findViewById(android.R.id.progress).setVisibility(
				adapterContext.canLoadMore() ? View.VISIBLE : View.GONE);
		return footer;
	}
}
