/* A review of a product or video: user, avatar, time and text. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * All four fields are Strings and null until set. addtime is text, not a date type, so ordering
 * reviews by time needs parsing first.
 */
public class Review {
	private String userName;
	private String userImg;
	private String addtime;
	private String content;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
