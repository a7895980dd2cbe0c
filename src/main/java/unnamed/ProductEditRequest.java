/*
 * Creates or updates a product for the current user, with an optional photo, and loads an existing
 * product for editing. loadProduct asks for a product by id, and a state 1 response replaces
 * product with the parsed dataList. saveProduct reads every field back out of product, so
 * setProduct or a load must come first. The form fields and the photo, if one was set with
 * setPhoto, go out together in one multipart request.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ProductEditRequest extends BaseRequest {

    private Product product;
    private Bitmap photo;

    public ProductEditRequest(RequestCallback callback) {
        super(callback);
    }

    /**
     * 设置产品图片
     */
    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }


    /**
     * 更新原始产品
     */
    public void saveProduct(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("act", "productEdit");
        params.put("subsiteCode", AppData.getInstance().appId);

        // Each getter is called on product directly, so a null product stops the save before
        // anything is sent.
        params.put("address", product.getAddress());
        params.put("email", product.getEmail());
        params.put("linkMan", product.getLinkMan());
        params.put("mobile", product.getMobile());
        params.put("num", "" + product.getNum());
        params.put("price", product.getPrice());
        params.put("productTypeMin", product.getProductMinID());
        params.put("productIntro", product.getProductIntro());
        params.put("productName", product.getProductName());
        params.put("tradeWay", product.getTradeWay());
        params.put("unit", product.getUnit());
        // A null or empty id leaves the id field out of the form.
        if (null != id && !id.equals("")) {
            params.put("id", id);
        }
        FormData formData = new FormData(params);
        // Without a photo, only the text fields are posted.
        if (null != photo) {
            formData.addStream("photo", compressPhoto(photo, 100));
        }
        // Posts as multipart to the server, with state 0, so the photo stream can travel with
        // the form fields.
        sendMultipartRequest(Constants.SERVER_URL + "?act=productEdit", formData, 0);
    }

    /**
     * 图片压缩
     */
    private InputStream compressPhoto(Bitmap photo, int level) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the level passed in as quality. The whole image is
        // held in memory twice: first in the output buffer and again in the copied byte array.
        photo.compress(Bitmap.CompressFormat.PNG, level, bos);
        return new ByteArrayInputStream(bos.toByteArray());
    }

    /**
     * 加载产品信息
     */
    public void loadProduct(String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "mallMyProductDetail");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("id", id);
        sendSecondRequest(param);
    }

    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:

                break;
            case 1: //加载产品信息
                JsonNode dataList = node.findValue("dataList");
                product = JsonUtil.fromJson(dataList, Product.class);
                break;
        }
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
