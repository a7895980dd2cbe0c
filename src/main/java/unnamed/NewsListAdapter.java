/*
 * Lists NewsItem entries as rows with an image, a title and an intro. The news item layout is
 * inflated once per row view and its three views are cached in a holder. Each bind loads the image
 * path through Images.load with a default icon and sets the title and intro text.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsItem;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private List<NewsItem> items;
	private LayoutInflater inflater;

	public NewsListAdapter(Context context, List<NewsItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position index rather than the NewsItem, so callers that want the
		// item must look it up in the list they supplied.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsItem product = items.get(position);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.index_news_list_item, null);

			NewsItemHolder holder = new NewsItemHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.news_textview_title);
			holder.introView = (TextView) convertView
					.findViewById(R.id.news_textview_content);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.news_img_img);

			convertView.setTag(holder);
		}

		NewsItemHolder holder = (NewsItemHolder) convertView.getTag();
		// Prefixing "" makes a null path the string "null" instead of passing null to the loader.
		Images.load("" + product.getImgPath(), holder.imageView,
				R.drawable.icon_default);
		holder.titleView.setText(product.getTitle());
		holder.introView.setText(product.getIntro());

		return convertView;
	}

	private class NewsItemHolder {

		public ImageView imageView;
		public TextView titleView;
		public TextView introView;

	}

}
