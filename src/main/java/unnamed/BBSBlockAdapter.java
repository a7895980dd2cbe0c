/*
 * Lists forum categories, each with a collect toggle icon, and keeps every row's collect state in
 * step with requests made through a CollectLoader that reports back to this adapter. An empty
 * isCollect value means not collected; any other value is kept and later handed to delCollect.
 * When the user is logged in, a tap starts the add or delete request and shows a loading message.
 * The callback hides that message, updates the category at the loader's stored position and
 * redraws the list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSCategory;

import java.util.List;

public class BBSBlockAdapter extends BaseAdapter implements RequestCallback {

    private MyActivity activity;

    private List<BBSCategory> categories;

    /**
     * Built with this adapter as its callback, so onRequestSuccess and onRequestFailure below
     * receive the loader's results.
     */
    private CollectLoader presenter;

    public BBSBlockAdapter(MyActivity activity, List<BBSCategory> categories) {
        this.activity = activity;
        this.categories = categories;

        this.presenter = new CollectLoader(this);

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and 0; row data is read straight from the categories list in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockHolder holder;
        if (convertView == null) {
            holder = new BlockHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.bbs_block_list_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.bbs_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.bbs_title);

            convertView.setTag(holder);
        } else {
            holder = (BlockHolder) convertView.getTag();
        }

        final BBSCategory category = this.categories.get(position);
        // The icon and its listener are both reset on each bind, because a recycled row may have
        // held a category in the other state.
        if (TextUtils.isEmpty(category.getIsCollect())) {
            holder.icon.setImageResource(R.drawable.ic_collect);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request and the loading message only start when LoginChecker reports a
                    // login. The row position is handed to the loader, and the callback reads it
                    // back.
                    if (LoginChecker.isLoggedIn(activity)) {
                        presenter.addCollect(category.getId(), position);
                        activity.showLoadingMessage(true, "正在提交……");
                    }
                }
            } );
        } else {
            holder.icon.setImageResource(R.drawable.ic_collected);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginChecker.isLoggedIn(activity)) {
                        // The stored isCollect value, not the category id, names the collect
                        // record to delete.
                        presenter.delCollect(category.getIsCollect(), position);
                        activity.showLoadingMessage(true, "正在提交……");
                    }
                }
            });
        }
        holder.titleView.setText(category.getTitle());
        return convertView;
    }

    @Override
    public void onRequestSuccess(int action) {
        activity.showLoading(false);
        // Action 0 follows an add: the row takes the collect status the loader now holds, so it
        // shows as collected on redraw. Action 1 follows a delete: an empty string marks it as not
        // collected again. Any other action changes no data but still redraws.
        switch (action) {
            case 0:
                this.categories.get(presenter.getPosition()).setIsCollect(presenter.getCollectStatus());
                break;

            case 1:
                this.categories.get(presenter.getPosition()).setIsCollect("");
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRequestFailure(String errorMsg, int errorCode) {
        ToastUtil.show(activity.getApplicationContext(), "");
        // Hides the loading state after the toast.
        activity.showLoading(false);
    }

    /**
     * Child views of one row, kept in its tag.
     */
    class BlockHolder {
        ImageView icon;
        TextView titleView;
    }
}
