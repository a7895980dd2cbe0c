/* A news article shown in the slide header: id, title and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class NewsSlideImg implements Serializable {
	private String id;
	private String title;
	private String isChargeImg;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIsChargeImg() {
		return isChargeImg;
	}
	public void setIsChargeImg(String isChargeImg) {
		this.isChargeImg = isChargeImg;
	}
}
