package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * A request to the push server: its path and its form parameters.
 */
class d {
	final String a;
	final HashMap<String, String> b = new HashMap<String, String>();

	d(String path) {
		this.a = path;
	}

	/** Adds a parameter; a null value is not sent. */
	d a(String name, String value) {
		if (null != value) {
			b.put(name, value);
		}
		return this;
	}

	/** Whether the request names a user (binds a user, not only the channel). */
	boolean g() {
		return b.get("user_id") != null;
	}
}
