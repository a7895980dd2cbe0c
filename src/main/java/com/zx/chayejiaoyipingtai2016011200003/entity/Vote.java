/* A vote: title, content, time, participant count, single or multiple choice, whether the user voted, and its options. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with its VoteItem options, so a whole vote can be serialized.
 */
public class Vote implements Serializable {
	private String voId;
	private String title;
	private String content;
	private String createtime;
	/**
	 * count, isCheckbox and isVoted are Strings, not numbers or booleans. The choice mode and the
	 * voted flag are therefore tested by comparing text, and all three are null until set.
	 */
	private String count;
	private String isCheckbox;
	private String isVoted;
	/**
	 * opData holds the options in the order they are given. It is null until set, so iterating it
	 * needs a null check.
	 */
	private List<VoteItem> opData;

	public String getVoId() {
		return voId;
	}
	public void setVoId(String voId) {
		this.voId = voId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getIsCheckbox() {
		return isCheckbox;
	}
	public void setIsCheckbox(String isCheckbox) {
		this.isCheckbox = isCheckbox;
	}
	public String getIsVoted() {
		return isVoted;
	}
	public void setIsVoted(String isVoted) {
		this.isVoted = isVoted;
	}
	public List<VoteItem> getOpData() {
		return opData;
	}
	public void setOpData(List<VoteItem> opData) {
		this.opData = opData;
	}
}
