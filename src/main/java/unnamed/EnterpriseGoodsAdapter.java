/*
 * Lists a company's goods in a ListView. One status footer row is appended when a load-state
 * object is supplied, the list is non-empty, and that object reports it can refresh or load more.
 * Positions below the item count are goods rows of view type 0; the one position past them is the
 * footer, type 1, which is disabled, has id -1 and no item. Goods rows bind name, company name and
 * image, and show the price depending on a global AppData flag.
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
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseGoods;

import java.util.List;

/**
 * 企业商品列表的适配器
 */
public class EnterpriseGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<EnterpriseGoods> items;

    /**
     * May be null, in which case getCount never adds the footer slot.
     */
    private AdapterContext loadState;

    public EnterpriseGoodsAdapter(Context context, List<EnterpriseGoods> items, AdapterContext loadState) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.loadState = loadState;
    }

    /**
     * 设置列表项数据
     * @param items
     */
    public void setItems(List<EnterpriseGoods> items) {
        // Replaces the backing list without notifying; call notifyDataSetChanged afterwards.
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    /**
     * Two types let the ListView recycle footer and goods views separately, so a footer is never
     * passed in as convertView for a goods row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        else {
            if (loadState == null)
                return items.size();
            else if (items.size() == 0)
                return 0;

            // With 3 goods and canRefresh true the count is 4, and position 3 becomes the footer
            // through getItemViewType.
            return items.size()
                    + (loadState.canRefresh() || loadState.canLoadMore() ? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position) == 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The footer returns -1; goods rows use the item's hashCode, which backs the hasStableIds
        // answer.
        return getItemViewType(position) == 0 ? items.get(position).hashCode()
                : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reached only when getCount added a footer slot, so loadState is non-null here.
        if (getItemViewType(position) == 1) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_item_stream_status
                        , parent, false);
            if (loadState.canLoadMore()) {

            }
        } else {
            EnterpriseGoods item = items.get(position);

            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                // A null root means the inflated row ignores its root layout_ parameters, unlike
                // the footer, which passes parent with attachToRoot false.
                convertView = inflater.inflate(R.layout.enterprise_goods_list_item, null);

                // 商品图片
                vh.image = (ImageView) convertView.findViewById(R.id.enterprise_item_image);

                // 商品名称
                vh.name = (TextView) convertView.findViewById(R.id.enterprise_item_goods_name);

                // 商品价格
                vh.price = (TextView) convertView.findViewById(R.id.enterprise_item_price);

                // 商品分类
                vh.category = (TextView) convertView.findViewById(R.id.enterprise_item_goods_category);

                // 商品公司名称
                vh.company = (TextView) convertView.findViewById(R.id.enterprise_item_com_name);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.name.setText(item.getProductName());
            vh.company.setText(item.getCompanyName());
            // The price is shown only while the shared AppData flag is on, and GONE also frees its
            // space. Both branches run on every bind, so a recycled row never keeps the previous
            // visibility.
            if (AppData.getInstance().enabled) {
                vh.price.setVisibility(View.VISIBLE);
                vh.price.setText("" + item.getPrice());
            }else {
                vh.price.setVisibility(View.GONE);
            }
            // Loads the getSupImg value as a string into the image view, with icon_default as the
            // fallback.
            com.norrolio.arad.Arad.Images.load("" + item.getSupImg(), vh.image, R.drawable.icon_default);
        }

        return convertView;
    }

    class ViewHolder {

        /**
         * 商品图片
         */
        ImageView image;

        /**
         * 商品名称
         */
        TextView name;

        /**
         * 商品价格
         */
        TextView price;

        /**
         * 商品分类
         */
        TextView category;

        /**
         * 商品公司
         */
        TextView company;

    }

}
