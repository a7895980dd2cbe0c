/*
 * Displays collected forum categories in the favourites cell layout; tapping a cell's icon removes
 * that collection through a CollectLoader whose callbacks come back to this adapter. A successful
 * delete (action 1) removes the row at the loader's stored position and reloads the owning
 * BBSFavorFragment. Block fragments are not reloaded here. A failure shows the returned message
 * and hides the loading state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSFavorItem;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSFavorFragment;

import java.util.List;

public class BBSFavorListAdapter extends BaseAdapter implements RequestCallback {

    private MyActivity activity;

    private List<BBSFavorItem> items;

    /**
     * Built with this adapter as its callback for onRequestSuccess and onRequestFailure.
     */
    private CollectLoader presenter;

    private BBSFavorFragment fragment;

    public BBSFavorListAdapter(MyActivity activity, BBSFavorFragment fragment, List<BBSFavorItem> items) {
        this.activity = activity;
        this.items = items;

        this.presenter = new CollectLoader(this);

        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavorListHolder holder;
        if (convertView == null) {
            holder = new FavorListHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.bbs_favor_grad_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.bbs_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.bbs_title);
            convertView.setTag(holder);
        } else {
            holder = (FavorListHolder) convertView.getTag();
        }
        final BBSFavorItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Rebound on every bind so a recycled cell acts on its current item. The item id and row
        // position go to the loader, and the position is read back in onRequestSuccess.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delCollect(item.getId(), position);
                activity.showLoadingMessage(true, "正在提交……");
            }
        });
        return convertView;
    }

    @Override
    public void onRequestSuccess(int action) {
        activity.showLoading(false);
        // Only action 1 removes a row; any other action just hides loading and redraws.
        switch (action) {
            case 1:
                items.remove(presenter.getPosition());
                fragment.reload();
                notifyDataSetChanged();
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRequestFailure(String errorMsg, int errorCode) {
        // Shows the failure message returned with the request.
        ToastUtil.show(activity.getApplicationContext(), errorMsg);
        activity.showLoading(false);
    }

    class FavorListHolder {
        ImageView icon;
        TextView titleView;
    }
}
