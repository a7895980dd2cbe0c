/* A message between users or to a company, with its reply. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Ten text fields behind plain getters and setters, with no logic tying them together. Each starts
 * as null and is stored exactly as set.
 */
public class MessageInfo {
	private String id;
	/**
	 * type is free text, with no fixed set of values enforced here.
	 */
	private String type;
	private String sendId;
	private String sendName;
	private String sendIcon;
	/**
	 * sendTime and replyTime are strings, so no date parsing or ordering happens in this class.
	 */
	private String sendTime;
	private String recvName;
	private String content;
	/**
	 * replyContent and replyTime are independent fields. One can be set while the other stays
	 * null, and nothing here keeps them in step.
	 */
	private String replyContent;
	private String replyTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSendId() {
		return sendId;
	}
	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
	public String getSendName() {
		return sendName;
	}
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}
	public String getSendIcon() {
		return sendIcon;
	}
	public void setSendIcon(String sendIcon) {
		this.sendIcon = sendIcon;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getRecvName() {
		return recvName;
	}
	public void setRecvName(String recvName) {
		this.recvName = recvName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
