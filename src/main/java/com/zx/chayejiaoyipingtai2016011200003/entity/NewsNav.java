/* A news column: id, name and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Three text fields with plain getters and setters and no other behaviour; each is null until its
 * setter is called.
 */
public class NewsNav {
	private String id;
	private String name;
	private String img;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
}
