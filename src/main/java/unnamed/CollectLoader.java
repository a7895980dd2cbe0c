/*
 * Adds or removes a favorite mark on an item and remembers which list row the action was for.
 * addCollect and delCollect each store the row position, then send different requests.
 * parseResponse reads an "isCollect" text flag from index-0 replies, and getCollectStatus returns
 * it alongside getPosition.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CollectLoader extends BaseRequest {
    /**
     * Each add or delete call sets this before sending, so it reflects the most recent call.
     */
    private int position;
    /**
     * Stays empty until a reply carries an "isCollect" value.
     */
    private String isCollect = "";

    public CollectLoader(RequestCallback callback) {
        super(callback);
    }

    public void addCollect(String id, int position) {
        this.position = position;
        Map<String, String> params = new HashMap<>();
        params.put("act", "addCollect");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("targetId", id);
        // ReplyLoader sends type "2" for the same action.
        params.put("type", "1");
        sendRequest(params);
    }

    public int getPosition() {
        return position;
    }

    public String getCollectStatus() {
        return isCollect;
    }

    public void delCollect(String id, int position) {
        this.position = position;
        Map<String, String> params = new HashMap<>();
        params.put("act", "delCollect");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("", id);
        sendSecondRequest(params);
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            switch (requestIndex) {
                case 0:
                    //判断该商品该用户是否收藏
                    isCollect = node.findValue("isCollect").asText();
                    break;
                default:
                    break;
            }
        }

    }
}
