/* One route plan shown by the my-position page: a title and its steps. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class TransPlan {
	private String title;
	private String content;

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
}
