/*
 * Binds HomeClassify entries to rows in one of two layouts, chosen once by style. Style 0 shows an
 * image, the name and the subheader; any other value shows only the name. Each inflated row stores
 * a ClassifyHolder as its tag, so a recycled row skips findViewById. A null list counts as empty.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

	private List<HomeClassify> classifies;
	private LayoutInflater inflater;
	/**
	 * Fixed at construction, so every recycled view handed back has the same layout as the one
	 * this adapter inflates.
	 */
	private int style = 0;

	/**
	 * 构造函数
	 */
	public ClassifyAdapter(Context context, List<HomeClassify> classifies, int style) {
		inflater = LayoutInflater.from(context);
		this.classifies = classifies;
		this.style = style;
	}

	/** 获得集合数目 */
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before data arrives.
		return classifies == null ? 0 : classifies.size();
	}

	/** 获得当前对象 */
	public Object getItem(int position) {
		return position;
	}

	/** 获得当前id */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the layout branch because both layouts bind the name from it.
		HomeClassify item = classifies.get(position);
		if (style == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_classify_module, parent, false);

				ClassifyHolder holder = new ClassifyHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.classify_img);
				holder.name = (TextView) convertView
						.findViewById(R.id.classify_name);
				holder.intro = (TextView) convertView
						.findViewById(R.id.classify_tips);
				convertView.setTag(holder);
			}

			ClassifyHolder holder = (ClassifyHolder) convertView.getTag();
			// Visibility is set in both branches because a recycled row may still carry the state
			// of the entry it showed before.
			if (!StringUtils.isEmpty(item.getImg())) {
				holder.image.setVisibility(View.VISIBLE);

				Images.load(""
						+ item.getImg(), holder.image);
			} else {
				holder.image.setVisibility(View.GONE);
			}
			holder.name.setText(item.getName());
			holder.intro.setText(item.getSubheader());
		} else {
			// Any non-zero style lands here, e.g. 1 or 2 both use item_classify_second_module.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_classify_second_module, parent, false);

				// Only the name is looked up for this layout, so image and intro stay null in this
				// holder and must not be touched in this branch.
				ClassifyHolder holder = new ClassifyHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.classify_name);
				convertView.setTag(holder);
			}
			ClassifyHolder holder = (ClassifyHolder) convertView.getTag();
			holder.name.setText(item.getName());
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding a recycled row needs no lookups.
	 */
	private class ClassifyHolder {
		public ImageView image;
		public TextView name;
		public TextView intro;
	}

}
