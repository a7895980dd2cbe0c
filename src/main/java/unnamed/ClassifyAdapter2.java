/*
 * Adapts home-page category data to list or grid cells in one of several layout styles, chosen by
 * the `type` string, which is matched against `ClassifyStyle` names. Style C draws from a list of
 * `HomeClassifyB` groups and the other styles draw from a flat list of `HomeClassify` entries;
 * only the list that the chosen style reads is ever set. `getCount` caps how many cells each style
 * shows, and `getView` relies on those caps, for example when blanking the last visible title or
 * indexing the color table. Clicks on style C products and sub-categories start new activities
 * through the adapter's context. That context must be an `Activity`, because each launch casts it
 * for the transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassifyB;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeProduct;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ClassifyFragment.ClassifyStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One adapter serves every style, so each branch of `getView` inflates its own layout and fills
 * only the view-holder fields that layout contains.
 */
public class ClassifyAdapter2 extends BaseAdapter {

    /**
     * Read only in style C; it stays null for adapters built with the three-argument constructor.
     */
    private List<HomeClassifyB> classifyBList;
    /**
     * Read by every style except C; it stays null for adapters built with the two-argument
     * constructor.
     */
    private List<HomeClassify> classifyList;
    /**
     * Compared as a string against `ClassifyStyle` constant names; a value that matches no branch
     * falls through to the generic module layout in `getView`.
     */
    private String type;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Fixes the style to C, so `getCount` and `getView` read only `classifyBList`, and
     * `clearExtraTitle`, which reads `classifyList`, is never reached.
     */
    public ClassifyAdapter2(Context context, List<HomeClassifyB> classifyBList) {
        inflater = LayoutInflater.from(context);
        this.classifyBList = classifyBList;
        this.type = ClassifyStyle.C.toString();
        this.context = context;
    }

    /**
     * If `type` names style C here, `classifyBList` stays null and `getCount` returns 0, so no
     * cells are drawn.
     */
    public ClassifyAdapter2(Context context, List<HomeClassify> classifyList, String type) {
        inflater = LayoutInflater.from(context);
        this.classifyList = classifyList;
        this.type = type;
        this.context = context;
    }

    /**
     * Background colors for style F, indexed by cell position; its eight entries match the cap of
     * eight cells that `getCount` puts on style F.
     */
    int[] colors = new int[]{R.color.homeG_color1, R.color.homeG_color2, R.color.homeG_color3, R.color.homeG_color4,
            R.color.homeG_color5, R.color.homeG_color6, R.color.homeG_color7, R.color.homeG_color8};

