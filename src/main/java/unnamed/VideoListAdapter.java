/*
 * Renders a list of video items as rows with a thumbnail, title and intro text. getView reuses
 * recycled rows through a ViewHolder stored in the view tag and creates one only for a new row. It
 * then fills the row from the item at that position.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.VideoItem;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, and its size and entries are read on each call.
     */
    private List<VideoItem> items;

    public VideoListAdapter(Context context, List<VideoItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VideoItem, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItem item = items.get(position);
        if(convertView == null) {
            // Inflated without a parent, so the row root's layout attributes are not applied.
            convertView = inflater.inflate(R.layout.video_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.video_textview_title);
            holder.content = (TextView) convertView.findViewById(R.id.video_textview_content);
            holder.image = (ImageView) convertView.findViewById(R.id.video_img);
            convertView.setTag(holder);
        }
        // Read for both new and recycled rows, so the same filling code serves both.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The empty-string prefix turns a null image path into the text "null".
        com.norrolio.arad.Arad.Images.load("" + item.getImgPath(), holder.image, R.drawable.icon_default);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getIntro());
        return convertView;
    }

    private class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView content;
    }
}
