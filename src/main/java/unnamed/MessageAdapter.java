/*
 * Shows message rows in two layouts: the receive layout for entries whose type is "2", and the
 * send layout for all others. getItemViewType picks the layout, and getViewTypeCount tells the
 * list there are two kinds, so it recycles each kind separately. getView either inflates the
 * matching layout and stores a holder as its tag, or takes the holder from a recycled view. It
 * then binds send time, sender and content, and shows or hides the reply fields. setMessages swaps
 * the backing list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.MessageInfo;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<MessageInfo> messages;
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param messages 数据集
	 */
	public MessageAdapter(Context context, List<MessageInfo> messages) {
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}
	
	/**
	 * Only replaces the reference. The list on screen changes after notifyDataSetChanged is
	 * called.
	 */
	public void setMessages(List<MessageInfo> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type "2" maps to view type 1 (receive layout), and anything else to 0 (send layout).
		// getType must not return null, or equals throws NullPointerException.
		return messages.get(position).getType().equals("2") ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 and 1, so that any convertView handed
		// to getView was built for the same type.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call sets only one of these two holders, the one for this position's type. Both use
		// the MessageViewHolder class.
		MessageViewHolder sendHolder = null;
		MessageViewHolder receiveHolder = null;
		MessageInfo message = messages.get(position);
		int type = getItemViewType(position);
		
		if (convertView == null) {
			switch (type) {
				case 0:
					// Inflated with a null root, so layout attributes on the layout's root element
					// are not applied.
					convertView = inflater.inflate(R.layout.user_message_item_send, null);
					sendHolder = new MessageViewHolder();
					sendHolder.sendTime = (TextView) convertView
							.findViewById(R.id.user_list_messagelist_sendTime);
					sendHolder.sendName = (TextView) convertView
							.findViewById(R.id.user_list_messagelist_sendName);
					sendHolder.sendContent = (TextView) convertView
							.findViewById(R.id.user_list_messagelist_sendContent);
					sendHolder.recvName = (TextView) convertView
							.findViewById(R.id.user_list_messagelist_recvName);
					sendHolder.replyTime = (TextView) convertView
							.findViewById(R.id.user_list_messagelist_replyTime);
					sendHolder.replyContent = (TextView) convertView
							.findViewById(R.id.user_list_messagelist_replyContent);
					convertView.setTag(sendHolder);
					break;
				case 1:
					// Both layouts use the same view ids, so the same lookups fill either holder.
					convertView = inflater.inflate(R.layout.user_message_item_receive, null);
					receiveHolder = new MessageViewHolder();
					receiveHolder.sendTime = (TextView) convertView
					.findViewById(R.id.user_list_messagelist_sendTime);
					receiveHolder.sendName = (TextView) convertView
					.findViewById(R.id.user_list_messagelist_sendName);
					receiveHolder.sendContent = (TextView) convertView
					.findViewById(R.id.user_list_messagelist_sendContent);
					receiveHolder.recvName = (TextView) convertView
					.findViewById(R.id.user_list_messagelist_recvName);
					receiveHolder.replyTime = (TextView) convertView
					.findViewById(R.id.user_list_messagelist_replyTime);
					receiveHolder.replyContent = (TextView) convertView
					.findViewById(R.id.user_list_messagelist_replyContent);
					convertView.setTag(receiveHolder);
					break;
			}
		} else {
			switch (type) {
				case 0:
					sendHolder = (MessageViewHolder) convertView.getTag();
					break;
				case 1:
					receiveHolder = (MessageViewHolder) convertView.getTag();
					break;
			}
		}
		switch (type) {
			case 0:
				sendHolder.sendTime.setText(message.getSendTime());
				sendHolder.sendName.setText(message.getSendName());
				sendHolder.sendContent.setText(message.getContent());
				// A null or empty reply time hides receiver name, reply time and reply content.
				// Otherwise they are shown again, because a recycled row may have hidden them.
				// Their texts are set in both cases.
				if (message.getReplyTime() == null || message.getReplyTime().equals("")) {
					sendHolder.recvName.setVisibility(View.GONE);
					sendHolder.replyTime.setVisibility(View.GONE);
					sendHolder.replyContent.setVisibility(View.GONE);
				} else {
					sendHolder.recvName.setVisibility(View.VISIBLE);
					sendHolder.replyTime.setVisibility(View.VISIBLE);
					sendHolder.replyContent.setVisibility(View.VISIBLE);
				}
				sendHolder.recvName.setText(message.getRecvName());
				sendHolder.replyTime.setText(message.getReplyTime());
				sendHolder.replyContent.setText(message.getReplyContent());
				break;
			case 1:
				// Same binding as the send case, applied to the receive layout's views.
				receiveHolder.sendTime.setText(message.getSendTime());
				receiveHolder.sendName.setText(message.getSendName());
				receiveHolder.sendContent.setText(message.getContent());
				if (message.getReplyTime() == null || message.getReplyTime().equals("")) {
					receiveHolder.recvName.setVisibility(View.GONE);
					receiveHolder.replyTime.setVisibility(View.GONE);
					receiveHolder.replyContent.setVisibility(View.GONE);
				} else {
					receiveHolder.recvName.setVisibility(View.VISIBLE);
					receiveHolder.replyTime.setVisibility(View.VISIBLE);
					receiveHolder.replyContent.setVisibility(View.VISIBLE);
				}
				receiveHolder.recvName.setText(message.getRecvName());
				receiveHolder.replyTime.setText(message.getReplyTime());
				receiveHolder.replyContent.setText(message.getReplyContent());
				break;
		}
		return convertView;
	}
	
	private class MessageViewHolder {
		public TextView sendTime;
		public TextView sendName;
		public TextView sendContent;
		public TextView recvName;
		public TextView replyTime;
		public TextView replyContent;
	}
}
