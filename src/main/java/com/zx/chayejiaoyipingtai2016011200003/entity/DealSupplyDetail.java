/* The details of one supply offer: product, prices, stock, images, seller contact and favourite flag. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

/**
 * Plain data holder with a getter and setter per field and no logic. Each getter returns the field
 * as it was last set. Every field starts as null except num, which starts at 0.
 */
public class DealSupplyDetail {
	private String id;
	private String productName;
	private String price;
	private String oldPrice;
	/**
	 * Held as an int, unlike the text fields beside it, so an unset value reads as 0 rather than
	 * null and cannot be told apart from a real zero.
	 */
	private int num;
	private String purchaseNum;
	private String unit;
	private String productIntro;
	private String userName;
	private String telphone;
	/**
	 * isStandard and isFavourites are kept as text, not boolean, and nothing here checks which
	 * values they take.
	 */
	private String isStandard;
	private String isFavourites;
	private List<ProductImg> imgList;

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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getPurchaseNum() {
		return purchaseNum;
	}
	public void setPurchaseNum(String purchaseNum) {
		this.purchaseNum = purchaseNum;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getProductIntro() {
		return productIntro;
	}
	public void setProductIntro(String productIntro) {
		this.productIntro = productIntro;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getIsStandard() {
		return isStandard;
	}
	public void setIsStandard(String isStandard) {
		this.isStandard = isStandard;
	}
	public String getIsFavourites() {
		return isFavourites;
	}
	public void setIsFavourites(String isFavourites) {
		this.isFavourites = isFavourites;
	}
	public List<ProductImg> getImgList() {
		return imgList;
	}
	/**
	 * Stores the given list reference itself, not a copy, so later changes to that list show
	 * through getImgList; null is accepted and returned as is.
	 */
	public void setImgList(List<ProductImg> imgList) {
		this.imgList = imgList;
	}
}
