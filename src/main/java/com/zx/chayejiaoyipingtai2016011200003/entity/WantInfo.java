/* A purchase request of the user (my wants): title, price, quantity, contact, content and state. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class WantInfo {
	private String id;
	private String title;
	/**
	 * price is a float, unlike Product's text price and ProductSpec's double. A float cannot hold
	 * every integer above 2^24, so a price of 16777217 is stored as 16777216.
	 */
	private float price;
	/**
	 * num is an int that defaults to 0, and unit is separate text.
	 */
	private int num;
	private String unit;
	private String askContent;
	private String linkMan;
	private String linkMobile;
	private String email;
	private String address;
	/**
	 * state is a boolean that defaults to false. Its getter uses the bean "is" form, isState.
	 */
	private boolean state;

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
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getAskContent() {
		return askContent;
	}
	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getLinkMobile() {
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
}
