/*
 * Builds and sends address requests for the current user: saving a new address, fetching one
 * address before editing, and submitting an edited address. The save and update calls read every
 * field from the held address, so setAddress or an earlier parsed reply must fill it before either
 * is called. Each request map carries the action name and the app id from the shared app data, and
 * most also carry the user id. Replies come back through onResponse, which, depending on the
 * request code, either leaves the held address alone or replaces it with the parsed reply.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;

import java.io.IOException;
import java.util.HashMap;

/**
 * 添加收货地址
 *
 */
public class AddressEdit extends BaseRequest {
    /**
     * Source of the fields sent by save and update, and target of parsed replies; null until set
     * or parsed.
     */
    private AddressInfo address;

    public AddressEdit(RequestCallback callback) {
        super(callback);
    }

    /**
     * Sends the id key only when addressId is non-null and non-empty, so null and "" both produce
     * the same map without an id.
     */
    public void saveAddress(String addressId)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", "userAddressAdd");
        map.put("subsiteCode", AppData.getInstance().appId);
        map.put("userId", AppData.getInstance().user.getUserId());
        map.put("linkPhone", address.getLinkPhone());
        map.put("province", address.getProvince());
        map.put("city", address.getCity());
        map.put("county", address.getCounty());
        map.put("address", address.getAddress());
        map.put("linkName", address.getLinkName());
        map.put("isDefault", address.getIsDefault());

        if (addressId != null && !addressId.equals("")) {
            map.put("id", addressId);
        }

        sendRequest(map);
    }


    /**
     * Sends only the action, the app id and the address id, so the held address need not be filled
     * before this call.
     */
    public void preUpdateAddress(String userAddressId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", "userAddressPreUpdate");
        map.put("subsiteCode", AppData.getInstance().appId);
        map.put("userAddressId", userAddressId);

        sendSecondRequest(map);
    }

    /**
     * Sends the same fields as saveAddress under a different action; the optional id goes under
     * userAddressId instead of id.
     */
    public void updateAddress(String userAddressId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", "userAddressUpdate");
        map.put("subsiteCode", AppData.getInstance().appId);
        map.put("userId", AppData.getInstance().user.getUserId());
        map.put("linkPhone", address.getLinkPhone());
        map.put("province", address.getProvince());
        map.put("city", address.getCity());
        map.put("county", address.getCounty());
        map.put("address", address.getAddress());
        map.put("linkName", address.getLinkName());
        map.put("isDefault", address.getIsDefault());

        if (userAddressId != null && !userAddressId.equals("")) {
            map.put("userAddressId", userAddressId);
        }
        sendThirdRequest(map);
    }

    /**
     * Code 0 is ignored, and a null response is ignored for every code; codes 1 and 2 both replace
     * address with the whole reply parsed as an AddressInfo.
     */
    @Override
    public void onResponse(JsonNode response, int requestCode) throws IOException {
        if (response != null) {
            if (requestCode == 0) {

            } else if (requestCode == 1) {
                address = JsonUtil.parseObject(response, AddressInfo.class);
            } else if (requestCode == 2) {
                if (address != null) {
                    address = null;
                }
                address = JsonUtil.parseObject(response, AddressInfo.class);
            }
        }
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
