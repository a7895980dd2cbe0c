/* An enterprise shown on the home screen: id, name, credit rating, address and images. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Six text fields with plain getters and setters and no logic; every field is null until set.
 */
public class HomeEnterprise {
	private String nid;
	private String name;
	/**
	 * The underscore name makes the accessors getCredit_rating and setCredit_rating rather than
	 * camel case. Any code that maps data by bean property name must use credit_rating in that
	 * form.
	 */
	private String credit_rating;
	private String address;
	private String img;
	private String img2;

	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCredit_rating() {
		return credit_rating;
	}
	public void setCredit_rating(String credit_rating) {
		this.credit_rating = credit_rating;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImg2() {
		return img2;
	}
	public void setImg2(String img2) {
		this.img2 = img2;
	}
}
