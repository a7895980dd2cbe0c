/*
 * Shows image collections as rows of a thumbnail and a title. Row views are reused through an
 * ImageHolder stored as the view tag. getItem returns the ImageCollection itself, and
 * setCollections swaps the list in place of the old one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

import java.util.List;

/**
 * 适配器-图集列表
 */
public class ImageListAdapter extends BaseAdapter {

	private List<ImageCollection> collections;
	private Context context;

	public ImageListAdapter(Context context, List<ImageCollection> collections) {
		this.collections = collections;
		this.context = context;
	}
	
	/**
	 * Callers need notifyDataSetChanged afterwards for the list to redraw with the new entries.
	 */
	public void setCollections(List<ImageCollection> collections) {
		this.collections = collections;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		// New rows are inflated against the parent with attachToRoot false, so the parent's layout
		// params apply while the ListView still does the attaching.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_list_item, parent, false);
			holder = new ImageHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_item_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.image_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		ImageCollection collection = collections.get(position);
		
		// The image is reloaded on every bind, so a recycled row replaces the previous thumbnail;
		// icon_default is passed as the drawable argument.
		Images.load(""+collection.getImgPath(), holder.image,R.drawable.icon_default);
		holder.title.setText(collection.getTitle());

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; one is stored as the tag of each
	 * inflated row.
	 */
	public static class ImageHolder {
		public TextView title;
		public ImageView image;
	}

	@Override
	public int getCount() {
		// collections must be non-null; a null list throws here when the list first measures.
		return collections.size();
	}

	@Override
	public Object getItem(int position) {
		return collections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
