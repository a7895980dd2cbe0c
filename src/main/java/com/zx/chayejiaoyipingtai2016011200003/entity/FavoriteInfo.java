/* A favourite (or search result) entry: record id, target id and name, type, content, price and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Seven text fields, each reached through a plain getter and setter. Nothing is derived or
 * checked, and every field is null until its setter is called.
 */
public class FavoriteInfo {
	/**
	 * The two ids are stored independently, and nothing here ties or compares them.
	 */
	private String id;
	private String infoId;
	private String infoName;
	/**
	 * type is free text, and no set of allowed values is enforced.
	 */
	private String type;
	private String content;
	private String price;
	private String imgPath;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getInfoName() {
		return infoName;
	}
	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
