/*
 * Builds and sends the requests that create or edit one ask-to-buy entry, and holds the entry
 * being edited. loadWantInfo asks for an existing entry by id, and a response under state 1
 * replaces wantInfo with the parsed dataList. saveWantInfo reads every field back out of wantInfo,
 * so that object must be set first, either by setWantInfo or by a load. Both calls read the app id
 * from the AppData singleton, and saving also reads the current user from it.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.WantInfo;

import java.io.IOException;
import java.util.HashMap;

public class AskBuyEditRequest extends BaseRequest {

    private WantInfo wantInfo;

    public AskBuyEditRequest(RequestCallback callback) {
        super(callback);
    }

    /**
     * 保存
     */
    public void saveWantInfo(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "askbuyEdit");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());

        // Each getter is called on wantInfo directly, so a null wantInfo stops the save with a
        // NullPointerException before anything is sent.
        params.put("title", wantInfo.getTitle());
        params.put("price", "" + wantInfo.getPrice());
        params.put("num", "" + wantInfo.getNum());
        params.put("askContent", wantInfo.getAskContent());
        params.put("linkMan", wantInfo.getLinkMan());
        params.put("email", wantInfo.getEmail());
        params.put("linkMobile", wantInfo.getLinkMobile());
        params.put("address", wantInfo.getAddress());

        // The id goes into the request only when it is non-null and non-empty; a null or "" id
        // leaves the id field out.
        if (null != id && !id.equals("")) {
            params.put("id", id);
        }
        sendRequest(params);
    }

    /**
     * 加载 求购
     */
    public void loadWantInfo(String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "mallAskBuyDetail");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("id", id);
        sendSecondRequest(param);
    }

    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:

                break;
            case 1: //加载求购信息
                JsonNode dataList = node.findValue("dataList");
                wantInfo = JsonUtil.fromJson(dataList, WantInfo.class);
                break;
        }
    }

    public WantInfo getWantInfo() {
        return wantInfo;
    }

    public void setWantInfo(WantInfo wantInfo) {
        this.wantInfo = wantInfo;
    }
}
