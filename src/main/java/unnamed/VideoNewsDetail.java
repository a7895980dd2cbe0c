/*
 * Fetches one video news item by the id given at construction and holds it for display. loadDetail
 * sends the action, the app id and that id. A reply with request code 4 parses its dataList into
 * video, and getVideo returns null until then.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.VideoItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoNewsDetail extends BaseRequest {
    private String newsId;
    private VideoItem video;

    public VideoNewsDetail(RequestCallback callback, String newsId) {
        super(callback);
        this.newsId = newsId;
    }

    public void loadDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "vedioNewsContent");
        map.put("subsiteCode", AppData.getInstance().appId);
        map.put("id", newsId);
        sendFifthRequest(map);
    }

    @Override
    public void onResponse(JsonNode response, int requestCode) throws IOException {
        if (response != null) {
            // Only code 4 is read; other replies leave video unchanged.
            if (requestCode == 4) {
                video = JsonUtil.parseObject(response.findValue("dataList"), VideoItem.class);
            }
        }
    }

    /**
     * Null until a code-4 reply has been parsed.
     */
    public VideoItem getVideo() {
        return video;
    }
}
