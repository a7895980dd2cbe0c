/* One product line of a cart order: product id, quantity and chosen spec id. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class PlaceOrder {
	private String productId;
	private String num;
	private String standarId;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getStandarId() {
		return standarId;
	}
	public void setStandarId(String standarId) {
		this.standarId = standarId;
	}
}
