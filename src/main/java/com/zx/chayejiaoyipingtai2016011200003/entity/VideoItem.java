/* A video news item: title, introduction, content, images, comment count and its video paths (pathType "1" means the first path is a web page). */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;
import java.util.List;

/**
 * VideoItem and its nested VedioPath both implement Serializable, so an item can be serialized
 * together with its paths. That works only while vedioPath's list class itself is serializable.
 */
public class VideoItem implements Serializable {
	private String id;
	private String title;
	private String intro;
	private String content;
	/**
	 * imgPath and maxImgPath are two separate image references, both kept as text.
	 */
	private String imgPath;
	private String maxImgPath;
	/**
	 * pathType is text, so the "1" check is a string comparison. Reading the first path also needs
	 * vedioPath to be non-null and non-empty.
	 */
	private String pathType;
	/**
	 * The comment count is kept as a String and must be parsed before any arithmetic.
	 */
	private String plcount;
	private List<VedioPath> vedioPath;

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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getMaxImgPath() {
		return maxImgPath;
	}
	public void setMaxImgPath(String maxImgPath) {
		this.maxImgPath = maxImgPath;
	}
	public String getPathType() {
		return pathType;
	}
	public void setPathType(String pathType) {
		this.pathType = pathType;
	}
	public String getPlcount() {
		return plcount;
	}
	public void setPlcount(String plcount) {
		this.plcount = plcount;
	}
	public List<VedioPath> getVedioPath() {
		return vedioPath;
	}
	public void setVedioPath(List<VedioPath> vedioPath) {
		this.vedioPath = vedioPath;
	}

	/**
	 * One playable path of a video.
	 */
	public static class VedioPath implements Serializable {
		/**
		 * Each vedioPath entry wraps a single path String, which is null until set.
		 */
		private String path;

		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
	}
}
