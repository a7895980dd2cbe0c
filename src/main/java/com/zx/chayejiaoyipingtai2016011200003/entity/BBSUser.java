/* A forum user as shown in the user centre: nickname, avatar and topic count. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class BBSUser {
	private String nickname;
	private String img;
	private String num;

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
