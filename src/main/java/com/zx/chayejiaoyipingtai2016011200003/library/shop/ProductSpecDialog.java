/*
 * Shows a bottom-anchored dialog where the user picks one value for each product standard and
 * confirms the matching spec. The instance registers on the Arad event bus when built. Each
 * LabelledValue event fills one slot of selectedStandards and updates the spec text. Once every
 * slot is filled, getStock looks for a ProductSpec covering all picked ids. The confirm button is
 * enabled only while a match exists and passes its id to the SpecSelectedListener, and dismiss()
 * unregisters from the bus.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog.ProductSpecDialogFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductSpec;
import com.zx.chayejiaoyipingtai2016011200003.entity.StandardInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LabelledValue;
import unnamed.SpecListAdapter;
import unnamed.StringUtils;

public class ProductSpecDialog {

    Dialog dialog;

    private TextView priceText;
    private TextView specText;
    private TextView stockText;
    private Button specButton;

    private String imageUrl;
    /**
     * Id of the spec found by getStock, or empty when the current picks match none.
     */
    private String selectedSpecId = "";

    ProductSpecDialogFragment.SpecSelectedListener selectListener;
    private List<StandardInfo> standardInfos;
    /**
     * One slot per standard, indexed by the event's code, and null until that standard is picked.
     * The array stays null when no standard list is given.
     */
    private StandardInfo[] selectedStandards;
    private List<ProductSpec> productSpecs;


    public ProductSpecDialog(Context context, String imageUrl, ArrayList<ProductSpec> productSpecs,ArrayList<StandardInfo> standardInfos, ProductSpecDialogFragment.SpecSelectedListener selectListener) {

        this.standardInfos = standardInfos;
        if(standardInfos != null){
            selectedStandards = new StandardInfo[(standardInfos.size())];
        }

        this.selectListener = selectListener;
        this.productSpecs = productSpecs;
        this.imageUrl = imageUrl;

        View view = LayoutInflater.from(context).inflate(R.layout.shop_product_spec_dialog, null);

        bindViews(context,view);

        dialog = new Dialog(context, R.style.customDialog);
        dialog.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Widens the window to the full display width and docks it to the bottom edge.
        window.getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimPopupBottom);

        // Registers for onEvent callbacks; dismiss() undoes this.
        com.norrolio.arad.Arad.EventBus.register(this);
    }


    public void bindViews(final Context context, View view){

        priceText = (TextView) view.findViewById(R.id.product_price);
        specText = (TextView) view.findViewById(R.id.product_spec);
        stockText = (TextView) view.findViewById(R.id.product_stock);
        specButton = (Button) view.findViewById(R.id.product_spec_btn);
        // Disabled until getStock finds a spec matching every picked standard.
        specButton.setEnabled(false);
        specButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectListener.onSpecSelected(selectedSpecId);
                dismiss();
            }
        });

        ImageView imageView = (ImageView) view.findViewById(R.id.product_img);
        if (!StringUtils.isEmpty(imageUrl)) {
            com.norrolio.arad.Arad.Images.load("" + imageUrl, imageView);
        }


        LinearLayoutForListView mSpecListView = (LinearLayoutForListView) view.findViewById(R.id.product_spec_listView);
        mSpecListView.setAdapter(new SpecListAdapter(context, standardInfos));

    }

    /**
     * The event code must be a valid slot index, from 0 to the number of standards minus one. The
     * event's name becomes the picked id and its value the picked display name.
     */
    public void onEvent(LabelledValue event){

        if(selectedStandards == null){
            return;
        }
        StandardInfo standard = new StandardInfo();
        standard.setId(event.getName());
        standard.setName(event.getValue());
        selectedStandards[event.getCode()] = standard;

        // Rebuilds the label from all filled slots in slot order, joining the names with no
        // separator.
        String specText = "";
        for (StandardInfo info : selectedStandards) {
            if (info != null) {
                specText = specText + "" + info.getName() + "";
            }
        }
        this.specText.setText(specText);

        if (isFullSelect()) {
            getStock();
        }
    }

    private boolean isFullSelect() {
        boolean isFullSelect = true;
        for (StandardInfo info : selectedStandards) {
            if (info == null) {
                isFullSelect = false;
                break;
            }
        }
        return isFullSelect;
    }


    /**
     * Keeps a spec only if its standard ids contain every picked id. All tags start true, and each
     * picked id clears the tag of any spec lacking it. For example, with picks A and B, a spec
     * holding only A passes the first round and is cleared in the second. The first spec still
     * tagged wins.
     */
    private void getStock() {


        for (ProductSpec spec : productSpecs) {
            spec.setTag(true);
        }

        for (StandardInfo info : selectedStandards) {

            for (ProductSpec spec : productSpecs) {

                if (spec.getStandardId().contains(info.getId()) && spec.isTag()) {
                    spec.setTag(true);
                } else {
                    spec.setTag(false);
                }
            }
        }

        ProductSpec selectedSpec = null;
        for (ProductSpec spec : productSpecs) {
            if (spec.isTag()) {
                selectedSpec = spec;
                break;
            }
        }

        if (selectedSpec != null) {
            selectedSpecId = selectedSpec.getId();
            priceText.setText("" + selectedSpec.getPrice());
            stockText.setText("" + selectedSpec.getStock());
            specButton.setEnabled(true);
        } else {
            // No spec matches, so price and stock are cleared and confirmation is blocked.
            selectedSpecId = "";
            priceText.setText("");
            stockText.setText("");
            specButton.setEnabled(false);
        }
    }

    public void show(){
        if(dialog != null){
            dialog.show();
        }
    }

    /**
     * Unregisters from the event bus even when dialog is null.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }

        com.norrolio.arad.Arad.EventBus.unregister(this);
    }
}
