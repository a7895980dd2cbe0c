/* The site this app belongs to: name, address, merchants phone and map position. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * siteName, address and merchantsTel are Strings and null until set. merchantsTel is text, so a
 * leading zero or plus sign is kept.
 */
public class SubsiteInfo {
	private String siteName;
	private String address;
	private String merchantsTel;
	/**
	 * mapx and mapy are doubles that default to 0.0, so an unset position reads as the point 0,0
	 * rather than as absent.
	 */
	private double mapx;
	private double mapy;

	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMerchantsTel() {
		return merchantsTel;
	}
	public void setMerchantsTel(String merchantsTel) {
		this.merchantsTel = merchantsTel;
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
}
