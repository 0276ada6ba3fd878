package com.dratetia.delivery.bean;

import android.content.Context;

/**
 * One queued request of TaskUtils: type 1 is sent by HttpUtils.post, any other by HttpUtils.put,
 * with the other values as their arguments.
 */
public class Task {

	private int type;
	private Context context;
	private String url;
	private Object obj;
	private Class<?> cls;
	private String action;

	public Task(int type, Context context, String url, Object obj, Class<?> cls, String action) {
		this.type = type;
		this.context = context;
		this.url = url;
		this.obj = obj;
		this.cls = cls;
		this.action = action;
	}

	public int getType() {
		return type;
	}

	public Context getContext() {
		return context;
	}

	public String getUrl() {
		return url;
	}

	public Object getObj() {
		return obj;
	}

	public Class<?> getCls() {
		return cls;
	}

	public String getAction() {
		return action;
	}
}
