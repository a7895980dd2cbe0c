/*
 * Fetches the detail of one supply posting. loadDetail sends act "mallSupplyDetail" with the
 * posting id, and the current user's id under "askUserId". onResponse logs the raw reply and
 * parses its "dataList" into a DealSupplyDetail. getDetail returns null until a reply with rc 0
 * and data arrives, and each later such reply replaces the held detail.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealSupplyDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SupplyDetailApi extends BaseRequest{
    private DealSupplyDetail detail;

    public SupplyDetailApi(RequestCallback callback) {
        super(callback);
    }

    public void loadDetail(String id){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallSupplyDetail");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("id",id);
        params.put("askUserId", AppData.getInstance().user.getUserId());
        sendRequest(params);
    }

    public DealSupplyDetail getDetail() {
        return detail;
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    LogUtil.log(data.toString());
                    detail = JsonUtil.parseObject(data.findValue("dataList"),DealSupplyDetail.class);
                }
                break;
        }
    }

}
