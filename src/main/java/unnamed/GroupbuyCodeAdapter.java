/*
 * Lists group-buy codes, one text row per `GroupbuyCode`, using the usual inflate-once pattern
 * with a view holder stored in the row's tag. Only `getCount` and `getView` return real data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.GroupbuyCode;

import java.util.List;

public class GroupbuyCodeAdapter extends BaseAdapter {

    private Context context;

    List<GroupbuyCode> codes;

    public GroupbuyCodeAdapter(Context context, List<GroupbuyCode> codes) {

        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are drawn until a list is supplied.
        return (codes == null) ? 0 : codes.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null and `getItemId` always returns 0, so callers cannot look up a code
        // through the adapter's item accessors.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupbuyCodeViewHolder holder;

        // A holder is created only with a newly inflated view; a recycled view supplies the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new GroupbuyCodeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_code_list_item, parent, false);
            holder.codeView = (TextView) convertView.findViewById(R.id.groupbuy_code);

            convertView.setTag(holder);
        } else {
            holder = (GroupbuyCodeViewHolder) convertView.getTag();
        }

        final GroupbuyCode code = codes.get(position);

        holder.codeView.setText(code.getCode());

        return convertView;
    }

    class GroupbuyCodeViewHolder {
        TextView codeView;
    }
}
