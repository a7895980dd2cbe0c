/*
 * Loads one order for the current user, changes an order's status and adds product comments.
 * orderDetail starts as an empty OrderDetail, so getOrderDetail returns a non-null object even
 * before the state 0 response replaces it. That response is parsed as a whole into OrderDetail. A
 * state 4 response is parsed into payOrder, and any other state changes nothing.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.OrderDetail;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayOrder;

import java.io.IOException;
import java.util.HashMap;

/**
 * <p/>描述：订单详情
 */
public class OrderDetailRequest extends BaseRequest {


    private String orderId;
    private OrderDetail orderDetail;
    private PayOrder payOrder;

    public OrderDetailRequest(RequestCallback callback, String orderId) {
        super(callback);
        this.orderId = orderId;
        orderDetail = new OrderDetail();
    }

    public void loadDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "orderDetail");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        param.put("orderId", orderId);
        sendRequest(param);
    }

    /**
     * 更改订单状态
     */
    public void updateOrderStatus(String orderStatus, String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "updateOrderStatus");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        param.put("orderStatus", orderStatus);
        // The id sent here comes from the parameter, not from the orderId given to the
        // constructor.
        param.put("id", id);
        sendSecondRequest(param);
    }

    /**
     * 添加评论
     */
    public void addComment(String productId, String orderId, String content) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "addOrderComment");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        // The orderId parameter hides the field of the same name, so the value passed in is sent,
        // not the one given to the constructor.
        param.put("orderId", orderId);
        param.put("productId", productId);
        param.put("userName", AppData.getInstance().user.getNickname());
        param.put("content", content);
        sendThirdRequest(param);
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    /**
     * 接收返回数据
     */
    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:
                // The whole reply node is parsed here, not a dataList child as in the other
                // requests.
                orderDetail = JsonUtil.fromJsonType(node, new TypeReference<OrderDetail>() {
                });
                break;
            case 4: //  去支付
                payOrder = JsonUtil.fromJson(node, PayOrder.class);
                break;
        }
    }
}
