/*
 * Fetches the top-level forum category list for the subsite and caches it in one list.
 * loadCategories sends the "maxTypeList" action with only the subsite code. parseResponse replaces
 * the list with the reply's "dataList" entries.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaxCategoryLoader extends BaseRequest {

    private List<BBSCategory> categories = new ArrayList<>();

    public MaxCategoryLoader(RequestCallback callback) {
        super(callback);
    }

    public List<BBSCategory> getCategories() {
        return categories;
    }

    public void loadCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("act","maxTypeList");
        params.put("subsiteCode", AppData.getInstance().appId);
        sendRequest(params);
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            switch (requestIndex) {
                case 0:
                    List<BBSCategory> list = JsonUtil.readValue(node.findValue("dataList"), new TypeReference<ArrayList<BBSCategory>>() {
                    });
                    // An empty reply, like a null one, keeps the previous categories, so this code
                    // never empties the list once it is filled.
                    if (list != null && list.size() > 0) {
                        categories.clear();
                        categories.addAll(list);
                    }
            }
        }

    }
}
