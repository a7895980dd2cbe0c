/* A group-buy offer in a list: its group id, title, picture, group and original price, discount, how many have bought and when it ends. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Eight text fields behind plain getters and setters. Nothing is computed, so discount is stored
 * as given and is not derived from price and oldPrice.
 */
public class GroupBuyItem {
	/**
	 * groupId is also the first field of GroupBuyDetail, and both classes keep it the same way, as
	 * text.
	 */
	private String groupId;
	private String title;
	private String imgPath;
	private String price;
	private String oldPrice;
	private String discount;
	private String buyNum;
	/**
	 * endTime is a plain string with no parsing, so its format and time zone are whatever the
	 * setter receives.
	 */
	private String endTime;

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
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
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
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
