/*
 * Renders department entries as rows of a LoadMoreAdapter: icon, name, intro and address. The list
 * is passed to the superclass and also kept here as items2, which is what getItemView reads from.
 * setItems2 replaces only this local reference and leaves whatever was handed to the superclass
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.DepartmentItem;

import java.util.List;

/**
 * 部门列表的适配器
 */
public class DepartmentAdapter extends LoadMoreAdapter<DepartmentItem> {

    private Context context;
    /**
     * Row data for getItemView; a position is used directly as an index here, so this list must
     * hold at least as many entries as the rows the superclass asks for.
     */
    List<DepartmentItem> items2;

    public DepartmentAdapter(Context context, List<DepartmentItem> items, AdapterContext adapterContext) {
        super(context, items, adapterContext);

        this.context = context;
        this.items2 = items;
    }

    public void setItems2(List<DepartmentItem> items2) {
        this.items2 = items2;
    }

    /**
     * Called by the superclass for each data row. A holder is created once per newly inflated view
     * and read back from the tag when a view is recycled.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        DepartmentHolder holder = null;

        if (convertView == null) {
            holder = new DepartmentHolder();

            // Inflating with no parent drops the root's layout_ attributes, and the list supplies
            // default params when it attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.department_listitem, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.department_list_item_icon);
            holder.company = (TextView) convertView.findViewById(R.id.department_list_item_company);
            holder.intro = (TextView) convertView.findViewById(R.id.department_list_item_intro);
            holder.range = (TextView) convertView.findViewById(R.id.department_list_item_range);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentHolder) convertView.getTag();
        }
        // Every field is rebound on each call, so a recycled row shows only the current
        // department's text.
        final DepartmentItem item = items2.get(position);
        holder.company.setText(item.getName());
        holder.intro.setText(item.getCompanyIntro());
        holder.range.setText(item.getAddress());

        // The icon is reloaded on every bind, so a recycled row replaces the previous department's
        // image; icon_default is passed as the drawable argument.
        Images.load("" + item.getImg(), holder.icon, R.drawable.icon_default);

        return convertView;
    }

    static class DepartmentHolder {
        public ImageView icon;
        public TextView company;

        public TextView intro;

        public TextView range;

    }

}
