/*
 * Posts replies to a forum topic and adds or removes the topic from the user's favorites. addReply
 * sends a form post with the "addreply" action. addCollect and delCollect go through the second
 * and third request methods. parseResponse reads the "isCollect" flag only from replies with index
 * 1, and getCollectState returns it.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ReplyLoader extends BaseRequest {

    /**
     * Null until a reply with index 1 has been parsed.
     */
    private String collectState;

    public ReplyLoader(RequestCallback callback) {
        super(callback);
    }

    public void addReply(String fid, String topicId,String content) {
        HashMap<String, String> params = new HashMap<>();
        FormData formData = new FormData(params);
        // The act value is also appended to the posted URL, so it travels in both the query string
        // and the form body.
        formData.put("act", "addreply");
        formData.put("subsiteCode", AppData.getInstance().appId);
        formData.put("userId", AppData.getInstance().user.getUserId());
        formData.put("content",content );
        formData.put("", fid);
        formData.put("forumId", topicId);
        postForm(Constants.SERVER_URL + "?act=addreply",formData, 0);
    }
	
	public void addCollect(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "addCollect");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId",  AppData.getInstance().user.getUserId());
        params.put("targetId", id);
        // Type "2" sets this favorite apart from the type "1" marks that CollectLoader sends.
        params.put("type", "2");
        sendSecondRequest(params);
    }

    public void delCollect(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "delCollect");
        params.put("subsiteCode",  AppData.getInstance().appId);
        params.put("", id);
        sendThirdRequest(params);
    }

    public String getCollectState(){
        return collectState;
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {
	    if (node != null) {
            switch (requestIndex) {
                // Only index 1 is parsed. Index 0, which postForm is given here, and all other
                // indices are ignored.
                case 1:
                    //判断该商品该用户是否收藏
                    collectState = node.findValue("isCollect").asText();
                    break;
                default:
                    break;
            }
        }

    }
}
