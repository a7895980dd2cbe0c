/* An album of the photo gallery: its id, name, cover image, thumbnail and image count. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Getters and setters only; every value, the image count included, is a String that is null until
 * set.
 */
public class Album {
	private String showImgId;
	private String albumName;
	private String imgPath;
	private String thumbnails;
	/**
	 * A count held as text, so it must be parsed before any arithmetic and may be null.
	 */
	private String imgNum;

	public String getShowImgId() {
		return showImgId;
	}
	public void setShowImgId(String showImgId) {
		this.showImgId = showImgId;
	}
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getThumbnails() {
		return thumbnails;
	}
	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}
	public String getImgNum() {
		return imgNum;
	}
	public void setImgNum(String imgNum) {
		this.imgNum = imgNum;
	}
}
