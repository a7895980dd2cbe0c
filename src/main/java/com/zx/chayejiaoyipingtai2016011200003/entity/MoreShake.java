/* The user found by shaking: user id, company and photo. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Three text fields with plain getters and setters. Each is null until set and is returned as
 * given, with no checks.
 */
public class MoreShake {
	private String userid;
	private String company;
	private String photo;

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
