/*
 * Lists buy-side deal entries, one row per DealBuyGoods showing title, city, price and quantity,
 * with a holder cached in each row's tag so rows reuse their child views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealBuyGoods;

import java.util.List;

public class DealBuyAdapter extends BaseAdapter{

	/**LayoutInflater*/
	protected LayoutInflater inflater;
	
	/**内容集合*/
    private List<DealBuyGoods> goods;
    
	public DealBuyAdapter(Context context, List<DealBuyGoods> objs) {
	    this.inflater = LayoutInflater.from(context);
	    this.goods = objs;      
	}	
	
    @Override
    public int getCount() {
        // Read from the list on every call, so changes to the shared list appear after
        // notifyDataSetChanged.
        return goods.size();
    }
    
    @Override
    public Object getItem(int position) {
        // getItem returns the position itself rather than the DealBuyGoods, and the id is also the
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before the view is prepared; both the new and the recycled path fill
        // the same holder fields below.
        DealBuyGoods item = goods.get(position);
        DealBuyHolder holder = null;        
        if (convertView == null) {
            holder = new DealBuyHolder();
            convertView = inflater.inflate(R.layout.deal_buy_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.deal_buy_product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.deal_buy_price);
            holder.addressView = (TextView) convertView.findViewById(R.id.deal_buy_addr);
            holder.numView = (TextView) convertView.findViewById(R.id.deal_buy_product_num);
            convertView.setTag(holder);            
        } else {
            holder = (DealBuyHolder) convertView.getTag();
        }
        
        holder.nameView.setText(item.getTitle());
        holder.addressView.setText(item.getCity());
        // Price and quantity are concatenated with "" to make text. If they are numbers, this
        // keeps setText(int) from reading them as string resource ids.
        holder.priceView.setText(item.getPrice() + "");
        holder.numView.setText(item.getNum() + "");
        return convertView;
    }
    
    /**
     * Child views of one row, kept in its tag.
     */
    class DealBuyHolder {
        TextView nameView;
        TextView addressView;
        TextView priceView;
        TextView numView;
    }
}
