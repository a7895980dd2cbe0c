/* The details of one purchase request (qiugou): title, category, price, quantity, contact and favourite flag. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * A read-only view of one request once filled: each field is a String, null until set, with no
 * checks or defaults.
 */
public class DealBuyDetail {
	private String title;
	/**
	 * The category is held as a single String; nothing here ties it to a Category object.
	 */
	private String productTypeMax;
	/**
	 * Price is text, so it must be parsed before any arithmetic; a null or empty value would make
	 * the parse fail.
	 */
	private String price;
	/**
	 * The amount and its unit are kept apart, so a display like "20 kg" must join num and unit
	 * itself.
	 */
	private String num;
	private String unit;
	/**
	 * The free-text body of the request, stored as given with no length limit.
	 */
	private String askContent;
	private String linkman;
	private String linkMobile;
	private String email;
	private String address;
	/**
	 * The favourite state is a String, not a boolean; callers compare its text, and its possible
	 * values are not fixed here.
	 */
	private String isFavourites;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getProductTypeMax() {
		return productTypeMax;
	}
	public void setProductTypeMax(String productTypeMax) {
		this.productTypeMax = productTypeMax;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getAskContent() {
		return askContent;
	}
	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getLinkMobile() {
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIsFavourites() {
		return isFavourites;
	}
	public void setIsFavourites(String isFavourites) {
		this.isFavourites = isFavourites;
	}
}
