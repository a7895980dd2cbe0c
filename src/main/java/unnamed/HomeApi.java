/*
 * Gathers home-screen content from three requests. Home products use act "homeShowProd" through
 * sendRequest, type-and-product groups use "homeTypeAndProd" through sendSecondRequest, and news
 * columns use "newsColumnList" through sendThirdRequest. onResponse sorts each reply by its rc
 * value, 0, 1 or 2, into ads, classifies or newsNav, which the getters hand out. The three loads
 * are started separately, and none of the lists is ever cleared, so repeating a load appends
 * again.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeAd;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassifyB;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsNav;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi extends BaseRequest{
    private List<HomeAd> ads = new ArrayList<>();
    private List<HomeClassifyB> classifies = new ArrayList<>();
    private List<NewsNav> newsNav = new ArrayList<>();
    public HomeApi(RequestCallback callback) {
        super(callback);
    }

    public void loadHomeProducts(){
        Map<String, String> params = new HashMap<>();
        params.put("act", "homeShowProd");
        params.put("subsiteCode", AppData.getInstance().appId);
        sendRequest(params);
    }

    public void loadTypeAndProducts(){
        Map<String,String> params = new HashMap<>();
        params.put("act","homeTypeAndProd");
        params.put("subsiteCode", AppData.getInstance().appId);
        sendSecondRequest(params);
    }

    public void loadNewsColumns(){
        Map<String,String> params = new HashMap<>();
        params.put("subsiteCode", AppData.getInstance().appId);
        params.put("act","newsColumnList");
        sendThirdRequest(params);
    }

    @Override
    public void onResponse(JsonNode data, int rc) throws IOException {
        if(data!=null){
            // A null data node is ignored, and so is any rc other than 0, 1 or 2.
            if(rc==0){
                // JsonNode.get reads only a top-level "dataList" field. The rc 2 branch uses
                // findValue instead, which also searches nested nodes and takes the first match.
                List<HomeAd> result = JsonUtil.parseTyped(data.get("dataList"),new TypeReference<List<HomeAd>>(){});
                if(result!=null) ads.addAll(result);
            }else if(rc==1){
                List<HomeClassifyB> result = JsonUtil.parseTyped(data.get("dataList"),new TypeReference<List<HomeClassifyB>>(){});
                if(result!=null) classifies.addAll(result);
            }else if(rc==2){
                List<NewsNav> result = JsonUtil.parseTyped(data.findValue("dataList"),new TypeReference<ArrayList<NewsNav>>(){});
                // A missing list is skipped, as in the other branches.
                if(result!=null) newsNav.addAll(result);


            }

        }

    }

    public List<HomeAd> getAds() {
        return ads;
    }

    public List<HomeClassifyB> getClassifies() {
        return classifies;
    }

    public List<NewsNav> getNewsNav() {
        return newsNav;
    }
}
