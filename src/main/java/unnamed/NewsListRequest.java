/*
 * Pages through the news of one column, optionally together with the column's scrolling images.
 * refresh clears both lists and requests page 1. Every response, whatever its state, sets
 * totalPage and appends the parsed items; when hasSlides is true it also appends the parsed
 * slideData. hasSlides is read both when a page is requested and when its reply is parsed, so it
 * has to be set before refresh and kept the same while pages load.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsItem;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsSlideImg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListRequest extends BaseRequest {

    private int totalPage;
    private int currentPage;

    private String newsColumn;     //新闻栏目号/id

    /**
     * 新闻列表
     */
    List<NewsItem> newsItems;

    /**
     * 滚动图片
     */
    List<NewsSlideImg> slideImgs;

    private boolean hasSlides;

    /**
     * 构造函数
     *
     * @param newsColumn 新闻类别/id
     */
    public NewsListRequest(RequestCallback callback, String newsColumn) {
        super(callback);
        totalPage = 1;
        currentPage = 1;
        this.newsColumn = newsColumn;
        newsItems = new ArrayList<>();
        slideImgs = new ArrayList<>();
    }

    public boolean isHasSlides() {
        return hasSlides;
    }

    public void setHasSlides(boolean hasSlides) {
        this.hasSlides = hasSlides;
    }

    private void loadPage(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("act", "newsList");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("news_column", newsColumn);
        param.put("currentPage", String.valueOf(page));
        param.put("rowCountPerPage", "18");
        // This tells the server whether to include slide data. With hasSlides false, no slideData
        // is parsed from the reply even if the reply contains it.
        param.put("hasScrollNews", hasSlides ? "true" : "false");
        sendRequest(param);
    }

    public void refresh() {
        newsItems.clear();
        slideImgs.clear();
        currentPage = 1;
        loadPage(1);
    }

    /**
     * This returns nothing, so the only way to tell whether a page was sent is hasMorePages.
     * currentPage still advances when no page is sent.
     */
    public void loadNextPage() {
        currentPage += 1;
        if (currentPage <= totalPage) {
            loadPage(currentPage);
        }
    }


    /**
     * 接收返回数据
     */
    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;

        // Every reply is treated as a list page. totalPage is overwritten each time, so the count
        // in the latest reply decides hasMorePages.
        totalPage = node.findValue("totalPage").asInt();
        List<NewsItem> tempItems = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<ArrayList<NewsItem>>() {
        });

        if (hasSlides) { //有滚动图片
            List<NewsSlideImg> tempImgs = JsonUtil.fromJsonType(node.findValue("slideData"), new TypeReference<ArrayList<NewsSlideImg>>() {
            });
            if (tempImgs != null)
                slideImgs.addAll(tempImgs);
        }
        if (tempItems != null)
            newsItems.addAll(tempItems);

    }

    /**
     * 是否还有更多页
     */
    public boolean hasMorePages() {
        return currentPage < totalPage;
    }

    public List<NewsItem> getNewsItems() {
        return newsItems;
    }


    public List<NewsSlideImg> getSlideImgs() {
        return slideImgs;
    }
}
