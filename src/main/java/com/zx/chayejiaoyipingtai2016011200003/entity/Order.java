/* An order to pay: ids, product, quantity and the total, freight and unpaid amounts. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

/**
 * Serializable holder of six text fields and two doubles with plain getters and setters. Because
 * every field is a String or a double, default Java serialization writes all of them.
 */
public class Order implements Serializable {
	private String id;
	private String orderId;
	/**
	 * batchNo is kept beside id and orderId, with no rule relating the three.
	 */
	private String batchNo;
	private String productName;
	private String num;
	/**
	 * totalMoney is text while transMoney and unpayMoney are doubles, so nothing here adds them or
	 * checks them against each other. An unset double reads as 0.0.
	 */
	private String totalMoney;
	private double transMoney;
	private double unpayMoney;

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
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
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
	public double getTransMoney() {
		return transMoney;
	}
	public void setTransMoney(double transMoney) {
		this.transMoney = transMoney;
	}
	public double getUnpayMoney() {
		return unpayMoney;
	}
	public void setUnpayMoney(double unpayMoney) {
		this.unpayMoney = unpayMoney;
	}
}
