/*
 * Loads forum topics for one category page by page and accumulates them in one list. The
 * constructor fixes the category id. refresh resets to page 1 and clears the list. loadNextPage
 * advances the page and requests it while it stays within the last known page count. parseResponse
 * updates that count from "totalPage" and appends the page's "dataList" topics.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSTopic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumTopicLoader extends BaseRequest {

    private String minId;

    /**
     * Stays 1 until the first reply. So a loadNextPage before any reply moves to page 2 and sends
     * nothing.
     */
    private int totalPages = 1;

    private int currentPage = 1;

    private List<BBSTopic> topics = new ArrayList<>();

    public ForumTopicLoader(RequestCallback callback, String minId) {
        super(callback);
        this.minId = minId;
        topics = new ArrayList<>();
    }

    public void loadTopics() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "forumList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("minId",minId);
        params.put("clientType", "android");
        params.put("currentPage", String.valueOf(currentPage));
        // Page size is fixed at 15 rows per request.
        params.put("rowCountPerPage", "15");
        sendRequest(params);
    }

    public void refresh(){
        currentPage = 1;
        topics.clear();
        loadTopics();
    }

    public void loadNextPage(){
        // The page number advances even when no request is sent. For example, with totalPages 3
        // and currentPage 3, this moves to 4 and returns without loading.
        currentPage++;
        if(currentPage<=totalPages){
            loadTopics();
        }
    }

    public boolean hasMore(){
        // With 3 pages, page 2 reports true and page 3 reports false.
        return currentPage<totalPages;//大于某个值的时候,设置让其无法进行
    }

    public List<BBSTopic> getTopics() {
        return topics;
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            totalPages = node.findValue("totalPage").asInt();
            List<BBSTopic> list = JsonUtil.readValue(node.findValue("dataList"), new TypeReference<ArrayList<BBSTopic>>() {
            });
            if(list!=null){
                // Replies append and never replace, so only refresh removes earlier pages.
                topics.addAll(list);
            }
        }
    }
}
