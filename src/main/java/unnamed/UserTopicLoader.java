/*
 * Pages through the topics posted by the current user and captures that user's profile from the
 * same replies. refresh resets to page 1 and clears the list. loadNextPage advances and requests
 * while it stays within the known page count. Each parsed reply updates totalPages, replaces user
 * from "userInfo" and appends the "dataList" topics.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSTopic;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTopicLoader extends BaseRequest {

    private int totalPages = 1;

    private int currentPage = 1;

    private List<BBSTopic> topics = new ArrayList<>();

    /**
     * Overwritten on every parsed reply, so it reflects the latest page's "userInfo".
     */
    private BBSUser user;

    public UserTopicLoader(RequestCallback callback) {
        super(callback);
    }

    public void loadTopics() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "userForumList");
        params.put("subsiteCode", AppData.getInstance().appId);
        // The user id comes from AppData, so this lists the signed-in user's topics.
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("clientType", "android");
        params.put("currentPage", String.valueOf(currentPage));
        params.put("rowCountPerPage", "15");
        sendRequest(params);
    }

    public void refresh(){
        currentPage = 1;
        topics.clear();
        loadTopics();
    }

    public void loadNextPage(){
        // For example, after a reply with totalPage 2 on page 1, this moves to page 2 and requests
        // it. One more call moves to 3 and sends nothing.
        currentPage++;
        if(currentPage<=totalPages){
            loadTopics();
        }
    }

    public boolean hasMore(){
        // True only while the current page is below the last page, so on page 2 of 2 it is false.
        return currentPage<totalPages;//大于某个值的时候,设置让其无法进行
    }

    public List<BBSTopic> getTopics() {
        return topics;
    }
	
    public BBSUser getUser(){
        return user;
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            totalPages = node.findValue("totalPage").asInt();

            JsonNode nodeObject = node.findValue("userInfo");
            user = JsonUtil.treeToValue(nodeObject,BBSUser.class);

            List<BBSTopic> list = JsonUtil.readValue(node.findValue("dataList"), new TypeReference<ArrayList<BBSTopic>>() {
            });
            // Appends instead of replacing, so only refresh removes earlier pages.
            topics.addAll(list);
        }
    }
}
