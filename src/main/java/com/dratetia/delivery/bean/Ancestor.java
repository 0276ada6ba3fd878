package com.dratetia.delivery.bean;

/**
 * Reply envelope shared by the beans. HttpUtils reads these three through their getters: rescode
 * "200" is success, and appmsg (or msg when appmsg is "") carries the server's message.
 */
public class Ancestor {

	private String rescode;
	private String appmsg;
	private String msg;

	public String getRescode() {
		return rescode;
	}

	public String getAppmsg() {
		return appmsg;
	}

	public String getMsg() {
		return msg;
	}
}
