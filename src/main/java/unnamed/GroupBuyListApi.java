/*
 * Pages through group-buy offers 15 rows at a time under act "groupList". reload clears items and
 * resets currentPage to 1 before requesting the first page. loadNextPage advances currentPage and
 * requests that page only while it stays within totalPage. onResponse updates totalPage from each
 * reply and appends its "dataList" to items.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.GroupBuyItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyListApi extends BaseRequest {
    private int totalPage = 1;
    private int currentPage = 1;
    private List<GroupBuyItem> items = new ArrayList<>();

    public GroupBuyListApi(RequestCallback callback) {
        super(callback);
    }

    public List<GroupBuyItem> getItems() {
        return items;
    }

    public void loadPage(int page){
        Map<String, String> params = new HashMap<>();
        params.put("act", "groupList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("currentPage",""+page);
        params.put("rowCountPerPage","15");
        sendRequest(params);
    }

    public void reload(){
        items.clear();
        currentPage = 1;
        loadPage(1);
    }

    public void loadNextPage(){
        // The counter advances even when no request follows. With totalPage 2 and currentPage 2,
        // it becomes 3 and nothing is loaded.
        currentPage++;
        if (currentPage <= totalPage) {
            loadPage(currentPage);
        }
    }

    /**
     * Strict comparison: with currentPage 2 and totalPage 2 this returns false.
     */
    public boolean hasMorePages(){
        return currentPage<totalPage;
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        if(rc==0){
            if(data!=null){
                totalPage = data.findValue("totalPage").asInt();
                List<GroupBuyItem> list = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<GroupBuyItem>>(){});
                items.addAll(list);
            }
        }
    }

}
