/*
 * Shows news navigation categories as cells with an image and a title, taken from a list of
 * `NewsNav` entries. Each row is inflated once and its views are cached in a holder in the row's
 * tag, then rebound to the entry for the current position.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsNav;

import java.util.List;

public class NewsClassifyAdapter extends BaseAdapter {

    private List<NewsNav> navs;
    /**
     * Stored by the constructor but never read by any method of this adapter.
     */
    private String classifyTitle;
    private LayoutInflater inflater;

    public NewsClassifyAdapter(Context context, List<NewsNav> navs, String classifyTitle) {

        inflater = LayoutInflater.from(context);

        this.navs = navs;
        this.classifyTitle = classifyTitle;
    }

    @Override
    public int getCount() {
        return (navs == null) ? 0 : navs.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike `getCount`, this has no null guard, though `getCount` returns 0 for a null list,
        // so views do not request items in that case.
        return navs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_classify, parent, false);
            NewsClassifyViewHolder viewHolder = new NewsClassifyViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.news_classify_img);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_classify_title);
            convertView.setTag(viewHolder);
        }

        final NewsNav nav = navs.get(position);
        NewsClassifyViewHolder viewHolder = (NewsClassifyViewHolder) convertView.getTag();

        viewHolder.titleView.setText(nav.getName());

        // When there is no image URL the default icon is set explicitly, so a recycled cell does
        // not keep the previous entry's picture.
        if (!StringUtils.isEmpty(nav.getImg())) {
            Images.load(nav.getImg() + "", viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.icon_default);
        }

        return convertView;
    }

    static class NewsClassifyViewHolder {
        ImageView imageView;
        TextView titleView;
    }
}
