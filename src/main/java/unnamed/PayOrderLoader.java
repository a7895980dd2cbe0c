/*
 * Creates a supply-mall purchase order and can later update an order's status. createOrder sends
 * the order JSON with the "supplyMallBuyOrder" action, and updateOrderStatus goes through
 * sendSecondRequest. parseResponse turns only replies with index 0 into a PayOrder and ignores
 * other indices.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayOrder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayOrderLoader extends BaseRequest {
    /**
     * Null until a reply at index 0 arrives.
     */
    private PayOrder payOrder;

    public PayOrderLoader(RequestCallback callback) {
        super(callback);
    }

    public void createOrder(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "supplyMallBuyOrder");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("orderData", json);
        sendRequest(params);
    }

    public PayOrder getPayOrder(){
        return payOrder;
    }

    public void updateOrderStatus(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "updateOrderStatusByBatchNo");
        params.put("subsiteCode", AppData.getInstance().appId);
        // The id is sent as given, with no check for null or empty.
        params.put("orderId",orderId);
        sendSecondRequest(params);
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            switch (requestIndex) {
                case 0:
                    // The whole reply node, not a sub-field, becomes the PayOrder.
                    payOrder = JsonUtil.treeToValue(node, PayOrder.class);
                    break;

                default:

                    break;
            }
        }
    }
}
