/*
 * Loads one product and its reviews for the current user, and can keep the product in a local
 * store. loadProduct sends the product id and the user id. onResponse fills product either from
 * the reply's dataList node (code 0) or from the whole reply (code 1). In the code-1 case it also
 * appends any reviews found under commentList. addToCart needs product to be set, and saves it
 * locally only when no stored product has the same id.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.entity.Review;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详细
 * 
 *
 */
public class ProductDetail extends BaseRequest {
	private Product product;
	/**
	 * Only code-1 replies add to this list.
	 */
	private List<Review> reviews = new ArrayList<Review>();

	public ProductDetail(RequestCallback callback) {
		super(callback);
	}

	public void loadProduct(String productId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "productDetailView");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("productId", productId);
		map.put("userId", AppData.getInstance().user.getUserId());
		sendSecondRequest(map);
	}

	@Override
	public void onResponse(JsonNode response, int requestCode)
			throws IOException {
        if (response != null) {
            if (requestCode == 0) {
                // Uses the first dataList field found anywhere in the reply tree.
                product = JsonUtil.parseObject(response.findValue("dataList"),
                        Product.class);
            } else if (requestCode == 1) {
                product = JsonUtil.parseObject(response, Product.class);
                List<Review> reviews = JsonUtil.parseList(response.get("commentList"),
                        new TypeReference<List<Review>>() {});
                // A null parse result leaves the review list unchanged.
                if (reviews != null)
                {
                    this.reviews.addAll(reviews);
                }
            }
		}
	}

	public Product getProduct() {
		return product;
	}

	public List<Review> getReviews() {
		return reviews;
	}
	
	/**
	 * Returns true when the product was newly saved, and false when a product with the same id was
	 * already stored.
	 */
	public boolean addToCart()
	{
		Product saved = com.norrolio.arad.Arad.LocalStore.find(Product.class,
				product.getId());
		if (saved == null) {
			com.norrolio.arad.Arad.LocalStore.save(product);
			return true;
		}
		return false;
	}

}
