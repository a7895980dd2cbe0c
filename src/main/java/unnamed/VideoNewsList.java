/*
 * Pages through video news 18 items at a time, keeping regular videos and advertised videos in
 * separate lists. reload clears both lists and asks for page 1. loadNextPage moves to the next
 * page and requests it only while it is within totalPages, which each reply refreshes. Each reply
 * appends its dataList items to videos, but it replaces adVideos outright whenever advdataList
 * parses, so the ad list reflects only the latest reply.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoNewsList extends BaseRequest {
    private int totalPages = 1;
    private int currentPage = 1;
    /**
     * Package-visible, and getVideos returns this same list object.
     */
    List<VideoItem> videos = new ArrayList<>();
    List<VideoItem> adVideos = new ArrayList<>();

    public VideoNewsList(RequestCallback callback) {
        super(callback);
    }

    private void requestPage(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "vedioNewsList");
        map.put("subsiteCode", AppData.getInstance().appId);
        map.put("currentPage", String.valueOf(page));
        map.put("rowCountPerPage", "18");

        sendRequest(map);
    }

    public void reload() {
        videos.clear();
        adVideos.clear();
        currentPage = 1;
        requestPage(1);
    }

    /**
     * Increments before checking. With totalPages 2, a call from page 1 requests page 2, and a
     * call after that sends nothing.
     */
    public void loadNextPage() {
        currentPage += 1;
        if (currentPage <= totalPages) {
            requestPage(currentPage);
        }
    }

    @Override
    public void onResponse(JsonNode response, int requestCode) throws IOException {
        if (response != null) {
            totalPages = response.findValue("totalPage").asInt();
            // Regular items are added across pages; reload is the only place they are cleared.
            List<VideoItem> videos = JsonUtil.parseList(response.findValue("dataList"),
                    new TypeReference<ArrayList<VideoItem>>() {
                    });
            this.videos.addAll(videos);
            List<VideoItem> adVideos = JsonUtil.parseList(response.findValue("advdataList"),
                    new TypeReference<ArrayList<VideoItem>>() {
                    });
            // A null parse keeps the previous ad list; any non-null result, even an empty one,
            // replaces it.
            if (adVideos != null) {
                this.adVideos.clear();
                this.adVideos.addAll(adVideos);
            }
        }
    }

    /**
     * Uses the same counters as loadNextPage; for example, page 2 of 3 gives true.
     */
    public boolean hasMore() {
        return currentPage < totalPages;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public List<VideoItem> getAdVideos() {
        return adVideos;
    }
}
