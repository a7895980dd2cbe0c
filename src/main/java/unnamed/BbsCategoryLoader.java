/*
 * Fetches the forum's sub-category list for one parent id and keeps the latest result in one
 * reusable list. loadCategories builds the request from the app's subsite code, the current user's
 * id and the given id. parseResponse later reads the reply's "dataList" array into BBSCategory
 * objects and replaces the list contents.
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

public class BbsCategoryLoader extends BaseRequest {

    /**
     * One instance is kept for the loader's whole life, so a caller holding the returned reference
     * sees later reloads.
     */
    private List<BBSCategory> bbsCategories = new ArrayList<>();

    public BbsCategoryLoader(RequestCallback callback) {
        super(callback);
    }

    public List<BBSCategory> getCategories() {
        return bbsCategories;
    }

    public void loadCategories(String minId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "minTypeList");
        params.put("maxId", minId);
        params.put("subsiteCode", AppData.getInstance().appId);
        // AppData must already hold a user, because this chain dereferences it directly.
        params.put("userId", AppData.getInstance().user.getUserId());
        sendRequest(params);
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            switch (requestIndex) {
                case 0:
                    List<BBSCategory> categories = JsonUtil.readValue(node.findValue("dataList"), new TypeReference<ArrayList<BBSCategory>>() {
                    });
                    // A null parse result leaves the previous categories in place, while an empty
                    // list clears them.
                    if (categories != null) {
                        bbsCategories.clear();
                        bbsCategories.addAll(categories);
                    }
            }
        }

    }
}
