/* An advertised trade item shown in the header pager: id, product name and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class DealImg implements Serializable {
	private String id;
	private String productName;
	private String advImg;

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
	public String getAdvImg() {
		return advImg;
	}
	public void setAdvImg(String advImg) {
		this.advImg = advImg;
	}
}
