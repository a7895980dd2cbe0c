/*
 * Loads the current user's favorites, which the server returns as two separate arrays, and keeps
 * each in its own list. loadFavorites sends the "collectList" action with the subsite code, the
 * user id and an Android client marker. parseResponse reads "alist" into favorites and "blist"
 * into otherFavorites. Each list is replaced only when its array parses to a non-null list.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.BBSFavorItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavorListLoader extends BaseRequest {

    /**
     * Filled from the reply's "alist" array.
     */
    private List<BBSFavorItem> favorites = new ArrayList<>();

    /**
     * Filled from the reply's "blist" array.
     */
    private List<BBSFavorItem> otherFavorites = new ArrayList<>();

    public FavorListLoader(RequestCallback callback) {
        super(callback);
    }

    public List<BBSFavorItem> getFavorites() {
        return favorites;
    }

    public List<BBSFavorItem> getOtherFavorites() {
        return otherFavorites;
    }

    public void loadFavorites() {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "collectList");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("clientType", "android");
        sendRequest(params);
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
        if (node != null) {
            switch (requestIndex) {
                case 0:
                    List<BBSFavorItem> list = JsonUtil.readValue(node.findValue("alist"), new TypeReference<ArrayList<BBSFavorItem>>(){});
                    // The two lists are updated independently. A reply missing one array still
                    // refreshes the other and leaves the missing one's old contents.
                    if(list!=null) {
                        favorites.clear();
                        favorites.addAll(list);
                    }

                    List<BBSFavorItem> blist = JsonUtil.readValue(node.findValue("blist"), new TypeReference<ArrayList<BBSFavorItem>>(){});
                    if(blist!=null) {
                        otherFavorites.clear();
                        otherFavorites.addAll(blist);
                    }

                    break;
            }
        }
    }
}
