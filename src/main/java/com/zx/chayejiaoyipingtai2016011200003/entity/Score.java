/* A points record: type (1 gained, else spent), amount and time. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * type is text, so the gained-or-spent test is a comparison against the string "1". num is also
 * text and must be parsed before amounts can be added.
 */
public class Score {
	private String type;
	private String num;
	private String createTime;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
