/* A supply offer in the trade list: id, product name, company, price and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * The list-row form of a supply offer; all fields are Strings, null until set, with no checks.
 */
public class DealGoods {
	private String id;
	private String productName;
	private String companyName;
	/**
	 * Price as text, so parse it before any arithmetic or numeric sort.
	 */
	private String price;
	/**
	 * Holds whatever image reference is set; nothing here loads or checks it.
	 */
	private String supImg;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSupImg() {
		return supImg;
	}
	public void setSupImg(String supImg) {
		this.supImg = supImg;
	}
}
