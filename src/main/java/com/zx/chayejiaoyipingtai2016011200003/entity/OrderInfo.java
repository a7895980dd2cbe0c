/* An order in the order list: ids, type, status, product, price, quantity and total. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

/**
 * Serializable holder of ten text fields with a plain getter and setter each. Because every field
 * is a String, default Java serialization writes them all, and nothing is validated or computed.
 */
public class OrderInfo implements Serializable {
	private String id;
	private String orderId;
	/**
	 * orderType and orderStatus are free text, and no allowed values are checked.
	 */
	private String orderType;
	private String orderStatus;
	private String productName;
	private String productStandard;
	private String supImg;
	/**
	 * price, num and totalMoney are all text, so this class never multiplies price by num. A price
	 * of 25 with num 4 leaves totalMoney as whatever was set.
	 */
	private String price;
	private String num;
	private String totalMoney;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductStandard() {
		return productStandard;
	}
	public void setProductStandard(String productStandard) {
		this.productStandard = productStandard;
	}
	public String getSupImg() {
		return supImg;
	}
	public void setSupImg(String supImg) {
		this.supImg = supImg;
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
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
