/*
 * Pages through the company list under act "mallUserList". loadPage requests one page. onResponse
 * records totalPage and appends that page's "dataList" to companies. hasMorePages tells the caller
 * whether a page number still lies within the total. All pages accumulate in one list that is
 * never cleared, so a page requested twice is appended twice.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseCom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseListApi extends BaseRequest{
    private List<EnterpriseCom> companies = new ArrayList<>();
    private int totalPage = 1;

    public EnterpriseListApi(RequestCallback callback) {
        super(callback);
    }

    public void loadPage(int pagination){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallUserList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("currentPage",""+pagination);
        sendRequest(params);
    }

    public List<EnterpriseCom> getCompanies() {
        return companies;
    }

    /**
     * Example: after a reply with totalPage 3, hasMorePages(3) is true and hasMorePages(4) is
     * false. Before any reply, the total is 1.
     */
    public boolean hasMorePages(int currentPage) {
        return currentPage<=totalPage;
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        switch (rc){
            case 0:
                if(data!=null){
                    totalPage = data.findValue("totalPage").asInt();
                    List<EnterpriseCom> list = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<EnterpriseCom>>(){});
                    companies.addAll(list);
                }
                break;
        }
    }

}
