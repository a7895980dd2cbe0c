/*
 * Pages through one company's products. loadGoods sends act "mallGetProductList" for one page.
 * onResponse stores the reply's totalPage and appends "dataList" to goods. hasMorePages compares a
 * page number held by the caller with that total, since this class keeps no page counter of its
 * own.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseGoods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseGoodsApi extends BaseRequest{
    private List<EnterpriseGoods> goods = new ArrayList<>();
    private int totalPage = 1;

    public EnterpriseGoodsApi(RequestCallback callback) {
        super(callback);
    }

    public void loadGoods(String companyId,int page,String type, int rowCount){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallGetProductList");
        params.put("subsiteCode", AppData.getInstance().appId);
        // The company id travels under the key "userId", and the row count under whatever key the
        // caller passes as type.
        params.put("userId",companyId);
        params.put(type,""+rowCount);
        params.put("currentPage",""+page);
        sendRequest(params);
    }

    public List<EnterpriseGoods> getGoods() {
        return goods;
    }

    /**
     * Inclusive check. With the initial totalPage of 1, hasMorePages(1) is true and
     * hasMorePages(2) is false until a reply reports more.
     */
    public boolean hasMorePages(int page){
        return page<=totalPage;
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    totalPage = data.findValue("totalPage").asInt();
                    List<EnterpriseGoods> list = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<EnterpriseGoods>>(){});
                    goods.addAll(list);
                }
                break;
        }
    }

}
