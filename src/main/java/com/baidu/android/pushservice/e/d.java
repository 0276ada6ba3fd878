package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * A request to the push server: its path and its form parameters.
 */
class d {
	final String path;
	final HashMap<String, String> params = new HashMap<String, String>();

	d(String path) {
		this.path = path;
	}

	/** Adds a parameter; a null value is not sent. */
	d a(String name, String value) {
		if (null != value) {
			params.put(name, value);
		}
		return this;
	}

	/** Whether the request names a user (binds a user, not only the channel). */
	boolean g() {
		return params.get("user_id") != null;
	}
}
