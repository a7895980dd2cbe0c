/*
 * Renders review rows (avatar, user name, text and date) for a list whose item storage, inflater
 * and load-more handling come from LoadMoreAdapter; this class supplies only the view for one
 * review at a given position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Review;

import java.util.List;

public class ReviewAdapter2 extends LoadMoreAdapter<Review>{

    public ReviewAdapter2(Context context, List<Review> reviews, AdapterContext listener) {
        super(context, reviews, listener);
    }

    private class ReviewViewHolder {

        public ImageView avatar;
        public TextView content;
        public TextView user;
        public TextView date;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        Review review = getItems().get(position);

        // Inflates and fills a holder only for new views; recycled views reuse their tagged
        // holder.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.video_comment_list_item, null);

            ReviewViewHolder holder = new ReviewViewHolder();
            holder.user = (TextView) convertView.findViewById(R.id.video_comment_user);
            holder.content = (TextView) convertView.findViewById(R.id.video_comment_content);
            holder.date = (TextView) convertView.findViewById(R.id.video_comment_date);
            holder.avatar = (ImageView) convertView.findViewById(R.id.video_comment_avatr);

            convertView.setTag(holder);
        }

        ReviewViewHolder holder = (ReviewViewHolder) convertView.getTag();

        // Every field is set on each bind so a recycled row keeps nothing from its previous
        // review; the avatar load also passes the video_avatr drawable.
        Images.load(""+review.getUserImg(), holder.avatar, R.drawable.video_avatr);
        holder.user.setText(review.getUserName());
        holder.content.setText(review.getContent());
        holder.date.setText(review.getAddtime());


        return convertView;
    }
}
