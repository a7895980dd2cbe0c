/*
 * Pages through the current user's product comments, which are held as Product objects in
 * comments. refresh clears the list and then requests page 1. Each state 0 response sets totalPage
 * and appends that page's rows. loadNextPage requests the following page only while that page
 * number is within totalPage.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>描述：我的评论
 */
public class ProductCommentListRequest extends BaseRequest {

    private int totalPage;
    private int currentPage;
    private List<Product> comments;

    public ProductCommentListRequest(RequestCallback callback) {
        super(callback);
        totalPage = 1;
        currentPage = 1;
        comments = new ArrayList<>();
    }

    private void loadPage(int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "productCommentList");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        param.put("currentPage", "" + page);
        param.put("rowCountPerPage", "18");
        sendRequest(param);
    }

    public List<Product> getComments() {
        return comments;
    }

    public void refresh() {
        // The list is cleared and currentPage goes back to the first page.
        comments.clear();
        currentPage = 1;
        loadPage(1);
    }

    /**
     * 加载下一页
     *
     * @return true:加载了下一页信息，false:没有更多信息
     */
    public boolean loadNextPage() {
        // currentPage and totalPage both start at 1, so a call made before any reply moves
        // currentPage to 2 and returns false.
        currentPage += 1;
        if (currentPage <= totalPage) {
            loadPage(currentPage);
            return true;
        }
        return false;
    }


    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:
                // asInt yields 0 when the value is not numeric, which makes hasMorePages false and
                // stops any further pages.
                totalPage = node.findValue("totalPage").asInt();
                List<Product> products = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<ArrayList<Product>>() {
                });
                comments.addAll(products);
                break;
        }
    }

    public boolean hasMorePages() {
        // With totalPage 2 this is true on page 1 and false once page 2 has been requested.
        return currentPage < totalPage;
    }
}
