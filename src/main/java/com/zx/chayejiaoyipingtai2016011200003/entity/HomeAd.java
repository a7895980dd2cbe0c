/* A home screen advertisement: name, image, type ("1" product, "2" enterprise, "4" web page, ...) and nid, the target id or url. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class HomeAd {
	private String nid;
	private String name;
	private String img;
	private String type;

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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
