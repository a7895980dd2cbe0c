/*
 * Binds message entries to review_list_item rows: sender icon or a default header image, then
 * name, time, content and an optional reply line. Rows are reused through a MessageReviewHolder
 * tag. setMessages swaps the list, and callers refresh the adapter afterwards. A null list counts
 * as empty.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.MessageInfo;

import java.util.List;

/**
 * 留言评论适配器
 */
public class MessageReviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MessageInfo> messages;

	public MessageReviewAdapter(Context context, List<MessageInfo> messages) {
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	public int getCount() {
		// A null list shows zero rows instead of failing, so the adapter can exist before messages
		// load.
		return ((messages == null) ? 0 : messages.size());
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfo info = messages.get(position);
		if (convertView == null) {
			// Inflating with no parent drops the root's layout_ attributes, and the list supplies
			// default params when it attaches the row.
			convertView = inflater.inflate(R.layout.review_list_item, null);
			MessageReviewHolder holder = new MessageReviewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.news_review_user_photo);
			holder.name = (TextView) convertView.findViewById(R.id.news_review_user_name);
			holder.time = (TextView) convertView.findViewById(R.id.news_review_time);
			holder.content = (TextView) convertView.findViewById(R.id.news_review_content);
			holder.reply = (TextView) convertView.findViewById(R.id.news_review_reply);
			convertView.setTag(holder);
		}
		
		// Read after the inflate branch so new and recycled rows share one binding path.
		MessageReviewHolder holder = (MessageReviewHolder) convertView.getTag();
		// Without an icon the header image is set explicitly, so a recycled row never keeps a
		// previous sender's photo.
		if (!StringUtils.isEmpty(info.getSendIcon())) {
			Images.load(
					"" + info.getSendIcon(),
					holder.photo);
		} else {
			holder.photo.setImageResource(R.drawable.icon_header);
		}
		holder.name.setText(info.getSendName());
		holder.time.setText(info.getSendTime());
		holder.content.setText(info.getContent());
		// The reply line appears only when reply content is non-empty, e.g. a message with no
		// answer collapses the line entirely.
		if (!StringUtils.isEmpty(info.getReplyContent())) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.reply.setText(""+info.getReplyContent());
		} else {
			// recycled rows must not keep a previous reply
			holder.reply.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	public void setMessages(List<MessageInfo> messages) {
		this.messages = messages;
	}

	/**
	 * Holds the five child views of one row; every field is set for each inflated row.
	 */
	private class MessageReviewHolder {
		public ImageView photo;
		public TextView name;
		public TextView time;
		public TextView content;
		public TextView reply;
	}

}
