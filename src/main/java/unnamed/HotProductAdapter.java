/*
 * Feeds the home page's hot-product list in one of five styles, A to E, chosen by a type string
 * fixed at construction and compared against HotProductsFragment.HotProductsStyle names. getCount
 * and getView both branch on that string. A, C, D and E bind one product per row, and D sizes its
 * image to the screen. B packs six products into each row, and the page helpers map a row to a
 * range of the list. showPriceTips shows or hides price views by AppData's enabled flag, and each
 * B cell's click goes through openProduct, which picks a detail activity by the same flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeProduct;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsFragment;

import java.util.List;

/**
 * 首页热门推荐--商品 Adapter
 *
 */
public class HotProductAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HomeProduct> products;
    /**
     * Must be non-null, because getCount and getView call equals on it. It never changes, so every
     * recycled view carries the holder class made by the same branch, and the casts hold.
     */
    private String type;
    /**
     * Also used to start activities in openProduct, which casts it to Activity.
     */
    private Context context;

    /**
     * 构造方法
     *
     * @param context
     * @param products 数据集
     * @param type     类型
     */
    public HotProductAdapter(Context context, List<HomeProduct> products, String type) {
        inflater = LayoutInflater.from(context);
        this.products = products;
        this.type = type;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Every branch below overwrites this initial 3.
        int count = 3;
        if (products == null) {
            count = 0;
        } else if (type.equals(HotProductsFragment.HotProductsStyle.B.toString())) {
            // Style B counts rows of six. For example, 13 products give getPageCount() = 3. An
            // empty non-null list still gives 1 row, and getView hides all six of its cells.
            count = getPageCount();
        } else if (type.equals(HotProductsFragment.HotProductsStyle.E.toString())) {
            // Style E shows at most three rows: 5 products give 3 rows, and 2 products give 2.
            if (products.size() > 3) {
                count = 3;
            } else {
                count = products.size();
            }
        } else {
            count = products.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // In style B the position is a row index, so this returns the product whose list index
        // equals the row number, not the row's six products.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Style A shows one product per row with title, company, price and image. Its holder
        // leaves priceTips null, so showPriceTips toggles only the price.
        if (type.equals(HotProductsFragment.HotProductsStyle.A.toString())) {
            HomeProduct product = null;
            if (convertView == null) {
                // Inflating against parent without attaching keeps the row root's layout
                // attributes.
                convertView = inflater.inflate(R.layout.item_product, parent, false);
                ProductViewHolder holder = new ProductViewHolder();
                holder.productImage = (ImageView) convertView.findViewById(R.id.product_img);
                holder.productTitle = (TextView) convertView.findViewById(R.id.product_title);
                holder.productCompany = (TextView) convertView.findViewById(R.id.product_enterprise);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                convertView.setTag(holder);
            }
            product = products.get(position);
            ProductViewHolder vh = (ProductViewHolder) convertView.getTag();
            vh.productTitle.setText(product.getName());
            // Concatenation hands setText a String whatever getPrice returns. A null reference
            // would show as the text null.
            vh.productPrice.setText("" + product.getPrice());
            vh.productCompany.setText(product.getCompany());

            // When StringUtils.isEmpty reports the path empty, the bundled icon_default is shown
            // and no load starts.
            if (!StringUtils.isEmpty(product.getImg())) {
                com.norrolio.arad.Arad.Images.load(""
                        + product.getImg(), vh.productImage);
            } else {
                vh.productImage.setImageResource(R.drawable.icon_default);
            }

            showPriceTips(vh);
        } else if (type.equals(HotProductsFragment.HotProductsStyle.B.toString())) {
            HomeProduct product1 = null;
            HomeProduct product2 = null;
            HomeProduct product3 = null;
            HomeProduct product4 = null;
            HomeProduct product5 = null;
            // All six locals start null on each call, so a slot past the list end is never filled
            // from an earlier bind.
            HomeProduct product6 = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product_b, parent, false);
                ProductGridViewHolder holder = new ProductGridViewHolder();
                holder.product1Image = (ImageView) convertView.findViewById(R.id.product_img1);
                holder.product1Title = (TextView) convertView.findViewById(R.id.product_title1);
                holder.product2Image = (ImageView) convertView.findViewById(R.id.product_img2);
                holder.product2Title = (TextView) convertView.findViewById(R.id.product_title2);
                holder.product3Image = (ImageView) convertView.findViewById(R.id.product_img3);
                holder.product3Title = (TextView) convertView.findViewById(R.id.product_title3);
                holder.product4Image = (ImageView) convertView.findViewById(R.id.product_img4);
                holder.product4Title = (TextView) convertView.findViewById(R.id.product_title4);
                holder.product5Image = (ImageView) convertView.findViewById(R.id.product_img5);
                holder.product5Title = (TextView) convertView.findViewById(R.id.product_title5);
                holder.product6Image = (ImageView) convertView.findViewById(R.id.product_img6);
                holder.product6Title = (TextView) convertView.findViewById(R.id.product_title6);
                holder.product1Layout = (FrameLayout) convertView.findViewById(R.id.product_layout1);
                holder.product2Layout = (FrameLayout) convertView.findViewById(R.id.product_layout2);
                holder.product3Layout = (FrameLayout) convertView.findViewById(R.id.product_layout3);
                holder.product4Layout = (FrameLayout) convertView.findViewById(R.id.product_layout4);
                holder.product5Layout = (FrameLayout) convertView.findViewById(R.id.product_layout5);
                holder.product6Layout = (FrameLayout) convertView.findViewById(R.id.product_layout6);

                convertView.setTag(holder);
            }

            // Example: for row 2 of a 14-item list, startIndex is 12. Products 12 and 13 fill
            // cells one and two, and cells three to six stay empty.
            int startIndex = getPageStartIndex(position);
            int maxLength = products.size();
            if (startIndex < maxLength) {
                product1 = products.get(startIndex);
            }

            if (startIndex + 1 < maxLength) {
                product2 = products.get(startIndex + 1);
            }

            if (startIndex + 2 < maxLength) {
                product3 = products.get(startIndex + 2);
            }

            if (startIndex + 3 < maxLength) {
                product4 = products.get(startIndex + 3);
            }

            if (startIndex + 4 < maxLength) {
                product5 = products.get(startIndex + 4);
            }

            if (startIndex + 5 < maxLength) {
                product6 = products.get(startIndex + 5);
            }

            ProductGridViewHolder vh = (ProductGridViewHolder) convertView.getTag();

            if (product1 != null) {
                // Set back to VISIBLE because a recycled row may have hidden this cell for a
                // shorter last row.
                vh.product1Layout.setVisibility(View.VISIBLE);
                vh.product1Title.setText(product1.getName());
                // Emptiness is tested on getImg, but this cell loads its URL from getImg3. Cells
                // two, five and six load getImg2, and cells three and four load getImg.
                if (!StringUtils.isEmpty(product1.getImg())) {
                    com.norrolio.arad.Arad.Images.load(""
                            + product1.getImg3(), vh.product1Image);
                } else {
                    vh.product1Image.setImageResource(R.drawable.icon_default);
                }
                // Copied to a final local so the anonymous listener can capture it. The listener
                // is replaced on every bind, so a recycled cell opens the product it now shows.
                final HomeProduct clicked1 = product1;
                vh.product1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(clicked1);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so filled cells stay in
                // their grid positions.
                vh.product1Layout.setVisibility(View.INVISIBLE);
            }

            if (product2 != null) {
                vh.product2Layout.setVisibility(View.VISIBLE);
                vh.product2Title.setText(product2.getName());
                if (!StringUtils.isEmpty(product2.getImg())) {
                    com.norrolio.arad.Arad.Images.load(""
                            + product2.getImg2(), vh.product2Image);
                } else {
                    vh.product2Image.setImageResource(R.drawable.icon_default);
                }
                final HomeProduct clicked2 = product2;
                vh.product2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(clicked2);
                    }
                });
            } else {
                vh.product2Layout.setVisibility(View.INVISIBLE);
            }

            if (product3 != null) {
                vh.product3Layout.setVisibility(View.VISIBLE);
                vh.product3Title.setText(product3.getName());
                if (!StringUtils.isEmpty(product3.getImg())) {
                    com.norrolio.arad.Arad.Images.load(""
                            + product3.getImg(), vh.product3Image);
                } else {
                    vh.product3Image.setImageResource(R.drawable.icon_default);
                }
                final HomeProduct clicked3 = product3;
                vh.product3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(clicked3);
                    }
                });
            } else {
                vh.product3Layout.setVisibility(View.INVISIBLE);
            }

            if (product4 != null) {
                vh.product4Layout.setVisibility(View.VISIBLE);
                vh.product4Title.setText(product4.getName());
                if (!StringUtils.isEmpty(product4.getImg())) {
                    com.norrolio.arad.Arad.Images.load(""
                            + product4.getImg(), vh.product4Image);
                } else {
                    vh.product4Image.setImageResource(R.drawable.icon_default);
                }
                final HomeProduct clicked4 = product4;
                vh.product4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(clicked4);
                    }
                });
            } else {
                vh.product4Layout.setVisibility(View.INVISIBLE);
            }

            if (product5 != null) {
                vh.product5Layout.setVisibility(View.VISIBLE);
                vh.product5Title.setText(product5.getName());
                if (!StringUtils.isEmpty(product5.getImg())) {
                    com.norrolio.arad.Arad.Images.load(""
                            + product5.getImg2(), vh.product5Image);
                } else {
                    vh.product5Image.setImageResource(R.drawable.icon_default);
                }
                final HomeProduct clicked5 = product5;
                vh.product5Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(clicked5);
                    }
                });
            } else {
                vh.product5Layout.setVisibility(View.INVISIBLE);
            }

            if (product6 != null) {
                vh.product6Layout.setVisibility(View.VISIBLE);
                vh.product6Title.setText(product6.getName());
                if (!StringUtils.isEmpty(product6.getImg())) {
                    com.norrolio.arad.Arad.Images.load(""
                            + product6.getImg2(), vh.product6Image);
                } else {
                    vh.product6Image.setImageResource(R.drawable.icon_default);
                }
                final HomeProduct clicked6 = product6;
                vh.product6Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProduct(clicked6);
                    }
                });
            } else {
                vh.product6Layout.setVisibility(View.INVISIBLE);
            }

        } else if (type.equals(HotProductsFragment.HotProductsStyle.C.toString())) {
            HomeProduct product = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product_c, parent, false);
                ProductViewHolder holder = new ProductViewHolder();
                holder.productImage = (ImageView) convertView.findViewById(R.id.product_img);
                holder.productTitle = (TextView) convertView.findViewById(R.id.product_title);
                holder.productCompany = (TextView) convertView.findViewById(R.id.product_inventory);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                holder.priceTips = (TextView) convertView.findViewById(R.id.product_price_tips);
                convertView.setTag(holder);
            }
            product = products.get(position);
            ProductViewHolder vh = (ProductViewHolder) convertView.getTag();
            vh.productTitle.setText(product.getName());
            vh.productPrice.setText("" + product.getPrice());
            vh.productCompany.setText("" + product.getNum());

            if (!StringUtils.isEmpty(product.getImg())) {
                com.norrolio.arad.Arad.Images.load(""
                        + product.getImg(), vh.productImage);
            } else {
                vh.productImage.setImageResource(R.drawable.icon_default);
            }

            showPriceTips(vh);

        } else if (type.equals(HotProductsFragment.HotProductsStyle.D.toString())) {
            HomeProduct product = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product_d, parent, false);
                ProductViewHolder holder = new ProductViewHolder();
                holder.productImage = (ImageView) convertView.findViewById(R.id.product_img);
                holder.productTitle = (TextView) convertView.findViewById(R.id.product_title);

                // Image height is set once, at inflation, to (screen width - 30) * 3 / 8 in
                // integer math. For a width of 1080 that is 1050 * 3 / 8 = 393. This params type
                // assumes the image's parent is a LinearLayout.
                holder.productImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (com.norrolio.arad.Arad.Device.screenWidth() - 30) * 3 / 8));

                convertView.setTag(holder);
            }
            product = products.get(position);
            ProductViewHolder vh = (ProductViewHolder) convertView.getTag();
            vh.productTitle.setText(product.getName());
            if (!StringUtils.isEmpty(product.getImg())) {
                // Styles D and E load getImg4, while emptiness is still tested on getImg.
                com.norrolio.arad.Arad.Images.load(""
                        + product.getImg4(), vh.productImage);
            } else {
                vh.productImage.setImageResource(R.drawable.icon_default);
            }

            showPriceTips(vh);

        } else if (type.equals(HotProductsFragment.HotProductsStyle.E.toString())) {
            HomeProduct product = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product_e, parent, false);
                ProductViewHolder holder = new ProductViewHolder();
                holder.productImage = (ImageView) convertView.findViewById(R.id.product_img);
                holder.productTitle = (TextView) convertView.findViewById(R.id.product_title);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                convertView.setTag(holder);
            }
            product = products.get(position);
            ProductViewHolder vh = (ProductViewHolder) convertView.getTag();
            vh.productTitle.setText(product.getName());
            vh.productPrice.setText("" + product.getPrice());
            if (!StringUtils.isEmpty(product.getImg())) {
                com.norrolio.arad.Arad.Images.load(""
                        + product.getImg4(), vh.productImage);   //动态加载网络图片
            } else {
                vh.productImage.setImageResource(R.drawable.icon_default);
            }

            // Style E's holder has no priceTips, so only the price is toggled.
            showPriceTips(vh);

        }
        // For a type that matches none of A to E, convertView is returned as given, which is null
        // for a fresh row.
        return convertView;
    }

    /**
     * Acts only when the holder has a price view, and also toggles priceTips where the layout
     * provides one. GONE, not INVISIBLE, is used so the hidden price takes no space.
     */
    private void showPriceTips(ProductViewHolder holder) {
        if (holder.productPrice != null) {
            if (AppData.getInstance().enabled) {
                holder.productPrice.setVisibility(View.VISIBLE);
                if (holder.priceTips != null) {
                    holder.priceTips.setVisibility(View.VISIBLE);
                }
            } else {
                holder.productPrice.setVisibility(View.GONE);
                if (holder.priceTips != null) {
                    holder.priceTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens one of two product detail activities by AppData's enabled flag. The activity is looked
     * up by class name and receives the product's nid under the productID extra. If the class
     * cannot be found, the exception is only printed and nothing opens.
     */
    private void openProduct(HomeProduct product) {
        try {
            Intent intent;
            if (AppData.getInstance().enabled) {
                intent = new Intent(context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
            } else {
                intent = new Intent(context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
            }
            intent.putExtra("productID", product.getNid());
            context.startActivity(intent);
            // context must be an Activity. Any other Context fails this cast after startActivity
            // has already run.
            ActivityTransition.animateForward((Activity) context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取页数
     *
     * @return 页数
     */
    private int getPageCount() {
        // Last page index plus one. For example, 6 products give 1 page, 7 give 2, and 0 give 1.
        return getPageIndex(products.size()) + 1;
    }

    /**
     * 获取最后一页的索引
     *
     * @param number 数量
     * @return pageIndex
     */
    private int getPageIndex(int number) {
        // Zero-based page holding the number-th item, at six items per page. For example, 12 gives
        // floor(11 / 6.0) = 1 and 13 gives 2, and zero is mapped to page 0 directly.
        return number == 0 ? 0 : (int) Math.floor((number - 1) / 6.0);
    }

    /**
     * 获取页的第一项的索引
     *
     * @param pageIndex 页的索引
     * @return 第一项的索引
     */
    private int getPageStartIndex(int pageIndex) {
        // Pages are six items wide, so page 3 starts at index 18. This width must match the six
        // cells handled in getView.
        return pageIndex * 6;

    }

    /**
     * 视图容器
     */
    static class ProductViewHolder {
        ImageView productImage;
        TextView productTitle;
        /**
         * Style A binds the company view here and style C the inventory view. D and E leave it
         * null.
         */
        TextView productCompany;
        /**
         * Null in style D, where showPriceTips then does nothing.
         */
        TextView productPrice;
        /**
         * Found only by style C and null in every other style, which showPriceTips checks for.
         */
        TextView priceTips;
    }

    /**
     * Holder for style B rows: an image, a title and a clickable frame for each of the six cells,
     * in the same order as list indices 6p to 6p+5.
     */
    static class ProductGridViewHolder {
        ImageView product1Image;
        TextView product1Title;
        ImageView product2Image;
        TextView product2Title;
        ImageView product3Image;
        TextView product3Title;
        ImageView product4Image;
        TextView product4Title;
        ImageView product5Image;
        TextView product5Title;
        ImageView product6Image;
        TextView product6Title;

        FrameLayout product1Layout;
        FrameLayout product2Layout;
        FrameLayout product3Layout;
        FrameLayout product4Layout;
        FrameLayout product5Layout;
        FrameLayout product6Layout;
    }
}
