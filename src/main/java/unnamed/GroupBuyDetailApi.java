/*
 * Loads one group-buy offer and the other offers shown beside it. loadDetail sends act
 * "groupContent" with the group id. onResponse parses "dataList" into detail and "otherList" into
 * others. Both getters return null until a reply with non-null data and rc 0 arrives.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.GroupBuyDetail;
import com.zx.chayejiaoyipingtai2016011200003.entity.GroupBuyItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyDetailApi extends BaseRequest {
    private GroupBuyDetail detail;
    private List<GroupBuyItem> others;

    public GroupBuyDetailApi(RequestCallback callback) {
        super(callback);
    }

    public GroupBuyDetail getDetail() {
        return detail;
    }

    public List<GroupBuyItem> getOthers() {
        return others;
    }

    public void loadDetail(String groupId){
        Map<String, String> params = new HashMap<>();
        params.put("act", "groupContent");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("groupId",groupId);
        sendRequest(params);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        if(data!=null){
            switch (rc){
                case 0:
                    detail = JsonUtil.parseObject(data.findValue("dataList"),GroupBuyDetail.class);
                    // others is reassigned rather than appended to, so after each reply it holds
                    // only that reply's list.
                    others = JsonUtil.parseTyped(data.findValue("otherList"),new TypeReference<ArrayList<GroupBuyItem>>(){});
                    break;
            }
        }
    }

}
