/*
 * Builds square album thumbnail cells for a grid, drawing each album's thumbnail from the same
 * list the base load-more adapter was given.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Album;

import java.util.List;

/**
 * 封装相册显示
 */
public class AlbumGridAdapter extends LoadMoreAdapter<Album> {
	private Context	context;
	private List<Album> albums;

	public AlbumGridAdapter(Context context, List<Album> items,AdapterContext ctx) {
		super(context, items,ctx);
		this.context = context;
		this.albums = items;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is created for every position and convertView is never reused, so each
		// call allocates a fresh cell.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		com.norrolio.arad.Arad.Images.load("" + albums.get(position).getThumbnails(), imageView,R.drawable.icon_default);
		// Each side is a quarter of the screen width less 10, using integer division; on a
		// 1080-pixel-wide screen that is 1080/4-10 = 260 by 260.
		imageView.setLayoutParams(new AbsListView.LayoutParams(com.norrolio.arad.Arad.Device.screenWidth()/4-10,
				com.norrolio.arad.Arad.Device.screenWidth()/4-10));
		return imageView;
	}
}
