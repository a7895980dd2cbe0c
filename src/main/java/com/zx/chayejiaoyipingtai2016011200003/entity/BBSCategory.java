/* A forum block: its id, title and the id of the user's collect record (empty when not collected). */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class BBSCategory {
	private String id;
	private String title;
	private String isCollect;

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
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
}
