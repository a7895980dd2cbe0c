/*
 * Posts a message from the current user to a recipient under act "leaveMessage". leaveMessage
 * sends the sender id from AppData, the recipient id cId and the content. onResponse keeps nothing
 * from the reply.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LeaveMessageApi extends BaseRequest{
    public LeaveMessageApi(RequestCallback callback) {
        super(callback);
    }

    public void leaveMessage(String cSort,String cId,String content){
        Map<String,String> params = new HashMap<>();
        params.put("act","leaveMessage");
        params.put("subsiteCode", AppData.getInstance().appId);
        // The cSort argument is sent under the key "id".
        params.put("id",cSort);
        params.put("sendId", AppData.getInstance().user.getUserId());
        params.put("recvId",cId);
        params.put("content",content);
        sendRequest(params);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {

    }

}
