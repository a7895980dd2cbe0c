/*
 * Loads one news article and posts comments on it; both calls are tied to the newsId fixed at
 * construction. loadDetail asks for the content on behalf of the current user. A state 0 response
 * stores the parsed dataList as newsDetail, which stays null until then. addComment sends the text
 * together with the device model, and a state 1 response changes nothing here.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>描述：新闻详情
 */
public class NewsDetailRequest extends BaseRequest {

    private NewsDetail newsDetail;
    private String newsId;

    public NewsDetailRequest(RequestCallback callback, String newsId) {
        super(callback);
        this.newsId = newsId;
    }

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    /**
     * 加载详情
     */
    public void loadDetail() {
        Map<String, String> param = new HashMap<>();
        param.put("act", "newsContent");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("id", newsId);
        param.put("clientType", "Android");
        // The user is read from AppData, so a user must be signed in before the detail is loaded.
        param.put("askUserId", AppData.getInstance().user.getUserId());
        sendRequest(param);
    }

    /**
     * 下达评论
     */
    public void addComment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "comments");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("targetId", newsId);
        params.put("targetType", "1");
        params.put("content", content);
        params.put("phoneType", com.norrolio.arad.Arad.Device.phoneModel());
        sendSecondRequest(params);
    }

    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:
                // findValue searches the whole reply tree and takes the first dataList field it
                // meets, at any depth.
                newsDetail = JsonUtil.fromJson(node.findValue("dataList"), NewsDetail.class);
                break;
            case 1:

                break;
        }
    }
}
