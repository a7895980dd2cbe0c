/*
 * Keeps the current user's address list, loaded from the server, and sends delete requests by
 * address id. reload empties the list and asks again. A reply with request code 0 appends the
 * parsed data array and clears the requesting flag. Replies under any other code leave the list as
 * it is.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressList extends BaseRequest {
    private List<AddressInfo> addresses = new ArrayList<AddressInfo>();
    private boolean requesting;

    public AddressList(RequestCallback callback) {
        super(callback);
    }

    /**
     * The page argument is not put into the map, so every call asks for the user's whole list.
     */
    private void requestAddresses(int page)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", "userAddressList");
        map.put("subsiteCode", AppData.getInstance().appId);
        map.put("userId", AppData.getInstance().user.getUserId());
        // Set before sending, so isRequesting stays true until a code-0 reply arrives.
        requesting = true;
        sendRequest(map);
    }

    /**
     * Sends only the action and the id; the local list is not touched here.
     */
    public void deleteAddress(String addressId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", "userAddressDelete");
        map.put("id", addressId);

        sendSecondRequest(map);
    }

    public List<AddressInfo> getAddresses()
    {
        return addresses;
    }

    /** Whether the address list is being asked for and has not yet come back. */
    public boolean isRequesting()
    {
        return requesting;
    }

    /**
     * The list is cleared first because onResponse appends to it rather than replacing it.
     */
    public void reload()
    {
        addresses.clear();
        requestAddresses(1);
    }
    @Override
    public void onResponse(JsonNode response, int requestCode) throws IOException {
        if (response != null) {
            if (requestCode == 0) {
                requesting = false;
                // Reads the first data field found anywhere in the reply tree.
                List<AddressInfo> addresses = JsonUtil.parseList(response.findValue("data"), new TypeReference<ArrayList<AddressInfo>>() {
                });
                this.addresses.addAll(addresses);
            }
        }
    }
}
