/* One picture of an image (or image and text) collection: title, text and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class ImageCollection implements Serializable {
	private String title;
	private String content;
	private String imgPath;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
