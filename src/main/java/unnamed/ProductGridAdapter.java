/*
 * Lays out products in a list whose rows alternate between four-product and three-product rows, so
 * every seven products fill one pair of rows, optionally followed by a footer row. Row positions
 * map to product indices through getRowIndex and getFirstProductIndex. getItemViewType tells full
 * rows (even positions), short rows (odd positions) and the footer (past the last row) apart. The
 * AdapterContext decides whether the footer exists and whether it shows a spinner. Tapping a
 * product opens a detail screen chosen by the AppData enabled flag, which also hides prices when
 * off.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter{

    private List<Product> products;

    protected LayoutInflater inflater;

    /**
     * May be null; then the list never has a footer.
     */
    private AdapterContext listener;

    private Context context;

    public ProductGridAdapter(Context context, List<Product> products, AdapterContext listener) {
        inflater = LayoutInflater.from(context);
        this.products = products;
        this.listener = listener;
        this.context = context;
    }

    private class FullRowHolder {

        public RelativeLayout layout1;
        public ImageView image1;
        public TextView title1;
        public TextView price1;

        public RelativeLayout layout2;
        public ImageView image2;
        public TextView title2;
        public TextView price2;

        public RelativeLayout layout3;
        public ImageView image3;
        public TextView title3;
        public TextView price3;

        public RelativeLayout layout4;
        public ImageView image4;
        public TextView title4;
        public TextView price4;

    }

    private class HalfRowHolder {

        public RelativeLayout layout1;
        public ImageView image1;
        public TextView title1;
        public TextView price1;

        public RelativeLayout layout2;
        public ImageView image2;
        public TextView title2;
        public TextView price2;

        public RelativeLayout layout3;
        public ImageView image3;
        public TextView title3;
        public TextView price3;

    }

    /**
     * The row count is one past the row of the last product: 10 products end at index 9, which is
     * row 2, so there are three rows; an empty list has none.
     */
    private int getRowCount()
    {
        return products.size() == 0 ? 0 : getRowIndex(products.size() - 1) + 1;
    }

    // every block of seven products fills a row of four and a row of three
    private int getRowIndex(int productIndex)
    {
        // Whole blocks of seven give two rows each, and the remainder moves to the second row once
        // it reaches four: index 9 gives 1*2 + floor(2/4) = 2, index 11 gives 1*2 + floor(4/4) =
        // 3.
        return (int)(Math.floor((double)productIndex / 7) * 2 + Math.floor((double)(productIndex % 7) / 4));
    }

    private int getFirstProductIndex(int rowIndex)
    {
        // Integer division pairs rows into blocks: row 3 gives 3/2*7 = 7, the same start as row 2,
        // so a short row reads its products at offsets 4 to 6 from this index.
        return rowIndex / 2 * 7;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        // False because the footer row is disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Only product rows respond to taps; the footer does not.
        if(getItemViewType(position) == 0 || getItemViewType(position) == 1)
            return true;
        else
            return false;
    }

    @Override
    public int getViewTypeCount()
    {
        // Full row, short row and footer each get their own pool of recycled views.
        return 3;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position past the last product row is the footer; within the rows, even positions
        // hold four products and odd ones three, matching the block layout of getRowIndex.
        if(position >= getRowCount())
            return 2;
        else if(position % 2 == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public int getCount() {

        // A null list gives no rows, and without a listener there is never a footer.
        if(products != null) {
            if (listener == null)
                return getRowCount();
            else {
                // An empty list shows nothing, not even a footer; otherwise one footer row is
                // added while the listener reports it can load more or refresh.
                if(products.size() == 0)
                    return 0;
                else
                    return getRowCount() + ((listener.canLoadMore() || listener.canRefresh())?1:0);
            }
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        if((getItemViewType(position) == 0 || getItemViewType(position) == 1))
            return products.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {

        if ((getItemViewType(position) == 0 || getItemViewType(position) == 1))
            return products.get(position).hashCode();
        else
            return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Product product0 = null;
        Product product1 = null;
        Product product2 = null;
        Product product3 = null;
        Product product4 = null;
        Product product5 = null;
        Product product6 = null;

        // Both rows of a pair share this start index: full rows read p0 to p0+3 and short rows
        // p0+4 to p0+6, and any index at or beyond pMax leaves its product null so that slot is
        // hidden.
        int p0 = getFirstProductIndex(position);
        int pMax = products.size();

        // The footer reuses the recycled view if there is one, then hides the progress spinner
        // when the listener can refresh and shows it otherwise.
        if(getItemViewType(position) == 2)
        {
            View footer = null;

            if(convertView == null)
            {
                footer = inflater.inflate(R.layout.list_item_stream_status, parent, false);
            }
            else
            {
                footer = convertView;
            }

            if(listener.canRefresh()) {
                footer.findViewById(android.R.id.progress).setVisibility(View.GONE);
                ((TextView)footer.findViewById(android.R.id.text1)).setText("");
            }else {
                footer.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
                ((TextView)footer.findViewById(android.R.id.text1)).setText("");
            }

            return footer;
        }
        else if(getItemViewType(position) == 0)
        {
            // A recycled view of this type already carries a FullRowHolder in its tag, since the
            // list only passes back views of the same type.
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.shop_unnomallist_list_item1, parent, false);

                FullRowHolder holder = new FullRowHolder();
                holder.image1 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item1_imageView1);
                holder.image2 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item1_imageView2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item1_imageView3);
                holder.image4 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item1_imageView4);
                holder.title1 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_title1);
                holder.title2 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_title2);
                holder.title3 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_title3);
                holder.title4 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_title4);
                holder.price1 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_price1);
                holder.price2 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_price2);
                holder.price3 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_price3);
                holder.price4 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item1_price4);
                holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item1_layout1);
                holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item1_layout2);
                holder.layout3 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item1_layout3);
                holder.layout4 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item1_layout4);

                convertView.setTag(holder);
            }

            // With 10 products, row 2 starts at 7, so products 7, 8 and 9 fill three slots and the
            // fourth stays null.
            if(p0 < pMax) product0 = products.get(p0);
            if(p0+1 < pMax) product1 = products.get(p0+1);
            if(p0+2 < pMax) product2 = products.get(p0+2);
            if(p0+3 < pMax) product3 = products.get(p0+3);

            FullRowHolder holder = (FullRowHolder) convertView.getTag();

            // A missing product makes its slot INVISIBLE rather than GONE, so the remaining slots
            // keep their places in the row.
            if(product0 != null) {
                // Each slot loads one of the product's image fields (first and second slots
                // mallImgOne, third mallImgTwo, fourth mallImgThree), and its click passes that
                // same field to the detail screen.
                Images.load(""+product0.getMallImgOne(), holder.image1);
                holder.title1.setText(product0.getProductName());
                holder.price1.setText(product0.getPrice());
                holder.layout1.setVisibility(View.VISIBLE);

                // Copied into a final local so the click listener captures this product; the
                // listener is replaced each time a recycled row is bound.
                final Product item = product0;
                holder.layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgOne());
                    }
                });
            }
            else
                holder.layout1.setVisibility(View.INVISIBLE);

            if(product1 != null) {
                Images.load(""+product1.getMallImgOne(), holder.image2);
                holder.title2.setText(product1.getProductName());
                holder.price2.setText(product1.getPrice());
                holder.layout2.setVisibility(View.VISIBLE);

                final Product item = product1;
                holder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgOne());
                    }
                });
            }
            else
                holder.layout2.setVisibility(View.INVISIBLE);

            if(product2 != null) {
                Images.load(""+product2.getMallImgTwo(), holder.image3);
                holder.title3.setText(product2.getProductName());
                holder.price3.setText(product2.getPrice());
                holder.layout3.setVisibility(View.VISIBLE);

                final Product item = product2;
                holder.layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgTwo());
                    }
                });
            }
            else
                holder.layout3.setVisibility(View.INVISIBLE);

            if(product3 != null) {
                Images.load(""+product3.getMallImgThree(), holder.image4);
                holder.title4.setText(product3.getProductName());
                holder.price4.setText(product3.getPrice());
                holder.layout4.setVisibility(View.VISIBLE);

                final Product item = product3;
                holder.layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgThree());
                    }
                });
            }
            else
                holder.layout4.setVisibility(View.INVISIBLE);

            //隐藏价格
            if (!AppData.getInstance().enabled){
                // With the enabled flag off, all four price texts are removed from the layout.
                holder.price1.setVisibility(View.GONE);
                holder.price2.setVisibility(View.GONE);
                holder.price3.setVisibility(View.GONE);
                holder.price4.setVisibility(View.GONE);
            }
        }
        else if(getItemViewType(position) == 1)
        {
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.shop_unnomallist_list_item2, parent, false);

                HalfRowHolder holder = new HalfRowHolder();
                holder.image1 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item2_imageView1);
                holder.image2 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item2_imageView2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.shop_unnomallist_item2_imageView3);
                holder.title1 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item2_title1);
                holder.title2 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item2_title2);
                holder.title3 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item2_title3);
                holder.price1 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item2_price1);
                holder.price2 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item2_price2);
                holder.price3 = (TextView) convertView.findViewById(R.id.shop_unnomallist_item2_price3);
                holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item2_layout1);
                holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item2_layout2);
                holder.layout3 = (RelativeLayout) convertView.findViewById(R.id.shop_unnomallist_item2_layout3);

                convertView.setTag(holder);
            }

            // Short rows read products 4 to 6 of their block: with 13 products, row 3 starts at 7
            // and asks for indices 11, 12 and 13, of which only 11 and 12 exist.
            if(p0+4 < pMax) product4 = products.get(p0+4);
            if(p0+5 < pMax) product5 = products.get(p0+5);
            if(p0+6 < pMax) product6 = products.get(p0+6);

            HalfRowHolder holder = (HalfRowHolder) convertView.getTag();

            if(product4 != null) {
                Images.load(""+product4.getMallImgOne(), holder.image1);
                holder.title1.setText(product4.getProductName());
                holder.price1.setText(product4.getPrice());
                holder.layout1.setVisibility(View.VISIBLE);

                final Product item = product4;
                holder.layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgOne());
                    }
                });
            }
            else
                holder.layout1.setVisibility(View.INVISIBLE);


            if(product5 != null) {
                Images.load(""+product5.getMallImgOne(), holder.image2);
                holder.title2.setText(product5.getProductName());
                holder.price2.setText(product5.getPrice());
                holder.layout2.setVisibility(View.VISIBLE);

                final Product item = product5;
                holder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgOne());
                    }
                });
            }
            else
                holder.layout2.setVisibility(View.INVISIBLE);


            if(product6 != null) {
                // The third slot of a short row loads mallImgFour, and its click passes that same
                // field.
                Images.load(""+product6.getMallImgFour(), holder.image3);
                holder.title3.setText(product6.getProductName());
                holder.price3.setText(product6.getPrice());
                holder.layout3.setVisibility(View.VISIBLE);

                final Product item = product6;
                holder.layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(item.getId(), item.getMallImgFour());
                    }
                });
            }
            else
                holder.layout3.setVisibility(View.INVISIBLE);

            //隐藏价格
            if (!AppData.getInstance().enabled){
                // With the enabled flag off, the three price texts are removed from the layout.
                holder.price1.setVisibility(View.GONE);
                holder.price2.setVisibility(View.GONE);
                holder.price3.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    //打开商品详情页
    private void openProductDetail(String productId , String image){
        Intent intent;
        // The same flag that hides prices in the rows picks which of the two detail activities
        // opens.
        if (AppData.getInstance().enabled){
            intent =new Intent(context,ShopProductDetail2Activity.class);
        }else {
            intent =new Intent(context,ShopProductDetail2WhitoutActivity.class);
        }
        intent.putExtra("", productId);
        intent.putExtra("", image);

        // Starts the detail screen from the stored context and then plays the open transition, so
        // the context passed in must be an Activity or the cast fails.
        context.startActivity(intent);
        ActivityTransition.playOpenAnimation((Activity) context);
    }
}
