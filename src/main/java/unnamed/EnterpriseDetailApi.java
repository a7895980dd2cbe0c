/*
 * Loads a company's profile together with its messages and products. loadDetail sends act
 * "companyDetailView" with the company id and the current user's id. onResponse fills detail from
 * "companyInfo" and appends "messageList" and "productList" to two lists, which the three getters
 * expose. detail stays null until a reply with rc 0 and data arrives.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseDetail;
import com.zx.chayejiaoyipingtai2016011200003.entity.MessageInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseDetailApi extends BaseRequest{
    private EnterpriseDetail detail;
    /**
     * Messages and products are appended, not replaced. Calling loadDetail twice on one instance
     * leaves the entries of both replies in these lists.
     */
    private List<MessageInfo> messages = new ArrayList<>();
    private List<Product> products = new ArrayList<>();

    public EnterpriseDetailApi(RequestCallback callback) {
        super(callback);
    }

    public EnterpriseDetail getDetail() {
        return detail;
    }

    public void loadDetail(String companyId){
        Map<String, String> params = new HashMap<>();
        params.put("act", "companyDetailView");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("companyId",companyId);
        params.put("userId",AppData.getInstance().user.getUserId());
        sendRequest(params);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    //JSON解析在这里处理
                    detail = JsonUtil.parseObject(data.findValue("companyInfo"),EnterpriseDetail.class);
                    List<MessageInfo> list = JsonUtil.parseTyped(data.findValue("messageList"),new TypeReference<List<MessageInfo>>(){});
                    // A null parse result is skipped rather than passed to ArrayList.addAll, which
                    // throws a NullPointerException on a null argument; the same guard covers the
                    // product list below.
                    if(list!=null) messages.addAll(list);
                    List<Product> list2 = JsonUtil.parseTyped(data.findValue("productList"),new TypeReference<List<Product>>(){});
                    if(list2!=null) products.addAll(list2);
                }
                break;
        }
    }



    public List<MessageInfo> getMessages() {
        return messages;
    }

    public List<Product> getProducts() {
        return products;
    }
}
