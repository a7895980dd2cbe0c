/*
 * Holds one payment order: an id, an orderId, an alipayUrl string, a tn string, an unpaid amount
 * as a double and a WXPMapOrder. Each has a plain getter and setter; unset fields stay null, and
 * unpayMoney stays 0.0.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class PayOrder {
	private String id;
	private String orderId;
	private String alipayUrl;
	private String tn;
	private double unpayMoney;
	private WXPMapOrder wxpMap;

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
	public String getAlipayUrl() {
		return alipayUrl;
	}
	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public double getUnpayMoney() {
		return unpayMoney;
	}
	public void setUnpayMoney(double unpayMoney) {
		this.unpayMoney = unpayMoney;
	}
	public WXPMapOrder getWxpMap() {
		return wxpMap;
	}
	public void setWxpMap(WXPMapOrder wxpMap) {
		this.wxpMap = wxpMap;
	}


}
