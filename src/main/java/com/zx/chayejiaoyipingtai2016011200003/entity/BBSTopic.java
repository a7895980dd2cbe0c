/* A forum topic in a list: id, title, author, read and reply counts, time, image flag, page url and collect record id. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * A bean of String fields only; nothing is parsed, checked or given a default, so each getter
 * returns null until its setter runs.
 */
public class BBSTopic {
	private String id;
	private String title;
	private String user;
	/**
	 * Per the header this is the read count, kept as text; parse it before comparing or adding.
	 */
	private String check;
	/**
	 * The reply count, also text, so sorting these strings would order "10" before "9".
	 */
	private String reply;
	/**
	 * Stored exactly as received; no date format is enforced or parsed here.
	 */
	private String createtime;
	private String img;
	private String url;
	/**
	 * Holds the collect record id as a String; no empty or null default is set by this class.
	 */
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
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getCheck() {
		return check;
	}
	public void setCheck(String check) {
		this.check = check;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
}
