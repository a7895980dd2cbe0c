/*
 * Loads the review history of one product, fixed at construction, for the current user. A state 0
 * response replaces reviews with the parsed dataList and fills the public photo, productName and
 * price fields from the same reply. Until that response arrives, the list is empty and the three
 * strings are null.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Review;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>描述：复评
 */
public class ProductReviewRequest extends BaseRequest {

    public String photo, productName, price;
    private String productId;
    private List<Review> reviews;

    public ProductReviewRequest(RequestCallback callback, String productId) {
        super(callback);
        this.productId = productId;
        reviews = new ArrayList<>();
    }


    /**
     * 历史复评
     */
    public void loadComments() {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "commentListByProduct");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        param.put("productId", productId);
        sendRequest(param);
    }

    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * 接收返回数据
     */
    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:
                // The list is replaced, not appended to, so a list obtained from getReviews before
                // the reply is not the one that holds the new reviews.
                reviews = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<List<Review>>() {
                });
                // Each of these fields is found with findValue anywhere in the reply tree and read
                // as a string.
                photo = JsonUtil.fromJsonType(node.findValue("photo"), new TypeReference<String>() {
                });
                productName = JsonUtil.fromJsonType(node.findValue("productName"), new TypeReference<String>() {
                });
                price = JsonUtil.fromJsonType(node.findValue("price"), new TypeReference<String>() {
                });

                break;
        }
    }
}
