/*
 * Shows a user's favorites as list rows with a title, HTML-rendered content and a photo, and
 * routes delete taps back to the caller. `getView` builds a view holder once per inflated row and
 * then rebinds it for each position. Deletion is left to the listener: the adapter only reports
 * the row index. Changing the data through `setFavorites` does not refresh the list by itself.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.FavoriteInfo;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private List<FavoriteInfo> favorites;
    private LayoutInflater inflater;
    /**
     * Reuses the listener interface declared in `ProductManageAdapter`, and only its `onDelete`
     * callback is invoked here.
     */
    private ProductManageAdapter.OnProductActionListener listener;

    public FavoriteAdapter(Context context, List<FavoriteInfo> favorites, ProductManageAdapter.OnProductActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.favorites = favorites;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (favorites == null) ? 0 : favorites.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an `Integer`, not the `FavoriteInfo` at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final FavoriteInfo favorite = favorites.get(position);

        if (convertView == null) {

            // Inflated with a null parent, so the list's layout params are not applied to the
            // row's root while inflating.
            convertView = inflater.inflate(R.layout.user_favorite_item, null);
            FavoriteViewHolder viewHolder = new FavoriteViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.user_favorite_list_title);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.user_favorite_list_price);
            viewHolder.proContentView = (TextView) convertView.findViewById(R.id.user_favorite_list_content_pro);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.user_favorite_list_content);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.user_favorite_list_delete);
            viewHolder.labelImage = (ImageView) convertView.findViewById(R.id.user_favorite_list_img);
            viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.favorite_list_photo);
            convertView.setTag(viewHolder);
        }

        FavoriteViewHolder viewHolder = (FavoriteViewHolder) convertView.getTag();

        viewHolder.titleView.setText(favorite.getInfoName());
        // The content is parsed as HTML so that markup in the stored text is rendered rather than
        // shown as raw tags.
        viewHolder.contentView.setText(Html.fromHtml(favorite.getContent()));
        // Concatenating with an empty string turns a null path into the text "null" instead of
        // passing null, and `icon_default` is supplied as the placeholder image.
        Images.load(favorite.getImgPath() + "", viewHolder.photoImage, R.drawable.icon_default);

        // A new listener is attached on every bind, so a recycled row reports the position it is
        // currently showing rather than the one it was first built for.
        viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                listener.onDelete(position);
            }
        });

        if (favorite.getType() != null) {

            if (!favorite.getType().equals("")) {

                if (favorite.getType().equals("")) {

                    viewHolder.labelImage.setImageResource(R.drawable.label_favorite_news);
                } else if (favorite.getType().equals("")) {

                    viewHolder.contentView.setVisibility(View.GONE);
                    viewHolder.proContentView.setVisibility(View.VISIBLE);
                    viewHolder.priceView.setVisibility(View.VISIBLE);
                    viewHolder.proContentView.setText(favorite.getContent());
                    viewHolder.priceView.setText(favorite.getPrice());

                    viewHolder.labelImage.setImageResource(R.drawable.label_favorite_pro);
                } else if (favorite.getType().equals("")) {

                    viewHolder.labelImage.setImageResource(R.drawable.label_favorite_gy);
                } else if (favorite.getType().equals("")) {

                    viewHolder.labelImage.setImageResource(R.drawable.label_favorite_qg);
                } else if (favorite.getType().equals("")) {

                    viewHolder.labelImage.setImageResource(R.drawable.label_favorite_cp);
                }
            }
        }

        return convertView;
    }

    /**
     * Only swaps the list reference; the caller must call `notifyDataSetChanged` for the list to
     * redraw with the new data.
     */
    public void setFavorites(List<FavoriteInfo> favorites) {
        this.favorites = favorites;
    }

    /**
     * Caches the row's views so that `findViewById` runs only when a row is first inflated.
     */
    private class FavoriteViewHolder {

        public TextView deleteButton;
        public TextView titleView;
        public TextView contentView;

        public TextView priceView;
        public TextView proContentView;

        public ImageView photoImage;
        public ImageView labelImage;

    }
}
