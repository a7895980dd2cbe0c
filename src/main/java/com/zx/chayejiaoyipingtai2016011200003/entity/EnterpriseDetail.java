/* The details of one enterprise: company, rating, contacts, introduction (content is its page url), images, map position and favourite flag. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

/**
 * Holds an enterprise's text fields, two map coordinates and an image list, each behind a plain
 * getter and setter with no checks. The String and list fields start as null and the coordinates
 * as 0.0.
 */
public class EnterpriseDetail {
	private String company;
	private String creditRating;
	private String telphone;
	private String address;
	private String companyIntro;
	private String content;
	/**
	 * The favourite flag is text rather than boolean and is stored without checking its value.
	 */
	private String isFavourites;
	/**
	 * mapx and mapy are doubles, so an enterprise whose position was never set reports 0.0, 0.0
	 * instead of null.
	 */
	private double mapx;
	private double mapy;
	private List<EnterpriseImgUrl> imgList;

	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCompanyIntro() {
		return companyIntro;
	}
	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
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
	public double getMapx() {
		return mapx;
	}
	public void setMapx(double mapx) {
		this.mapx = mapx;
	}
	public double getMapy() {
		return mapy;
	}
	public void setMapy(double mapy) {
		this.mapy = mapy;
	}
	public List<EnterpriseImgUrl> getImgList() {
		return imgList;
	}
	/**
	 * Keeps the caller's list object itself, so later edits to that list are visible through
	 * getImgList.
	 */
	public void setImgList(List<EnterpriseImgUrl> imgList) {
		this.imgList = imgList;
	}
}
