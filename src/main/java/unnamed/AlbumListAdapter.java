/*
 * Renders album rows from the album_list_item layout, showing each album's image, name and image
 * count, and caches the row's child views in a holder kept as the view tag so recycled rows skip
 * the lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Album;

import java.util.List;

/**
 * 封装相册显示
 */
public class AlbumListAdapter extends LoadMoreAdapter<Album> {
	private Context	context;
	private List<Album> albums;

	public AlbumListAdapter(Context context, List<Album> items,AdapterContext ctx) {
		super(context, items,ctx);
		this.context = context;
		this.albums = items;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated without
		// attaching it to the parent and its three child views are looked up once and stored in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.album_list_item,parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.numView = (TextView) convertView.findViewById(R.id.num);
			
			convertView.setTag(holder);
		} else {
			// A recycled row must have been built by the branch above, otherwise this cast of the
			// tag fails.
			holder = (ViewHolder) convertView.getTag();
		}
		
		Album album = albums.get(position);
		
		com.norrolio.arad.Arad.Images.load("" + album.getImgPath(), holder.imageView,R.drawable.icon_default);
		holder.titleView.setText(album.getAlbumName());
		// The count is joined to an empty string so setText gets text and not an int, which
		// TextView would treat as a resource id.
		holder.numView.setText(album.getImgNum()+"");
		
		return convertView;
	}
	
	/**
	 * Holds the child views found at inflation time for reuse.
	 */
	class ViewHolder{
		ImageView imageView;
		TextView titleView;
		TextView numView;
	}
}
