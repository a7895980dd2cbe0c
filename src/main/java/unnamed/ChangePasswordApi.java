/*
 * Sends a password change for the user held in AppData. changePassword puts that user's id and the
 * old and new passwords under act "mallUserUpdatePassword" and passes the map to sendRequest.
 * onResponse reads nothing back from the reply.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordApi extends BaseRequest{
    public ChangePasswordApi(RequestCallback callback) {
        super(callback);
    }

    public void changePassword(String oldPass,String newPass){
        Map<String,String> params = new HashMap<>();
        params.put("act","mallUserUpdatePassword");
        params.put("subsiteCode",AppData.getInstance().appId);
        params.put("userId",AppData.getInstance().user.getUserId());
        params.put("oldPassword",oldPass);
        params.put("newPassword",newPass);
        sendRequest(params);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {

    }
}
