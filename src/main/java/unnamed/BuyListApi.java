/*
 * Loads the ask-buy list together with its advertisement images. reload empties both lists and
 * requests page 1 with 180 rows under act "mallGetAskBuyList". onResponse records totalPage and
 * appends the parsed "dataList" to buyGoods. While currentPage is at most 1, it also appends
 * "advList" to advs. The getters hand out the live lists, so callers see them fill as replies
 * arrive.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealBuyGoods;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealImg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyListApi extends BaseRequest{
    private List<DealBuyGoods> buyGoods = new ArrayList<>();
    private List<DealImg> advs = new ArrayList<>();

    private int totalPage = 1;
    private int currentPage = 1;

    public BuyListApi(RequestCallback callback) {
        super(callback);
    }

    /**
     * Private and called only by reload, so the page requested is always 1.
     */
    private void loadPage(int page){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallGetAskBuyList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("currentPage",""+page);
        params.put("rowCountPerPage","180");
        sendRequest(params);
    }

    public List<DealBuyGoods> getBuyGoods() {
        return buyGoods;
    }

    public List<DealImg> getAdvs() {
        return advs;
    }

    public void reload(){
        // Clearing before the request means a reload does not append a second copy of the same
        // rows and adverts to the earlier results.
        buyGoods.clear();
        advs.clear();
        loadPage(1);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    totalPage = data.findValue("totalPage").asInt();
                    List<DealBuyGoods> list = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<DealBuyGoods>>(){});
                    buyGoods.addAll(list);
                    if(currentPage<=1){
                        List<DealImg> list2 = JsonUtil.parseTyped(data.findValue("advList"),new TypeReference<ArrayList<DealImg>>(){});
                        advs.addAll(list2);
                    }
                }
                break;
        }
    }

}
