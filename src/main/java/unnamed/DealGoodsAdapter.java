/*
 * Lists deal goods with product name, company name, price and a network image, using Volley's
 * NetworkImageView with the shared Images.volleyLoader. The constructor sets up the inflater and
 * the list. getView fills each row through a holder cached in the row tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealGoods;

import java.util.List;

public class DealGoodsAdapter extends BaseAdapter {

    /** LayoutInflater */
    protected LayoutInflater inflater;

    /** 内容集合 */
    private List<DealGoods> goods;

    @Override
    public int getCount() {
        // Read on every call, so list changes show after notifyDataSetChanged.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, and the id is the position too.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealGoods item = goods.get(position);
        DealGoodsHolder holder = null;
        // Views are looked up once per inflated row; recycled rows read the holder back from the
        // tag.
        if (convertView == null) {
            holder = new DealGoodsHolder();
            convertView = inflater.inflate(R.layout.deal_goods_list_item, null);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.deal_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.deal_item_goods_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.deal_item_price);
            holder.categoryView = (TextView) convertView.findViewById(R.id.deal_item_goods_category);
            holder.companyView = (TextView) convertView.findViewById(R.id.deal_item_com_name);
            convertView.setTag(holder);
        } else {
            holder = (DealGoodsHolder) convertView.getTag();
        }

        holder.nameView.setText(item.getProductName());
        holder.companyView.setText(item.getCompanyName());
        // Concatenating with "" turns the price into text before setText.
        holder.priceView.setText(item.getPrice()+"");
        // The placeholder is set before the URL, so NetworkImageView has a default image to show
        // while the new image loads into a recycled row.
        holder.imageView.setDefaultImageResId(R.drawable.icon_default);
        // Concatenation makes the image value a String for setImageUrl.
        holder.imageView.setImageUrl(item.getSupImg() + "", Images.volleyLoader);
        return convertView;
    }

    public DealGoodsAdapter(Context context, List<DealGoods> objs) {
        this.inflater = LayoutInflater.from(context);
        this.goods = objs;
    }
    
    /**
     * Child views of one row, kept in its tag.
     */
    class DealGoodsHolder {
    	NetworkImageView imageView;
    	TextView nameView;
    	TextView categoryView;
    	TextView priceView;
    	TextView companyView;
    }
}
