/*
 * Sends an order against an ask-buy posting. submitOrder puts the posting id, the offered price
 * and quantity, the contact name and mobile, and the trade way into one map under act
 * "askBuyOrder", then passes it to sendRequest; onResponse keeps nothing from the reply.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**求购下单
 */
public class AskBuyOrderApi extends BaseRequest{
    public AskBuyOrderApi(RequestCallback callback) {
        super(callback);
    }

    /**
     * The subsite code and user id are read from the AppData singleton when this is called, so a
     * user must already be set there or getUserId cannot be reached.
     */
    public void submitOrder(String askId,String price,String num,String linkman,String mobile,String tradeWay){
        Map<String,String> params = new HashMap<>();
        params.put("act","askBuyOrder");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("askbuyId",askId);
        params.put("userId",AppData.getInstance().user.getUserId());
        params.put("supplyPrice",price);
        params.put("supplyNum",num);
        params.put("linkMan",linkman);
        params.put("linkMobile",mobile);
        params.put("tradeWay",tradeWay);
        sendRequest(params);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws JsonProcessingException, IOException {

    }

}
