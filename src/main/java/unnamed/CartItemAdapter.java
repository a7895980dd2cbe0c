/*
 * Binds a flat list of cart products to rows with an image, name, price text, quantity stepper and
 * selection checkbox. Checking a row stores the selected flag in its Product and calls the
 * CartChangeListener. Changing the quantity stores cartNum and asks the CartFragment to update its
 * total. The checkbox tag and the quantity listener are refreshed on every bind, so recycled rows
 * act on the product they currently show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.norrolio.arad.base.BaseFragment;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.CartFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.InDeNumber;

import java.util.List;

public class CartItemAdapter extends BaseAdapter{

    private List<Product> products;
    private LayoutInflater inflater;
    /**
     * Set only when the fragment passed in is a CartFragment; quantity changes call its
     * updateTotal.
     */
    private CartFragment cartFragment;
    private CartChangeListener listener;

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public CartItemAdapter(BaseFragment fragment, List<Product> products, CartChangeListener listener) {
        inflater = LayoutInflater.from(fragment.getActivity());
        this.products = products;

        if(fragment instanceof CartFragment)
            cartFragment = (CartFragment) fragment;

        this.listener = listener;
    }

    @Override
    public int getCount() {

        return products==null?0:products.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the position itself rather than the product.
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView =inflater.inflate(R.layout.home_shoppingcart_item, null);
            final ViewHolder holder=new ViewHolder();
            holder.image =(ImageView) convertView.findViewById(R.id.shoppingcart_item_img);
            holder.name =(TextView) convertView.findViewById(R.id.shoppingcart_item_name);
            holder.price =(TextView) convertView.findViewById(R.id.shoppingcart_item_price);
            holder.describe =(TextView) convertView.findViewById(R.id.shoppingcart_item_describe);
            holder.number =(InDeNumber) convertView.findViewById(R.id.shoppingcart_item_number);
            holder.tag = (ImageView) convertView.findViewById(R.id.shopping_cart_tag);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.shopping_cart_check);
            // Created once per inflated row, so it finds its product through the checkbox tag,
            // which each bind points at the current product.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    Product item = (Product) holder.checkBox.getTag();
                    item.setSelected(buttonView.isChecked());

                    listener.onCartChanged();
                }
            });

            convertView.setTag(holder);
            // The tag is set on both branches before setChecked below, since a state change there
            // fires the handler, which then writes to the tag's product.
            holder.checkBox.setTag(products.get(position));
        } else {
            ViewHolder holder=(ViewHolder) convertView.getTag();
            holder.checkBox.setTag(products.get(position));
        }

        ViewHolder holder =(ViewHolder) convertView.getTag();

        if(products!=null){
            final Product product = products.get(position);

            holder.name.setText(product.getProductName());
            Images.load(""+product.getPhoto(), holder.image);

            // An empty isStandard selects the mallImgFour text as the price and joins mallImgThree
            // and mallImgTwo as the description; otherwise getPrice is shown and the description
            // cleared.
            if (product.getIsStandard().equals("")){
                holder.price.setText(product.getMallImgFour());
                holder.describe.setText(product.getMallImgThree() + "" + product.getMallImgTwo());
            }else {
                holder.price.setText(String.valueOf(product.getPrice()));
                holder.describe.setText(null);
            }
            // A zero quantity is displayed as one without changing the stored cartNum.
            holder.number.setNum(product.getCartNum()==0?1:product.getCartNum());
            // Replaced on every bind so the captured product belongs to this row.
            holder.number.setListener(new InDeNumber.NumChangeListener() {
                @Override
                public void onNumChanged(int number) {

                    product.setCartNum(number);
                    cartFragment.updateTotal();
                }
            });
            holder.tag.setVisibility(View.GONE);

            // If this differs from the recycled checkbox's state, the handler fires and calls
            // onCartChanged while binding.
            holder.checkBox.setChecked(products.get(position).isSelected());
        }

        return convertView;
    }

    private class ViewHolder{
        public ImageView image;
        public TextView name;
        public TextView price;
        public TextView describe;
        public InDeNumber number;
        public CheckBox checkBox;
        public ImageView tag;
    }

    public interface CartChangeListener {

        public void onCartChanged();
    }
}
