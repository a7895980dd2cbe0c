/*
 * Pages through the products of one category for a module, 21 rows per page, using its own action
 * name, and gathers every page into one list. productTypeLevel picks which of three request keys
 * carries the category id. reload resets the counter and the list and requests page 1.
 * loadNextPage moves to the next page while that page is within totalPages. Each reply refreshes
 * totalPages from its totalPage field and appends its dataList items.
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

public class PinkProductList extends BaseRequest
{
	/**
	 * Starts at 1 so that, until a reply reports more pages, loadNextPage sends nothing.
	 */
	private int totalPages = 1;
	private int currentPage = 1;
	private List<Product> products = new ArrayList<Product>();
	private String productTypeId;
	private int productTypeLevel=0;
	private String module;

	public PinkProductList(RequestCallback callback, String productTypeId_, int productTypeLevel_, String module_)
	{
		super(callback);
		productTypeId = productTypeId_;
		productTypeLevel=productTypeLevel_;
		module=module_;
	}

	public void setProductTypeLevel(int productTypeLevel)
	{
		this.productTypeLevel = productTypeLevel;
	}

	private void requestPage(int page)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("act", "mallMultiProductListPink");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("module", module);
		// The key depends on the level: 0 uses productTypeId, 1 uses productTypeMinId and 2 uses
		// productTypeThreeId; other values leave the category out of the request.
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
		map.put("rowCountPerPage", "21");
		sendRequest(map);
	}

	public List<Product> getProducts()
	{
		return products;
	}

	public void reload()
	{
		products.clear();
		currentPage = 1;
		requestPage(1);
	}

	/**
	 * Advances the counter first, then requests. With totalPages 1, the first call moves to page 2
	 * and returns false, and no request is sent.
	 */
	public boolean loadNextPage()
	{
		currentPage += 1;
		if (currentPage <= totalPages)
		{
			requestPage(currentPage);
			return true;
		}
		return false;
	}

	@Override
	public void onResponse(JsonNode response, int requestCode) throws IOException
	{
		if (response != null)
		{
			// Both the page count and the items come from the same reply; the items are added to
			// the list, never put in place of it.
			totalPages = response.findValue("totalPage").asInt();
			List<Product> products = JsonUtil.parseList(response.findValue("dataList"), new TypeReference<ArrayList<Product>>()
			{
			});
			this.products.addAll(products);
		}
	}

	/**
	 * Compares the page last requested with the server's count; for example, 3 of 3 gives false.
	 */
	public boolean hasMore()
	{
		return currentPage < totalPages;
	}

	public void setProductTypeId(String productTypeId)
	{
		this.productTypeId = productTypeId;
	}
}
