/*
 * Loads the supply list with its advertisement images, 180 rows per page under act
 * "mallGetSupplyList". reload requests page 1, and onResponse records totalPage. While currentPage
 * is at most 1, onResponse clears goods and advs before adding the reply's "dataList" and
 * "advList". A first-page reply therefore replaces what was held instead of appending to it.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealGoods;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealImg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplyListApi extends BaseRequest {
    private List<DealGoods> goods = new ArrayList<>();
    private List<DealImg> advs = new ArrayList<>();

    private int totalPage = 1;
    private int currentPage = 1;

    public SupplyListApi(RequestCallback callback) {
        super(callback);
    }

    /**
     * Private and called only by reload, so only page 1 is ever requested.
     */
    private void loadPage(int page){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallGetSupplyList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("currentPage",""+page);
        params.put("rowCountPerPage","180");
        sendRequest(params);
    }

    public List<DealGoods> getGoods() {
        return goods;
    }

    public List<DealImg> getAdvs() {
        return advs;
    }

    public void reload(){
        loadPage(1);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    totalPage = data.findValue("totalPage").asInt();
                    List<DealGoods> list = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<DealGoods>>(){});
                    // Clearing happens here, after the reply has been parsed, rather than in
                    // reload. The old items stay readable through getGoods while a reload is in
                    // flight.
                    if(currentPage<=1){
                        goods.clear();
                    }
                    goods.addAll(list);
                    if(currentPage<=1){
                        advs.clear();
                        List<DealImg> list2 = JsonUtil.parseTyped(data.findValue("advList"),new TypeReference<ArrayList<DealImg>>(){});
                        advs.addAll(list2);
                    }
                }
                break;
        }
    }
}
