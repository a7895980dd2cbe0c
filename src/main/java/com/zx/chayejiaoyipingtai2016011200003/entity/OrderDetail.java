/* The details of one order: product, amounts, status, buyer and seller, delivery address, logistics and group-buy codes. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

/**
 * Holds an order's text fields, one double and a list of codes, each behind a plain getter and
 * setter with no checks or derived values. All fields start as null except unpayMoney, which
 * starts at 0.0. Unlike Order and OrderInfo, this class is not Serializable.
 */
public class OrderDetail {
	private String id;
	private String orderId;
	/**
	 * orderStatus is free text, with no fixed set of values enforced here.
	 */
	private String orderStatus;
	private String productId;
	private String productName;
	private String productStandard;
	private String supImg;
	/**
	 * price, num and totalMoney are separate strings, so a total is never computed here from price
	 * times quantity. For example, price 25 and num 4 are stored as they come, and totalMoney
	 * holds whatever was set, not 100.
	 */
	private String price;
	private String num;
	private String totalMoney;
	/**
	 * This is the only numeric field, a double, so an order with no amount set reports 0.0 rather
	 * than null.
	 */
	private double unpayMoney;
	private String buyer;
	private String seller;
	private String linkName;
	private String linkPhone;
	private String address;
	private String logistics;
	/**
	 * logistics and numbers are plain strings with no format check.
	 */
	private String numbers;
	private List<GroupbuyCode> codeList;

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
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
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
	public double getUnpayMoney() {
		return unpayMoney;
	}
	public void setUnpayMoney(double unpayMoney) {
		this.unpayMoney = unpayMoney;
	}
	public String getBuyer() {
		return buyer;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public String getSeller() {
		return seller;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLogistics() {
		return logistics;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public String getNumbers() {
		return numbers;
	}
	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}
	public List<GroupbuyCode> getCodeList() {
		return codeList;
	}
	/**
	 * Stores the caller's list reference, not a copy, so later edits to that list show through
	 * getCodeList; null is kept and returned as is.
	 */
	public void setCodeList(List<GroupbuyCode> codeList) {
		this.codeList = codeList;
	}
}
