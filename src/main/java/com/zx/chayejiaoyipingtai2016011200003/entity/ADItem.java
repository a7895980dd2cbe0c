/*
 * Holds one advertisement image as three Strings (id, URL and path) with plain accessors, and is
 * Serializable so it can travel as an Intent extra.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class ADItem implements Serializable {
	private String showImgId;
	private String showImgUrl;
	private String showImgPath;


	public String getShowImgId() {
		return showImgId;
	}
	public void setShowImgId(String showImgId) {
		this.showImgId = showImgId;
	}
	public String getShowImgUrl() {
		return showImgUrl;
	}
	public void setShowImgUrl(String showImgUrl) {
		this.showImgUrl = showImgUrl;
	}
	public String getShowImgPath() {
		return showImgPath;
	}
	public void setShowImgPath(String showImgPath) {
		this.showImgPath = showImgPath;
	}
}
