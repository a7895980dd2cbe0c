/*
 * Lists favorite entries as rows that show only each entry's name. The rows are read from a list
 * that setFavorites can swap out.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.FavoriteInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.SearchType;

import java.util.List;

/**
 * 我的收藏列表 Adapter
 *
 */
public class FavoriteAdapter2 extends BaseAdapter {
	
	private SearchType searchType;
	private LayoutInflater inflater;
	/**
	 * May be null, in which case getCount reports zero rows and getView is never asked for one.
	 */
	private List<FavoriteInfo> favorites;
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param favorites 数据集
	 * @param searchType 收藏类型
	 */
	public FavoriteAdapter2(Context context, List<FavoriteInfo> favorites, SearchType searchType) {
		this.searchType = searchType;
		inflater = LayoutInflater.from(context);
		this.favorites = favorites;
	}

	@Override
	public int getCount() {
		return favorites == null ? 0 : favorites.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FavoriteInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteInfo favoriteInfo = favorites.get(position);
		if (convertView == null) {
			// Inflated with a null root, so layout attributes on the layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.more_search_list_item, null);
			FavoriteViewHolder holder = new FavoriteViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.user_favorite_list_title);
			convertView.setTag(holder);
		}
		FavoriteViewHolder v = (FavoriteViewHolder) convertView.getTag();
		v.title.setText(favoriteInfo.getInfoName());
		
		// searchType must not be null, because a switch on a null enum throws
		// NullPointerException.
		switch (searchType) {
			case product:
				break;
		}
		
		return convertView;
	}
	
	/**
	 * Only replaces the reference. The list on screen changes after notifyDataSetChanged is
	 * called.
	 */
	public void setFavorites(List<FavoriteInfo> favorites) {
		this.favorites = favorites;
	}
	
	/**
	 * ViewHolder
	 *
	 */
	private class FavoriteViewHolder {
		public TextView title;
	}
}
