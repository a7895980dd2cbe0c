/*
 * Lists forum topics. Each row shows an image flag icon, title, author, read count, reply count
 * and creation time. Every row keeps its child views in a holder stored in its tag.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSTopic;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context context;

    private List<BBSTopic> topics;

    public TopicListAdapter(Context context, List<BBSTopic> objs) {
        this.context = context;
        this.topics = objs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and 0; row data comes straight from the topics list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        // Views are looked up once per inflated row; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bbs_topic_list_item, null);
            holder = new TopicHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.bbs_img);
            holder.userNameView = (TextView) convertView.findViewById(R.id.bbs_userName);

            holder.titleView = (TextView) convertView.findViewById(R.id.bbs_title);
            holder.readNumView = (TextView) convertView.findViewById(R.id.bbs_readNum);
            holder.commentNumView = (TextView) convertView.findViewById(R.id.bbs_commentNum);
            holder.timeView = (TextView) convertView.findViewById(R.id.bbs_time);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        BBSTopic topic = topics.get(position);
        // The icon appears only when the image flag is exactly "1". A null flag is checked first,
        // so equals is never called on null.
        if (topic.getImg() != null && topic.getImg().equals("1")) {
            holder.imageView.setImageResource(R.drawable.bbs_img_icon);

        } else {
            // A transparent drawable is set for every other value, which also clears an icon left
            // by a recycled row.
            holder.imageView.setImageResource(android.R.color.transparent);
        }
        holder.titleView.setText(topic.getTitle());
        holder.userNameView.setText(topic.getUser());
        // Read and reply counts are taken from getCheck and getReply.
        holder.readNumView.setText(topic.getCheck());
        holder.commentNumView.setText(topic.getReply());
        holder.timeView.setText(topic.getCreatetime());
        return convertView;
    }

    /**
     * Child views of one row, kept in its tag.
     */
    class TopicHolder {
        ImageView imageView;
        TextView userNameView;
        TextView commentNumView;
        TextView titleView;
        TextView readNumView;
        TextView timeView;
    }
}
