/* A purchase request in the trade list: id, title, price, quantity, city and company. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * The list-row form of a purchase request: fewer fields than DealBuyDetail, with id the only link
 * between the two.
 */
public class DealBuyGoods {
	/**
	 * The id is what a list row passes on to load the full request.
	 */
	private String id;
	private String title;
	/**
	 * Price and quantity are text; parse them before sums or sorting.
	 */
	private String price;
	private String num;
	private String city;
	private String companyName;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
