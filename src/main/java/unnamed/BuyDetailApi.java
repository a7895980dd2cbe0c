/*
 * Fetches the detail of one ask-buy posting. loadDetail sends act "mallAskBuyDetail" with the
 * posting id and the current user's id. onResponse then parses the reply into a DealBuyDetail,
 * which getDetail returns. getDetail stays null until a reply with rc 0 and non-null data has
 * arrived.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealBuyDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BuyDetailApi extends BaseRequest{
    private DealBuyDetail detail;

    public BuyDetailApi(RequestCallback callback) {
        super(callback);
    }

    public void loadDetail(String id){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallAskBuyDetail");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("id",id);
        params.put("askUserId", AppData.getInstance().user.getUserId());
        sendRequest(params);
    }

    public DealBuyDetail getDetail() {
        return detail;
    }
    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    //JSON解析在这里处理
                    LogUtil.log(data.toString());
                    // findValue searches the whole reply tree and takes the first "dataList" it
                    // meets, not only a top-level key. Each such reply replaces the detail held
                    // before.
                    detail = JsonUtil.parseObject(data.findValue("dataList"),DealBuyDetail.class);
                }
                break;
        }
    }

}
