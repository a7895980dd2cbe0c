/* The newest app version the server offers: its version name, download address and notes. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class VersionInfo {
	private String version;
	private String url;
	private String content;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
