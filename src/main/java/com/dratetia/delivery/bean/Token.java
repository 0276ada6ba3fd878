package com.dratetia.delivery.bean;

/**
 * App credentials sent for a token (appid, appkey) and the token the server returns.
 */
public class Token extends Ancestor {

	private String appid;
	private String appkey;
	private String token;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getToken() {
		return token;
	}
}
