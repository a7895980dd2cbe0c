/* A news article in a list: id, title, introduction and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Four text fields with plain getters and setters and no checks; every field is null until set.
 */
public class NewsItem {
	/**
	 * This id is a separate string from the id in NewsDetail, and nothing here links the two.
	 */
	private String id;
	private String title;
	private String intro;
	private String imgPath;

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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
