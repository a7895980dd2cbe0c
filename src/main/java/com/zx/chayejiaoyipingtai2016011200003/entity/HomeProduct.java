/* A product shown on the home screen: id, name, company, price, count and images of several sizes. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Nine text fields reached through plain getters and setters with no checks; each is null until
 * its setter runs.
 */
public class HomeProduct {
	private String nid;
	private String name;
	private String company;
	private String price;
	/**
	 * num is a string here, while DealSupplyDetail keeps its num as an int. A count of 5 is
	 * therefore held as the text 5 and gets no numeric check.
	 */
	private String num;
	/**
	 * The four image fields are independent, and none falls back to another when left null.
	 */
	private String img;
	private String img2;
	private String img3;
	private String img4;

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
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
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
	public String getImg3() {
		return img3;
	}
	public void setImg3(String img3) {
		this.img3 = img3;
	}
	public String getImg4() {
		return img4;
	}
	public void setImg4(String img4) {
		this.img4 = img4;
	}
}
