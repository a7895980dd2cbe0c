/*
 * Lets the user create a new product or edit an existing one through a form. In add mode, the
 * contact fields are prefilled from the logged-in user. On confirm, a fresh Product is built from
 * the form, passed to the ProductEditRequest with setProduct, and saved with a null id. In edit
 * mode, the product is loaded by id first, and the form is filled when callback type 1 arrives.
 * Saving then writes the form back into that product and saves under productId. The category comes
 * from a picker activity started for a result, and the photo comes from ImageCropper, which draws
 * into photoView. A type 0 success returns RESULT_OK so the caller can reload.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.widget.crop.ImageCropper;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import unnamed.ActivityTransition;
import unnamed.ProductEditRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class MyProductEditActivity extends MyActivity implements RequestCallback {

    /**
     * Request code that marks the category picker's result; any other request code that comes back
     * OK is passed to the cropper.
     */
    private int REQCODE_SOURCE_SELECT = 10;

    private String productId;
    private String mode;
    /**
     * Null until the load callback sets it in edit mode, or until the OK tap creates it in add
     * mode. In edit mode the OK button does nothing while it is still null.
     */
    private Product product;
    private ProductEditRequest presenter;
    private ImageCropper cropper;
    private EditText nameEdit, summaryEdit, addressEdit, emailEdit, phoneEdit, linkManEdit, unitEdit, priceEdit, numEdit;
    private TextView sourceView;
    private ImageView photoView;

    /**
     * Only the exact extra value "add" counts as add mode, so a missing or different "mode" extra
     * is treated as editing.
     */
    private boolean isAddMode() {
        return mode != null && mode.equals("add");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_product_edit);

        productId = getIntent().getStringExtra("productId");
        mode = getIntent().getStringExtra("mode");
        presenter = new ProductEditRequest(this);
        cropper = new ImageCropper(this);

        initViews();

        // Loads only when editing with a non-empty id. The reply arrives as onRequestSuccess type
        // 1, which stores the product and fills the form.
        if (!isAddMode() && productId != null && !productId.equals("")) {//修改
            showLoading(true);
            presenter.loadProduct(productId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, so a cancelled category pick or photo pick leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQCODE_SOURCE_SELECT) {
                String name = data.getExtras().getString("name");
                String industryID = data.getExtras().getString("");
                // The visible name goes in the text, and the category id goes in the view's tag;
                // collectForm reads both back.
                sourceView.setText(name);
                sourceView.setTag(industryID);
            } else {
                //图片裁剪
                cropper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initViews() {
        numEdit = (EditText) findViewById(R.id.index_user_product_detail_num);
        nameEdit = (EditText) findViewById(R.id.index_user_product_detail_cname);
        summaryEdit = (EditText) findViewById(R.id.index_user_product_detail_summary);
        addressEdit = (EditText) findViewById(R.id.index_user_product_detail_address);
        emailEdit = (EditText) findViewById(R.id.index_user_product_detail_email);
        phoneEdit = (EditText) findViewById(R.id.index_user_product_detail_mobilephone);
        linkManEdit = (EditText) findViewById(R.id.index_user_product_detail_linkman);
        unitEdit = (EditText) findViewById(R.id.index_user_product_detail_unit);
        priceEdit = (EditText) findViewById(R.id.index_user_product_detail_price);
        sourceView = (TextView) findViewById(R.id.index_user_product_detail_sourte);
        photoView = (ImageView) findViewById(R.id.index_user_product_detail_img);
        Button okButton = (Button) findViewById(R.id.user_product_button_ok);

        // Prefills only for new products. In edit mode these fields are left for fillForm to set
        // from the loaded product.
        if (isAddMode()) {
            addressEdit.setText(AppData.getInstance().user.getAddress());
            emailEdit.setText(AppData.getInstance().user.getEmail());
            phoneEdit.setText(AppData.getInstance().user.getPhone());
            linkManEdit.setText(AppData.getInstance().user.getLinkMan());
        }

        //添加-保存修改
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddMode()) {
                    // A new Product is made on every tap, so values from an earlier failed save
                    // are not carried over. collectForm needs product to be non-null before it
                    // runs.
                    product = new Product();
                    collectForm();

                    presenter.setProduct(product);
                    showLoading(true);
                    // A null id makes this a create. The edit branch below passes productId
                    // instead and does not call setProduct.
                    presenter.saveProduct(null);
                } else if (product != null) {
                    collectForm();
                    showLoading(true);
                    presenter.saveProduct(productId);
                }
            }
        });

        //选择分类
        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProductEditActivity.this, IndustryListSelectedActivity.class);
                startActivityForResult(intent, REQCODE_SOURCE_SELECT);

                ActivityTransition.openTransition(MyProductEditActivity.this);
            }
        });

        //产品图片裁剪
        cropper.setTarget(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropper.choosePhoto();
            }
        });
    }

    private void fillForm() {
        nameEdit.setText(product.getProductName());
        sourceView.setText(product.getProductMinName());
        sourceView.setTag(product.getProductMinID());
        summaryEdit.setText(product.getProductIntro());
        addressEdit.setText(product.getAddress());
        emailEdit.setText(product.getEmail());
        phoneEdit.setText(product.getMobile());
        linkManEdit.setText(product.getLinkMan());
        unitEdit.setText(product.getUnit());
        priceEdit.setText(product.getPrice());
        // Concatenating with an empty string turns the int count into text for the field.
        numEdit.setText("" + product.getNum());
        com.norrolio.arad.Arad.Images.load("" + product.getPhoto(), photoView);
    }

    private void collectForm() {
        product.setProductName(nameEdit.getText().toString());
        // The category is written only when the picker shows some text, so an untouched empty
        // category leaves the product's values as they were.
        if (!sourceView.getText().toString().equals("")) {
            product.setProductMinID((String) sourceView.getTag());
            product.setProductMinName(sourceView.getText().toString());
        }
        product.setUnit(unitEdit.getText().toString());
        product.setPrice(priceEdit.getText().toString());
        product.setProductIntro(summaryEdit.getText().toString());
        product.setAddress(addressEdit.getText().toString());
        product.setEmail(emailEdit.getText().toString());
        product.setMobile(phoneEdit.getText().toString());
        product.setLinkMan(linkManEdit.getText().toString());
        // For empty or non-numeric text, such as "12a", parseInt throws; the exception is ignored
        // and num keeps its previous value.
        try {
            product.setNum(Integer.parseInt(numEdit.getText().toString()));
        } catch (Exception ex) {

        }

        // A bitmap is taken only when the view holds a BitmapDrawable; any other drawable, or
        // none, sends no photo.
        if (photoView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            presenter.setPhoto(bitmap);
        }
    }

    @Override
    public void onRequestSuccess(int type) {
        showLoading(false);
        // Type 0 is the save reply, which closes the screen; type 1 is the load reply, which fills
        // the form.
        if (type == 0) {
            ToastUtil.show(getApplicationContext(), "");
            // RESULT_OK is what the product list checks, together with request code 0, before it
            // refreshes.
            setResult(Activity.RESULT_OK);//发起更新
            finish();
            ActivityTransition.backTransition(this);
        } else if (type == 1) {
            product = presenter.getProduct();
            fillForm();
        }
    }

    @Override
    public void onRequestFailure(String error, int errorType) {
        // The failure path closes the dialog through the support fragment manager and shows the
        // error text; the form stays open for another try.
        UiUtils.dismissDialog(getSupportFragmentManager());
        ToastUtil.show(getApplicationContext(), error);
    }

    @Override
    protected String getActionBarTitle() {
        return isAddMode() ? "" : "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        // The left action-bar button behaves like the back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back sets no result, so the caller receives RESULT_CANCELED and does not
        // reload.
        finish();
    }

    @Override
    public void finish() {
        // Every exit through finish also plays the back transition animation.
        super.finish();
        ActivityTransition.backTransition(this);
    }
}
