/*
 * Pages through a module's products, 18 rows per page, and collects them into one list. Unlike a
 * list that keeps its category id, this one takes the id as an argument on every reload and
 * loadNextPage call. Callers must pass the same id each time, or pages from different categories
 * end up in one list. productTypeLevel chooses the request key for that id. Each reply refreshes
 * totalPages and appends its items.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductList extends BaseRequest
{
	private int totalPages = 1;
	private int currentPage = 1;
	/**
	 * Decides which request key carries the category id; it can be changed between requests with
	 * setProductTypeLevel.
	 */
	private int productTypeLevel=0;
	private List<Product> products = new ArrayList<Product>();
	private String module;


	public ProductList(RequestCallback callback, int productTypeLevel_, String module_)
	{
		super(callback);
		productTypeLevel=productTypeLevel_;
		module=module_;
	}

	public void setProductTypeLevel(int productTypeLevel)
	{
		this.productTypeLevel = productTypeLevel;
	}

	private void requestPage(int page, String productTypeId)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("act", "mallMultiProductList");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("module", module);
		// Level 0 maps to productTypeId, level 1 to productTypeMinId and level 2 to
		// productTypeThreeId; any other level sends no category key.
		if(productTypeLevel==0) {
			map.put("productTypeId", productTypeId);
		}
		else
		if(productTypeLevel==1){
			map.put("productTypeMinId", productTypeId);
		}
		else
		if(productTypeLevel==2){
			map.put("productTypeThreeId", productTypeId);
		}
		map.put("currentPage", "" + page);
		map.put("rowCountPerPage", "18");
		sendRequest(map);
	}

	public List<Product> getProducts()
	{
		return products;
	}

	public void reload(String productTypeId)
	{
		products.clear();
		currentPage = 1;
		requestPage(1, productTypeId);
	}

	/**
	 * Increments and then compares with totalPages. With totalPages 4 and currentPage 3, the call
	 * requests page 4 and returns true.
	 */
	public boolean loadNextPage(String productTypeId)
	{
		currentPage += 1;
		if (currentPage <= totalPages)
		{
			requestPage(currentPage, productTypeId);
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(JsonNode response, int requestCode) throws IOException
	{
		if (response != null)
		{
			// Updated from each reply, so loadNextPage and hasMore use the latest page count.
			totalPages = response.findValue("totalPage").asInt();
			List<Product> products = JsonUtil.parseList(response.findValue("dataList"), new TypeReference<ArrayList<Product>>()
			{
			});
			this.products.addAll(products);
		}
	}

	/**
	 * With currentPage 1 and totalPages 1, this is false, so there is nothing further to load.
	 */
	public boolean hasMore()
	{
		return currentPage < totalPages;
	}
}
