/*
 * Fills a list of home categories, each row showing a name and an icon loaded from the category's
 * image value through Images.load. Row child views are kept in a static holder stored in the row
 * tag.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import java.util.List;

public class HomeClassifyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HomeClassify> classifies;

    public HomeClassifyAdapter(Context context, List<HomeClassify> classifies) {

        this.inflater = LayoutInflater.from(context);
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return classifies == null ? 0 : classifies.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the id, which is just the position, getItem returns the actual HomeClassify.
        return classifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeClassify classify = classifies.get(position);
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take layout params from
            // the parent, while the list itself adds the row.
            convertView = inflater.inflate(R.layout.type_list_item, parent, false);
            ClassifyHolder holder = new ClassifyHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.home_classify_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.home_classify_txt);

            convertView.setTag(holder);
        }

        ClassifyHolder holder = (ClassifyHolder) convertView.getTag();
        holder.nameView.setText(classify.getName());
        // Loading only starts when StringUtils.isEmpty reports a non-empty image value; the value
        // is turned into a String by concatenation.
        if (!StringUtils.isEmpty(classify.getImg())) {
            Images.load("" + classify.getImg(), holder.icon);
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ClassifyHolder {
        ImageView icon;
        TextView nameView;
    }
}
