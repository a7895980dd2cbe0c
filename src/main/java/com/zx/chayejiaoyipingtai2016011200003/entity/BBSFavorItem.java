/* A forum item the user collected: the record id, the collected block or topic id, its title and page url. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class BBSFavorItem {
	private String id;
	private String targetId;
	private String title;
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTargetId() {
		return targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
