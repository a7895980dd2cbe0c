/* A cart order sent to the server as JSON: buyer, contact, address, pay type, remark and product lines. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * All six text fields stay null until their setters run. The only field given a starting value is
 * proList.
 */
public class PlaceOrderEntity {
	private String buyerId;
	private String buyerLinkMan;
	private String buyerLinkMobile;
	private String shippingAddress;
	private String payType;
	private String remark;
	/**
	 * proList starts as an empty ArrayList, so getProList does not return null unless setProList
	 * is given null. The getter returns this same list object rather than a copy, so product lines
	 * can be added straight through it.
	 */
	private List<PlaceOrder> proList = new ArrayList<PlaceOrder>();

	public String getBuyerId() {
		return buyerId;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public String getBuyerLinkMan() {
		return buyerLinkMan;
	}
	public void setBuyerLinkMan(String buyerLinkMan) {
		this.buyerLinkMan = buyerLinkMan;
	}
	public String getBuyerLinkMobile() {
		return buyerLinkMobile;
	}
	public void setBuyerLinkMobile(String buyerLinkMobile) {
		this.buyerLinkMobile = buyerLinkMobile;
	}
	public String getShippingAddress() {
		return shippingAddress;
	}
	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public List<PlaceOrder> getProList() {
		return proList;
	}
	public void setProList(List<PlaceOrder> proList) {
		this.proList = proList;
	}
}
