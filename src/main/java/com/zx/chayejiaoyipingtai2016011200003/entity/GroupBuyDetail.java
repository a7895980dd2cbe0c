/* The details of one group-buy offer: title, introduction, prices, sold count, image and shop contact. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Nine text fields with a plain getter and setter apiece and no other logic. All begin as null and
 * return what was last set, unchecked.
 */
public class GroupBuyDetail {
	private String groupId;
	private String title;
	private String intro;
	/**
	 * price and oldPrice are both strings, so nothing here compares them or computes a saving; for
	 * example, 80 and 100 are stored as the texts 80 and 100.
	 */
	private String price;
	private String oldPrice;
	/**
	 * buyNum is text too, so a count like 12 arrives as a string and is never incremented here.
	 */
	private String buyNum;
	private String maxImgPath;
	private String shopAddress;
	private String shopPhone;

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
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
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getMaxImgPath() {
		return maxImgPath;
	}
	public void setMaxImgPath(String maxImgPath) {
		this.maxImgPath = maxImgPath;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public String getShopPhone() {
		return shopPhone;
	}
	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}
}
