/*
 * Loads the current user's point records. loadPointList sends the request, and any response,
 * whatever its state, replaces pointList with the parsed dataList.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>描述：用户积分列表
 */
public class UserPointListRequest extends BaseRequest {

    /**
     * This stays null until the first response arrives.
     */
    private List<Score> pointList;

    public UserPointListRequest(RequestCallback callback) {
        super(callback);
    }

    public List<Score> getPointList() {
        return pointList;
    }

    public void loadPointList() {
        Map<String, String> param = new HashMap<>();
        param.put("act", "userPointList");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        sendRequest(param);
    }

    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        // Each reply replaces the list rather than adding to it, so only the latest reply is kept.
        pointList = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<ArrayList<Score>>() {
        });
    }

}
