/*
 * Loads the current user's product sales and picks the entries with the highest and the lowest
 * total. Each response appends its dataList2 entries to salesList. getMaxSales and getMinSales
 * scan the list on every call and keep their result in maxSales and minSales.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Sales;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>描述：营销 请求类
 */
public class SalesListRequest extends BaseRequest {

    List<Sales> salesList;
    Sales maxSales, minSales;

    public SalesListRequest(RequestCallback callback) {
        super(callback);
        salesList = new ArrayList<>();
    }

    /**
     * 销售
     */
    public void loadSales() {
        HashMap<String, String> param = new HashMap<>();
        param.put("act", "productSalesList");
        param.put("subsiteCode", AppData.getInstance().appId);
        param.put("userId", AppData.getInstance().user.getUserId());
        sendRequest(param);
    }

    /**
     * 接收返回数据
     */
    @Override
    public void onResponse(JsonNode node, int state) throws IOException {
        // get reads only a direct child named dataList2, not a field nested deeper, and every
        // state is handled the same way.
        List<Sales> sales = JsonUtil.fromJsonType(node.get("dataList2"), new TypeReference<List<Sales>>() {
        });
        if (null != sales)
            salesList.addAll(sales);
    }

    public List<Sales> getSalesList() {
        return salesList;
    }

    /**
     * 销售最多
     */
    public Sales getMaxSales() {
        // The strict comparison keeps the first of equal totals, so totals 5, 9, 9 give the first
        // 9. maxSales is kept between calls, so a later scan compares against the earlier result.
        // An empty list with no earlier result gives null.
        for (Sales sales : salesList) {
            if (null != maxSales) {
                if (maxSales.getTotal() < sales.getTotal()) {
                    maxSales = sales;
                }
            } else {
                maxSales = sales;
            }
        }

        return maxSales;

    }

    /**
     * 销售最少
     */
    public Sales getMinSales() {
        for (Sales sales : salesList) {
            if (null != minSales) {
                if (minSales.getTotal() > sales.getTotal()) {
                    minSales = sales;
                }
            } else {
                minSales = sales;
            }
        }
        return minSales;
    }
}