    @Override
    public int getCount() {
        // Style B keeps this default of 6 when its list holds more than six entries.
        int size = 6;

        // Example traces: style B with 10 entries gives 6; style A with 12 entries gives 8; style
        // D with 7 entries gives 4, and style D with 3 entries gives 3.
        if (type.equals(ClassifyStyle.C.toString())) {
            size = (classifyBList == null) ? 0 : classifyBList.size();
        } else if (classifyList == null) {
            size = 0;
        } else if ((type.equals(ClassifyStyle.D.toString()) || type.equals(ClassifyStyle.E.toString()))
                && classifyList.size() > 4) {
            size = 4;
        } else {
            if (type.equals(ClassifyStyle.B.toString())) {
                if (classifyList.size() <= 6) {
                    size = classifyList.size();
                }
            } else if (classifyList.size() <= 8) {
                size = classifyList.size();
            } else {
                size = 8;
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Reads `classifyList` whatever the style, so in style C, where that list is null, this
        // call cannot return an entry.
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call, but it is kept only when a new view is inflated;
        // recycled views reuse the holder stored in their tag.
        final ClassifyViewHolder viewHolder = new ClassifyViewHolder();

        if (type.equals(ClassifyStyle.A.toString())) {
            final HomeClassify c = classifyList.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify, parent, false);

                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_classify_img);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                convertView.setTag(viewHolder);
            }

            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();

            holder.titleView.setText(c.getName());
            if (!StringUtils.isEmpty(c.getImg())) {
                Images.load(c.getImg() + "", holder.imageView);
            }

            clearExtraTitle(position, holder);
        } else if (type.equals(ClassifyStyle.B.toString())) {
            final HomeClassify c = classifyList.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_b, parent, false);

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                convertView.setTag(viewHolder);
            }
            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();
            holder.titleView.setText(c.getName());

            // Position 5 is the sixth and last cell that `getCount` allows for style B, so its
            // title is cleared only when the list holds more entries than are shown.
            if (position == 5 && classifyList.size() > 6) {
                holder.titleView.setText("");
            }
        } else if (type.equals(ClassifyStyle.C.toString())) {
            final HomeClassifyB classifyB = classifyBList.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_c, parent, false);

                viewHolder.firstProductImage = (ImageView) convertView.findViewById(R.id.product_img_1);
                viewHolder.secondProductImage = (ImageView) convertView.findViewById(R.id.product_img_2);
                viewHolder.thirdProductImage = (ImageView) convertView.findViewById(R.id.product_img_3);
                viewHolder.secondTitleView = (TextView) convertView.findViewById(R.id.product_title_2);
                viewHolder.thirdTitleView = (TextView) convertView.findViewById(R.id.product_title_3);
                viewHolder.secondPriceView = (TextView) convertView.findViewById(R.id.product_price_2);
                viewHolder.thirdPriceView = (TextView) convertView.findViewById(R.id.product_price_3);
                viewHolder.subClassifyGrid = (GridView) convertView.findViewById(R.id.classify_gridView);

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                viewHolder.productLayout = (LinearLayout) convertView.findViewById(R.id.home_classify_product);
                viewHolder.topProductLayout = (RelativeLayout) convertView.findViewById(R.id.product_rl_top);
                viewHolder.bottomProductLayout = (RelativeLayout) convertView.findViewById(R.id.product_rl_bottom);

                convertView.setTag(viewHolder);
            }

            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();
            holder.titleView.setText(classifyB.getName());

            // The product block is hidden entirely when the group has no products. Otherwise the
            // second and third slots become INVISIBLE rather than GONE, so they keep their space:
            // with two products the bottom slot is blank but still laid out.
            if (classifyB.getProdlist() != null && classifyB.getProdlist().size() > 0) {

                holder.productLayout.setVisibility(View.VISIBLE);
                holder.topProductLayout.setVisibility(classifyB.getProdlist().size() > 1 ? View.VISIBLE : View.INVISIBLE);
                holder.bottomProductLayout.setVisibility(classifyB.getProdlist().size() > 2 ? View.VISIBLE : View.INVISIBLE);
                // ---------------第一个商品--------------
                if (classifyB.getProdlist().size() > 0) {
                    final HomeProduct product = classifyB.getProdlist().get(0);

                    if (!StringUtils.isEmpty(product.getImg())) {
                        Images.load(product.getImg() + "", holder.firstProductImage);
                    }
                    holder.firstProductImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openProductDetail(product.getNid());
                        }
                    });
                }
                // ---------------第二个商品--------------
                if (classifyB.getProdlist().size() > 1) {
                    final HomeProduct product = classifyB.getProdlist().get(1);

                    holder.secondTitleView.setText(product.getName());

                    // A shared app-wide flag decides whether prices appear; when it is off, the
                    // price view is removed from layout rather than left blank.
                    if (AppData.getInstance().enabled) {
                        holder.secondPriceView.setVisibility(View.VISIBLE);
                        holder.secondPriceView.setText(product.getPrice() + "");
                    } else {
                        holder.secondPriceView.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(product.getImg())) {
                        Images.load(product.getImg() + "", holder.secondProductImage);
                    }
                    // Clicking the whole second-product row opens that product's detail page,
                    // while for the first product only its image is clickable.
                    holder.topProductLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openProductDetail(product.getNid());
                        }
                    });
                }
                // ---------------第三个商品--------------
                if (classifyB.getProdlist().size() > 2) {
                    final HomeProduct product = classifyB.getProdlist().get(2);

                    holder.thirdTitleView.setText(product.getName());

                    if (AppData.getInstance().enabled) {
                        holder.thirdPriceView.setVisibility(View.VISIBLE);
                        holder.thirdPriceView.setText(product.getPrice() + "");
                    } else {
                        holder.thirdPriceView.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(product.getImg())) {
                        Images.load(product.getImg() + "", holder.thirdProductImage);
                    }
                    holder.bottomProductLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openProductDetail(product.getNid());
                        }
                    });
                }
            } else {
                holder.productLayout.setVisibility(View.GONE);
            }

            // ---------------二级分类--------------
            List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
            // A new `SimpleAdapter` is built on every bind, mapping each sub-category's "name"
            // value onto the text view of `item_classify_c_second`.
            for (HomeClassify smallClassify : classifyB.getSmallList()) {
                Map<String, String> itemMap = new HashMap<String, String>();
                itemMap.put("name", smallClassify.getName());
                itemMap.put("", smallClassify.getTypeid());
                itemList.add(itemMap);
            }

            SimpleAdapter mAdapter = new SimpleAdapter(context, itemList, R.layout.item_classify_c_second, new String[]{"name"}, new int[]{R.id.home_classify_txt});
            holder.subClassifyGrid.setAdapter(mAdapter);
            holder.subClassifyGrid.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {

                    try {
                        // `position2` is the index within the sub-category grid, so it is read
                        // from the same small list that built the grid's adapter.
                        HomeClassify c = classifyB.getSmallList().get(position2);

                        Intent intent = new Intent(context, HomeIntentActivity.class);
                        // 类名
                        intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
                        // 参数

                        Bundle bundle = new Bundle();
                        // The target screen receives the sub-category id and name plus a fixed
                        // type value of 1, all packed in a bundle under the "bundle" extra.
                        bundle.putString("_typeId_", c.getTypeid());
                        bundle.putString("_title_", c.getName());
                        bundle.putInt("_type_", 1);
                        intent.putExtra("bundle", bundle);

                        context.startActivity(intent);
                        // Casts `context` to `Activity`, so this adapter must be created with an
                        // activity context or the click throws `ClassCastException`.
                        ActivityTransition.apply((Activity) context);
                    } catch (ClassNotFoundException e) {
                    }
                }
            });
        } else if (type.equals(ClassifyStyle.D.toString())) {
            // Styles D and E fill the same three views (image, title and subheader tip) and differ
            // only in the layout they inflate.
            final HomeClassify c = classifyList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_d, parent, false);

                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_classify_img);
                viewHolder.tipView = (TextView) convertView.findViewById(R.id.home_classify_tip_txt);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                convertView.setTag(viewHolder);
            }

            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();
            holder.titleView.setText(c.getName());
            if (!StringUtils.isEmpty(c.getImg())) {
                Images.load(c.getImg() + "", holder.imageView);
            }
            holder.tipView.setText(c.getSubheader());

        } else if (type.equals(ClassifyStyle.E.toString())) {
            final HomeClassify c = classifyList.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_e, parent, false);

                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_classify_img);
                viewHolder.tipView = (TextView) convertView.findViewById(R.id.home_classify_tip_txt);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                convertView.setTag(viewHolder);
            }

            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();
            holder.titleView.setText(c.getName());
            if (!StringUtils.isEmpty(c.getImg())) {
                Images.load(c.getImg() + "", holder.imageView);
            }
            holder.tipView.setText(c.getSubheader());
        } else if (type.equals(ClassifyStyle.F.toString())) {
            final HomeClassify c = classifyList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_f, parent, false);

                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_classify_img);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);
                convertView.setTag(viewHolder);
            }
            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();

            holder.titleView.setText(c.getName());
            // Exactly three characters gives 14sp and longer names give 10sp; shorter names leave
            // whatever size the view already had.
            if (c.getName().length() == 3) {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (c.getName().length() > 3) {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            // `position` stays within 0 to 7 because `getCount` caps style F at 8, which matches
            // the length of `colors`. The array holds resource ids, so each one is resolved to a
            // color value before it is wrapped in a drawable.
            holder.imageView.setImageDrawable(new ColorDrawable(context.getResources().getColor(colors[position])));
            clearExtraTitle(position, holder);
        } else if (type.equals(ClassifyStyle.G.toString())) {
            final HomeClassify c = classifyList.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_g, parent, false);

                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_classify_img);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                convertView.setTag(viewHolder);
            }

            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();
            holder.titleView.setText(c.getName());

            if (!StringUtils.isEmpty(c.getImg())) {
                Images.load(c.getImg() + "", holder.imageView);
            }

            clearExtraTitle(position, holder);
        } else {
            // Any `type` that matches no named style ends up here and shows only a title.
            final HomeClassify c = classifyList.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_classify_module, parent, false);

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.home_classify_txt);

                convertView.setTag(viewHolder);
            }

            ClassifyViewHolder holder = (ClassifyViewHolder) convertView.getTag();

            holder.titleView.setText(c.getName());
            clearExtraTitle(position, holder);
        }

        return convertView;
    }

    /**
     * Position 7 is the eighth cell, the last one allowed by the cap of 8 in `getCount`, so the
     * blanking only happens when entries are cut off. It reads `classifyList`, so it is called
     * only from styles that use that list.
     */
    private void clearExtraTitle(int position, ClassifyViewHolder holder) {
        // 最后一行分类，清空分类项字体
        if (position == 7 && classifyList.size() > 8) {
            holder.titleView.setText("");
        }
    }

    /**
     * 打开商品详情列表
     */
    private void openProductDetail(String productID) {
        Intent intent;
        try {

            // A null or empty id shows a toast and returns before any intent is built.
            if (productID == null || productID.equals("")) {
                ToastUtil.show(context, "没有产品信息");
                return;
            }

            // The same flag that toggles price visibility also picks which of two detail
            // activities opens; both are loaded by class name, and a missing class only logs a
            // stack trace.
            if (AppData.getInstance().enabled) {
                intent = new Intent(context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));

            } else {
                intent = new Intent(context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));

            }

            intent.putExtra("productID", productID);

            context.startActivity(intent);
            // Casts `context` to `Activity` as the sub-category click does, so the same
            // activity-context requirement holds here.
            ActivityTransition.apply((Activity) context);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the union of views across all styles; for a given style, any field its layout lacks
     * stays null.
     */
    static class ClassifyViewHolder {

        ImageView thirdProductImage;
        ImageView secondProductImage;
        RelativeLayout topProductLayout;
        RelativeLayout bottomProductLayout;
        LinearLayout productLayout;
        ImageView firstProductImage;
        ImageView imageView;
        TextView secondTitleView;
        TextView thirdTitleView;
        TextView secondPriceView;
        TextView thirdPriceView;
        GridView subClassifyGrid;
        TextView tipView;
        TextView titleView;
    }

}
