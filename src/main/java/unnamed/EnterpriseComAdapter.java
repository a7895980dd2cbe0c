/*
 * Feeds a ListView with company rows and, when a load-state object is given and reports it can
 * refresh or load more, one trailing status footer. getCount decides whether that footer slot
 * exists. getItemViewType marks every position at or past the list size as the footer (type 1),
 * and isEnabled, getItem, getItemId and getView all branch on that type. Data rows reuse inflated
 * views through a ViewHolder kept in the view tag.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseCom;

import java.util.List;

/**
 * 企业列表适配器
 *
 */
public class EnterpriseComAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<EnterpriseCom> items;

    /**
     * Optional; when null, getCount never adds the footer slot.
     */
    private AdapterContext loadState;

    public EnterpriseComAdapter(Context context, List<EnterpriseCom> items, AdapterContext loadState) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.loadState = loadState;
    }

    /**
     * 设置列表项数据
     * @param items
     */
    public void setItems(List<EnterpriseCom> items) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
        // redraw.
        this.items = items;
    }

    /**
     * Returning false makes the ListView ask isEnabled for each row, which is how the footer is
     * kept unclickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0 ;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Data rows use each item's hashCode as the id and the footer uses -1.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取列表项数量
     */
    @Override
    public int getCount() {
        // Example: 5 items and a load state whose canLoadMore is true give 6, the sixth slot being
        // the footer; an empty list gives 0 even when a refresh is possible, so no lone footer
        // appears.
        if ( items == null)
            return 0;
        else {
            if (loadState == null)
                return items.size();
            else if ( items.size() == 0){
                return 0;
            }
            return items.size()
                    + (loadState.canRefresh() || loadState.canLoadMore() ? 1
                    : 0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position) == 0 ? items.get(position)
                : null;
    }

    /**
     * 返回列表项的id
     */
    @Override
    public long getItemId(int position) {
        return getItemViewType(position) == 0 ? items.get(position).hashCode()
                : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Footer slot: reached only when getCount added a position past the items, which needs a
        // non-null loadState; the footer layout is inflated once and then reused.
        if (getItemViewType(position) == 1) {
            if (convertView == null)
                convertView = inflater.inflate(
                        R.layout.list_item_stream_status, parent, false);
            if (loadState.canLoadMore()) {
            }
        }else {
            EnterpriseCom item = items.get(position);
            ViewHolder vh = null;
            if ( convertView == null){
                vh = new ViewHolder();
                // Two view types keep recycled footers out of this branch, so the tag cast below
                // always finds a ViewHolder.
                convertView = inflater.inflate(R.layout.enterprise_company_list_item, null);

                // 图片
                vh.image = (ImageView) convertView.findViewById(R.id.enterprise_image);

                //公司名称
                vh.name = (TextView) convertView.findViewById(R.id.enterprise_com_name);

                //公司分类信用
                vh.category = (TextView) convertView.findViewById(R.id.enterprise_category);

                vh.address = (TextView) convertView.findViewById(R.id.enterprise_addr);

                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.name.setText(item.getCompany());
            vh.category.setText(item.getCreditName());
            // For province "Zhejiang" and city "Hangzhou" the address reads "Zhejiang Hangzhou".
            vh.address.setText(item.getProvince() + " " +item.getCity());

            // The icon value is turned into a string and loaded into the image view, with
            // icon_default as the fallback drawable.
            com.norrolio.arad.Arad.Images.load("" + item.getIcon(), vh.image, R.drawable.icon_default);
        }
        return convertView;
    }

    class ViewHolder {

        /**
         * 图片
         */
        ImageView image;

        /**
         * 公司名称
         */
        TextView name;

        /**
         * 公司信用
         */
        TextView category;

        /**
         * 公司地址
         */
        TextView address;


    }
}
