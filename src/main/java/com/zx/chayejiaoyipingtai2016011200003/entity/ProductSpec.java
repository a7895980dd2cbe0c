/* A spec of a product: its id, the ids of its spec values, name, unit, prices and stock; tag marks it as chosen in the spec dialog. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class ProductSpec implements Serializable {
	private String id;
	private String standardId;
	private String standard;
	private String unit;
	private double price;
	private String oldPrice;
	private int stock;
	private boolean tag;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStandardId() {
		return standardId;
	}
	public void setStandardId(String standardId) {
		this.standardId = standardId;
	}
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public boolean isTag() {
		return tag;
	}
	public void setTag(boolean tag) {
		this.tag = tag;
	}
}
