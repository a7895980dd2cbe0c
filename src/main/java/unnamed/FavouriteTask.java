/*
 * Sends add-favourite and delete-favourites requests for the current user through BaseRequest,
 * then shows a toast on the response. Both requests read the app id and the logged-in user from
 * AppData, so a user must be set before either call. onResponse tells the results apart only by
 * the type code it receives.
 */
package unnamed;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

/**
 * 收藏/取消收藏
 */
public class FavouriteTask extends BaseRequest {

    private Context context;

    public FavouriteTask(RequestCallback callback, Context context) {
        super(callback);
        this.context = context;
    }

    /**
     * type is sent as its decimal string, e.g. 2 becomes "2"; infoId is passed unchanged.
     */
    public void addFavourite(String infoId, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "favourites");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("infoId", infoId);
        params.put("type", type + "");

        requestAdd(params);
    }

    /***
     * 删除收藏
     */
    public void deleteFavourite(String ids) {
        // ids is sent unchanged as the single infoId value, under a different act than adding.
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "deleteMyFavourites");
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("userId", AppData.getInstance().user.getUserId());
        params.put("infoId", ids);
        requestDelete(params);
    }

    /**
     * Type 3 shows the cancel-success toast and type 4 its own toast; any other code does nothing.
     */
    @Override
    public void onResponse(JsonNode node, int type) throws IOException {
        if (type == 4) {
            ToastUtil.showShort(context, "");
        } else if (type == 3) {
            ToastUtil.showShort(context, "取消收藏成功");
        }
    }
}
