package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles the reply to the follow-up request of a successful bind: the
 * binding and its push token are stored in the database.
 */
class g implements o {
	final f owner;
	final String token;

	g(f owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		if (0 == rspCode) {
			com.baidu.android.pushservice.db.a.a().c(this.owner.apiKey, this.token);
		}
	}
}
