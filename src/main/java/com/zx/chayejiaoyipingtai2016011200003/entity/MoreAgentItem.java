/* An agent in the agents list: name, work phone, photo and introduction. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Four text fields with a plain getter and setter each and no validation; every field is null
 * until set.
 */
public class MoreAgentItem {
	private String name;
	/**
	 * workPhone is stored as text exactly as given, with no format check, so any spaces or dashes
	 * are kept.
	 */
	private String workPhone;
	private String agentPhoto;
	private String agentContent;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWorkPhone() {
		return workPhone;
	}
	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}
	public String getAgentPhoto() {
		return agentPhoto;
	}
	public void setAgentPhoto(String agentPhoto) {
		this.agentPhoto = agentPhoto;
	}
	public String getAgentContent() {
		return agentContent;
	}
	public void setAgentContent(String agentContent) {
		this.agentContent = agentContent;
	}
}
