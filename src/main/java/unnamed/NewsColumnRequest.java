/*
 * Loads the navigation columns of one news module and keeps them in newsNavs. loadColumns sends
 * the module name with the app id, and a state 0 response appends the parsed dataList to the list.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsNav;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsColumnRequest extends BaseRequest {

    private List<NewsNav> newsNavs;

    public NewsColumnRequest(RequestCallback callback) {
        super(callback);
        newsNavs = new ArrayList<>();
    }


    /**
     * 加载新闻导航栏目
     *
     * @param module 新闻板块名称
     */
    public void loadColumns(String module) {
        Map<String, String> param = new HashMap<>();
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("act", "newsColumnList2");
        param.put("module", module);
        sendRequest(param);
    }

    /**
     * 接收返回数据
     */
    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        if (null == node) return;

        switch (state) {
            case 0:
                List<NewsNav> sales = JsonUtil.fromJsonType(node.findValue("dataList"), new TypeReference<ArrayList<NewsNav>>() {
                });
                // A null parse result is skipped. Nothing here clears newsNavs, so a second
                // loadColumns call appends its columns after the first set.
                if (sales != null) newsNavs.addAll(sales);
                break;
        }
    }

    public List<NewsNav> getNewsNavs() {
        return newsNavs;
    }
}
