/* The details of one news article: title, time, author, content url and favourite flag. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Six text fields with a plain getter and setter each and no logic. All start as null and hold
 * what was last set.
 */
public class NewsDetail {
	private String id;
	private String title;
	/**
	 * ptime is a string, so no date parsing happens here.
	 */
	private String ptime;
	private String author;
	private String content;
	/**
	 * The favourite flag is text, not boolean, and its value is stored unchecked.
	 */
	private String isFavourites;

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
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIsFavourites() {
		return isFavourites;
	}
	public void setIsFavourites(String isFavourites) {
		this.isFavourites = isFavourites;
	}
}
