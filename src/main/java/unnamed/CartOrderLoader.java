/*
 * Submits a shopping-cart order as a JSON string and keeps the order object the server returns.
 * createCartOrder sends the "createCartOrder" action with the subsite code. parseResponse then
 * maps the reply onto an Order, which getOrder exposes.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Order;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CartOrderLoader extends BaseRequest {
    /**
     * Null until a reply at index 0 has been parsed, and each later one replaces it.
     */
    private Order order;

    public CartOrderLoader(RequestCallback callback) {
        super(callback);
    }

    public void createCartOrder(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "createCartOrder");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("orderData", json);
        sendRequest(params);
    }

    public Order getOrder(){
        return order;
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            switch (requestIndex) {
                case 0://购物车订单生成提交
                    // The entire reply node, not a nested field, is bound to Order.
                    order = JsonUtil.treeToValue(node, Order.class);
                    break;

                default:

                    break;
            }
        }
    }
}
