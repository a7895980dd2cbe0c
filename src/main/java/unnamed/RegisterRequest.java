/*
 * Registers a new user and makes the returned user the current one. register sends the name,
 * password and login state together with device details. A state 0 response parses userData into a
 * User and stores it in the AppData singleton, which is where the other requests read the user id
 * from.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>描述：注册请求类
 */
public class RegisterRequest extends BaseRequest {

    public RegisterRequest(RequestCallback callback) {
        super(callback);
    }

    /**
     * 注册用户
     */
    public void register(String username,String password,String loginState){
        Map<String, String> param = new HashMap<>();
        param.put("act", "registerUser");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("username", username);
        param.put("password", password);
        param.put("loginState", loginState);

        // The phone number, device id, subscriber id, app version and phone model all come from
        // the Arad device helper at the moment of the call.
        param.put("registerPhone", com.norrolio.arad.Arad.Device.phoneNumber());
        param.put("imei", com.norrolio.arad.Arad.Device.deviceId());
        param.put("imis", com.norrolio.arad.Arad.Device.subscriberId());
        param.put("version", com.norrolio.arad.Arad.Device.versionName());
        param.put("phonetype", com.norrolio.arad.Arad.Device.phoneModel());
        sendRequest(param);
    }

    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;
        switch (state) {
            case 0:
                //获取用户
                JsonNode userData = node.findValue("userData");
                User user = JsonUtil.fromJson(userData, User.class);
                // This replaces any user already stored.
                AppData.getInstance().user = user;
                break;
        }
    }
}
