/*
 * Holds six String properties with plain getters and setters and no other behaviour, each starting
 * as null.
 */
package com.dratetia.delivery.bean;

public class Recommend extends Ancestor {

	private String pushId;
	private String type;
	private String addressId;
	/**
	 * remainTime and totalApothecary look numeric but are Strings, so arithmetic or ordering needs
	 * parsing first; compared as text, "30" sorts before "5".
	 */
	private String remainTime;
	private String totalApothecary;
	private String apoCode;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public String getTotalApothecary() {
		return totalApothecary;
	}

	public void setTotalApothecary(String totalApothecary) {
		this.totalApothecary = totalApothecary;
	}

	public String getApoCode() {
		return apoCode;
	}

	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}
}
