/*
 * Loads reviews 18 per page for a target, choosing between two server actions by the type string,
 * and collects the parsed reviews in one list. currentPage and totalPage drive loadNextPage and
 * hasMore.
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
import java.util.Map;

public class CommentListRequest extends BaseRequest {
	
	private int totalPage = 1;
	private int currentPage = 1;
	private String type;
	private String productId;
	private List<Review> reviews;

	/**
	 * type must not be null, since loadComments calls equals on it.
	 */
	public CommentListRequest(RequestCallback callback,String type,String productId) {
		super(callback);
		this.type = type;
		this.productId = productId;
		this.reviews = new ArrayList<Review>();
	}

	public void loadComments(){
		// The list is emptied before every request, including those sent by loadNextPage, so after
		// a response it holds only what arrived since the latest load call.
		reviews.clear();
		
		// Type "3" uses the per-product action and also sends the logged-in user's id; any other
		// type uses commentsList and sends the type itself.
		if (type.equals("3")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("act", "commentListByProduct");
			params.put("subsiteCode", AppData.getInstance().appId);
			params.put("userId", AppData.getInstance().user.getUserId());
			params.put("productId", productId);
			params.put("currentPage", "" + currentPage);
			params.put("rowCountPerPage", "18");
			sendRequest(params);
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("act", "commentsList");
			params.put("subsiteCode", AppData.getInstance().appId);
			params.put("", productId);
			params.put("type", type);
			params.put("currentPage", ""+currentPage);
			params.put("rowCountPerPage", "18");
			
			sendRequest(params);
		}
	}

	public void loadNextPage(){
		// hasMore is the only check against totalPage; this method raises the page and requests it
		// regardless.
		currentPage += 1;
		loadComments();
	}

	public boolean hasMore(){
		return currentPage < totalPage;
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		if (content != null) {
			// Every non-null response updates totalPage and appends its reviews, whatever its
			// whatDo tag.
			totalPage = content.findValue("totalPage").asInt();
			List<Review> rList = JsonUtil.parseGeneric(content.findValue("dataList"),
					new TypeReference<ArrayList<Review>>() {
			});
			reviews.addAll(rList);
		}
	}
	
	public List<Review> getReviews() {
		return reviews;
	}
}
