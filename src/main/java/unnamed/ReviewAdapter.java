/*
 * Binds Review entries to review_list_item rows showing user name, time and content. Rows are
 * reused through a ReviewHolder tag. setReviews swaps the list, and a null list counts as empty.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.Review;

import java.util.List;

/**
 * 评论的适配器
 */
public class ReviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Review> reviews;

	/**
	 * 构造函数
	 */
	public ReviewAdapter(Context context, List<Review> reviews) {
		inflater = LayoutInflater.from(context);
		this.reviews = reviews;
	}	

	/** 获得集合数目  */
	public int getCount() {
		// A null list reports zero rows, so the adapter can be set before reviews load.
		return reviews == null ? 0 : reviews.size();
	}
	/** 获得当前对象 */
	public Object getItem(int position) {
		return position;
	}
	/** 获得当前id */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A holder is created once per inflated view; every later bind reads it back from the tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Review review = reviews.get(position);
		if (convertView == null) {
			// Inflating with no parent drops the root's layout_ attributes, and the list supplies
			// default params when it attaches the row.
			convertView = inflater.inflate(R.layout.review_list_item, null);
			ReviewHolder holder = new ReviewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.news_review_user_photo);
			holder.name = (TextView) convertView.findViewById(R.id.news_review_user_name);
			holder.time = (TextView) convertView.findViewById(R.id.news_review_time);
			holder.content = (TextView) convertView.findViewById(R.id.news_review_content);
			convertView.setTag(holder);
		}

		// Name, time and content are rebound on every call, so recycled rows show only the current
		// review.
		ReviewHolder holder = (ReviewHolder) convertView.getTag();
		holder.name.setText(review.getUserName());
		holder.time.setText(review.getAddtime());
		holder.content.setText(review.getContent());
		return convertView;
	}
	/**
	 * Callers need notifyDataSetChanged afterwards for the list to show the new reviews.
	 */
	public void setReviews(List<Review> reviews) {
		this.reviews = reviews;
	}
	/**
	 * Caches one row's child views, including the photo view, so rebinding skips findViewById.
	 */
	private class ReviewHolder {
		public ImageView photo;
		public TextView name;
		public TextView time;
		public TextView content;
	}

}
