/*
 * Pages through the recommended-company list under act "mallIsChangeUserList". loadPage sends the
 * page number. onResponse sets totalPage from the reply and appends its "dataList" to recommends.
 * hasMorePages checks a page number supplied by the caller against that total. Nothing clears
 * recommends, so a fresh listing needs a new instance.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseRecomand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseRecommendApi extends BaseRequest {
    private List<EnterpriseRecomand> recommends = new ArrayList<>();
    /**
     * Starts at 1, so hasMorePages(1) is true before any reply. Each reply with rc 0 overwrites
     * it; per Jackson, asInt yields 0 for a non-numeric value, which makes hasMorePages(1) false.
     */
    private int totalPage = 1;

    public EnterpriseRecommendApi(RequestCallback callback) {
        super(callback);
    }

    public void loadPage(int page){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallIsChangeUserList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("currentPage",""+page);
        sendRequest(params);
    }

    public List<EnterpriseRecomand> getRecommends() {
        return recommends;
    }

    public boolean hasMorePages(int currentPage){
        return currentPage<=totalPage;
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws JsonProcessingException, IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    List<EnterpriseRecomand> rec = new ArrayList<>();
                    totalPage = data.findValue("totalPage").asInt();
                    List<EnterpriseRecomand> list = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<EnterpriseRecomand>>(){});
                    recommends.addAll(list);
                }
                break;
        }
    }

}
