/*
 * Lists recommended companies on the home screen in one of two row styles chosen by the classify
 * string. Style A rows use item_enterprise and show the title, credit rating, address and the img2
 * image. Style B rows use item_enterprise_b and show the title and the img image. Any other string
 * uses item_enterprise but binds only the title. Views are recycled through a ViewHolder kept in
 * the tag.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeEnterprise;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ClassifyFragment;

import java.util.List;

/**
 * "首页"中推荐的企业条目
 */
public class HomeEnterpriseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<HomeEnterprise> items;

    /**
     * Compared with the string forms of ClassifyStyle A and B; it is fixed for the adapter's
     * lifetime, so every recycled view matches the current style.
     */
    private String classify;

    public HomeEnterpriseAdapter(Context context, List<HomeEnterprise> items, String classify) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.classify = classify;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, since hasStableIds is left at the BaseAdapter default of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeEnterprise item = items.get(position);
        if (convertView == null) {
            ViewHolder vh = new ViewHolder();

            // level and address are looked up only for style A; the other layouts leave them null,
            // which is why binding reads them only in the style A branch.
            if (classify.equals(ClassifyFragment.ClassifyStyle.A.toString())) {
                convertView = inflater.inflate(R.layout.item_enterprise, parent, false);
                vh.level = (TextView) convertView.findViewById(R.id.enterprise_level);
                vh.address = (TextView) convertView.findViewById(R.id.enterprise_address);
            } else if (classify.equals(ClassifyFragment.ClassifyStyle.B.toString())) {
                convertView = inflater.inflate(R.layout.item_enterprise_b, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_enterprise, parent, false);
            }
            vh.image = (ImageView) convertView.findViewById(R.id.enterprise_img);
            vh.title = (TextView) convertView.findViewById(R.id.enterprise_title);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        vh.title.setText(item.getName());

        if (classify.equals(ClassifyFragment.ClassifyStyle.A.toString())) {
            vh.level.setText(item.getCredit_rating());
            vh.address.setText(item.getAddress());
            // When StringUtils.isEmpty reports the path empty, no load starts and the image view
            // is left as it was.
            if (!StringUtils.isEmpty(item.getImg2())) {

                com.norrolio.arad.Arad.Images.load("" + item.getImg2(), vh.image);
            }
        } else if (classify.equals(ClassifyFragment.ClassifyStyle.B.toString())) {
            if (!StringUtils.isEmpty(item.getImg())) {

                com.norrolio.arad.Arad.Images.load("" + item.getImg(), vh.image);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView image;

        TextView title;

        // 企业等级
        TextView level;

        // 企业地址
        TextView address;

    }

}
