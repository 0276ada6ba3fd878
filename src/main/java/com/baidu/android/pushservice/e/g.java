package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles the reply to the follow-up request of a successful bind: the
 * binding and its push token are stored in the database.
 */
class g implements o {
	final f a;
	final String b;

	g(f owner, String token) {
		this.a = owner;
		this.b = token;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		if (0 == rspCode) {
			com.baidu.android.pushservice.db.a.a().c(this.a.b, this.b);
		}
	}
}
