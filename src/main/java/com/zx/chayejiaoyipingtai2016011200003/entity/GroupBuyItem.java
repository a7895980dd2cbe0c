/* A group-buy offer in a list, identified by its group id. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class GroupBuyItem {
	private String groupId;

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
