/*
 * Pages through the current user's ask-to-buy entries and can delete one entry by id. refresh
 * clears the list and asks for page 1. Each response under state 0 sets totalPage and appends the
 * parsed dataList, so pages build up in wantList in the order their responses arrive. loadNextPage
 * and hasMorePages both read the currentPage and totalPage pair, which starts at 1 and 1, so no
 * next page is requested until a response has raised totalPage.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.WantInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>描述：我的采购
 */
public class MyAskBuyListRequest extends BaseRequest {

    private int totalPage;
    private int currentPage;
    private List<WantInfo> wantList;

    public MyAskBuyListRequest(RequestCallback callback) {
        super(callback);
        totalPage = 1;
        currentPage = 1;
        wantList = new ArrayList<>();
    }

    /**
     * 加载某页
     */
    private void loadPage(int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "mallGetAskBuyListByUserId");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        param.put("currentPage", "" + page);
        // Every page request asks for a fixed 18 rows.
        param.put("rowCountPerPage", "18");
        sendRequest(param);
    }


    /**
     * 删除求购信息
     */
    public void deleteWant(String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "askbuyDel");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("id", id);
        sendSecondRequest(param);
    }

    public List<WantInfo> getWantList() {
        return wantList;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Clears the list and resets currentPage, so later page loads continue from page 1.
        wantList.clear();
        currentPage = 1;
        loadPage(1);
    }

    /**
     * 加载下一页
     *
     * @return true:加载了下一页信息，false:没有更多信息
     */
    public boolean loadNextPage() {
        // currentPage moves forward before the check and is not moved back when the check fails.
        // With totalPage 3 and currentPage 1, calls return true for pages 2 and 3, then false,
        // leaving currentPage at 4.
        currentPage += 1;
        if (currentPage <= totalPage) {
            loadPage(currentPage);
            return true;
        }
        return false;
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
                List<WantInfo> products = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<ArrayList<WantInfo>>() {
                });
                wantList.addAll(products);
                break;
        }
    }

    /**
     * 是否还有更多页
     */
    public boolean hasMorePages() {
        // With totalPage 3 this is true on pages 1 and 2 and false once page 3 has been requested.
        return currentPage < totalPage;
    }
}
