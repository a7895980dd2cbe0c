/*
 * Pages through the current user's supply products and can change the state of a single product or
 * delete it by id. refresh empties supplyList and requests page 1. A response under state 0 sets
 * totalPage and appends the parsed products, so later pages add to earlier ones. onResponse acts
 * only on state 0; any other state leaves the list and page counters unchanged.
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
 * <p/>描述：我的供应
 */
public class MySupplyListRequest extends BaseRequest {

    private int totalPage;
    private int currentPage;
    private List<Product> supplyList;

    public MySupplyListRequest(RequestCallback callback) {
        super(callback);
        totalPage = 1;
        currentPage = 1;
        supplyList = new ArrayList<>();
    }

    /**
     * 加载我的供应信息
     */
    private void loadPage(int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "mallGetMySupplyListByUserId");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        param.put("currentPage", "" + page);
        param.put("rowCountPerPage", "18");
        sendRequest(param);
    }

    public List<Product> getSupplyList() {
        return supplyList;
    }

    public void refresh() {
        // Clearing first keeps a refreshed list from holding rows of the previous load, and
        // resetting currentPage makes the next loadNextPage ask for page 2.
        supplyList.clear();
        currentPage = 1;
        loadPage(1);
    }

    /**
     * 加载下一页
     *
     * @return true:加载了下一页信息，false:没有更多信息
     */
    public boolean loadNextPage() {
        // Example: after a reply with totalPage 2, the first call asks for page 2 and returns
        // true. The next call moves currentPage to 3 and returns false without sending anything.
        currentPage += 1;
        if (currentPage <= totalPage) {
            loadPage(currentPage);
            return true;
        }
        return false;
    }

    /**
     * 更改产品状态
     */
    public void updateProductState(String id, String status) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "proUpdateState");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("id", id);
        // status is passed through exactly as given, and no value is checked here.
        param.put("status", status);
        sendSecondRequest(param);
    }

    /**
     * 删除产品
     */
    public void deleteProduct(String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "productDelete");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("id", id);
        sendThirdRequest(param);
    }


    /**
     * 接收返回数据
     */
    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:
                totalPage = node.findValue("totalPage").asInt();
                List<Product> products = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<ArrayList<Product>>() {
                });
                supplyList.addAll(products);
                break;
        }
    }

    /**
     * 是否还有更多页
     */
    public boolean hasMorePages() {
        return currentPage < totalPage;
    }
}
