/*
 * Binds a two-level shopping cart list. Each group is a CartItem shown by its company name, and
 * its children are that item's products, each row showing an image, name, price text, a quantity
 * stepper and a selection checkbox. Ticking a checkbox writes the selected flag into the bound
 * Product and calls the CartChangeListener. Changing the quantity writes cartNum into the Product
 * and asks the owning CartFragment2 to update its total. Both handlers reach their product through
 * state that is refreshed on every bind, so a recycled row always acts on the product it currently
 * shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.CartItem;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.CartFragment2;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.InDeNumber;

import java.util.List;

public class CartExpandableAdapter extends BaseExpandableListAdapter{

    private CartFragment2 cartFragment;
    /**
     * Group list shared with the caller; a null list yields zero groups, and children are read
     * from each group's product list.
     */
    private List<CartItem> groups;
    private Context context;
    private CartChangeListener listener;

    /**
     * Swaps the list without notifying; the list redraws only after notifyDataSetChanged is called
     * on this adapter.
     */
    public void setGroups(List<CartItem> groups) {
        this.groups = groups;
    }

    public CartExpandableAdapter(CartFragment2 fragment, CartChangeListener listener, List<CartItem> groups) {

        this.groups = groups;
        // The context is taken from the fragment's activity at construction, so the fragment has
        // to be attached by then.
        this.context = fragment.getActivity();
        this.cartFragment = fragment;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups==null?0:groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose product list is null counts as having no children.
        return groups.get(groupPosition).getProducts()==null?0:groups.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        if(convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_group_item,parent,false);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.title.setText(groups.get(groupPosition).getCompanyName());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_shoppingcart_item, null);
            final ChildViewHolder holder=new ChildViewHolder();
            holder.image =(ImageView) convertView.findViewById(R.id.shoppingcart_item_img);
            holder.name =(TextView) convertView.findViewById(R.id.shoppingcart_item_name);
            holder.price =(TextView) convertView.findViewById(R.id.shoppingcart_item_price);
            holder.describe =(TextView) convertView.findViewById(R.id.shoppingcart_item_describe);
            holder.number =(InDeNumber) convertView.findViewById(R.id.shoppingcart_item_number);
            holder.tag = (ImageView) convertView.findViewById(R.id.shopping_cart_tag);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.shopping_cart_check);
            // The listener is created once per inflated row, so it reads the product from the
            // checkbox tag instead of capturing one, and serves whatever product the recycled row
            // shows next.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    Product item = (Product) holder.checkBox.getTag();
                    item.setSelected(buttonView.isChecked());

                    listener.onCartChanged();
                }
            });

            convertView.setTag(holder);
            // The tag is refreshed on both branches before the checked state is set below, because
            // setChecked can fire the listener, which must then act on this row's product and not
            // on the one the view showed before.
            holder.checkBox.setTag(groups.get(groupPosition).getProducts().get(childPosition));
        } else {
            ChildViewHolder holder=(ChildViewHolder) convertView.getTag();
            holder.checkBox.setTag(groups.get(groupPosition).getProducts().get(childPosition));
        }

        ChildViewHolder holder =(ChildViewHolder) convertView.getTag();

        if (groups.get(groupPosition).getProducts() != null) {
            final Product product = groups.get(groupPosition).getProducts().get(childPosition);

            holder.name.setText(product.getProductName());
            Images.load(""+product.getPhoto(), holder.image);

            // When isStandard is empty, the price slot shows the mallImgFour text and the
            // description joins mallImgThree with mallImgTwo; otherwise the numeric price is shown
            // and the description is cleared.
            if (product.getIsStandard().equals("")){
                holder.price.setText(product.getMallImgFour());
                holder.describe.setText(product.getMallImgThree() + "" + product.getMallImgTwo());
            }else {
                holder.price.setText(String.valueOf(product.getPrice()));
                holder.describe.setText(null);
            }
            // A stored quantity of zero is shown as one; the product's cartNum stays zero until
            // the stepper reports a change.
            holder.number.setNum(product.getCartNum()==0?1:product.getCartNum());
            // A new listener replaces the old one on every bind, so the captured product matches
            // this row; a change sets cartNum first and then recalculates the fragment's total.
            holder.number.setListener(new InDeNumber.NumChangeListener() {
                @Override
                public void onNumChanged(int number) {

                    product.setCartNum(number);
                    cartFragment.updateTotal();
                }
            });
            holder.tag.setVisibility(View.GONE);

            // When this state differs from the recycled checkbox's state, the selection handler
            // fires during binding, writes the same value back and calls onCartChanged.
            holder.checkBox.setChecked(groups.get(groupPosition).getProducts().get(childPosition).isSelected());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {

        TextView title;
    }

    private class ChildViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;
        public TextView describe;
        public InDeNumber number;
        public CheckBox checkBox;
        public ImageView tag;
    }

    /**
     * Callback fired after each checkbox change has been written into its product.
     */
    public interface CartChangeListener {

        public void onCartChanged();
    }
}
