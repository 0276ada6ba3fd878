package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles an unbind response and reports the result to the listener.
 */
class h implements o {
	final e d;
	final String a_4;
	final boolean b;
	final a c;

	h(e owner, String appId, boolean clearDb,
			a listener) {
		this.d = owner;
		this.a_4 = appId;
		this.b = clearDb;
		this.c = listener;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		String errorMsg = null;
		// Success clears the stored binding for this app; the database entry is removed only when
		// b is true.
		if (0 == rspCode) {
			this.d.a(this.a_4, null, false);
			if (this.b) {
				com.baidu.android.pushservice.db.a.a().a(this.a_4);
			}
		} else if (data != null) {
			errorMsg = (String) data.get("error_msg");
		}

		// The listener is told of both success and failure, with -1 as the last argument.
		if (this.c != null)
			this.c.b(rspCode, e.access$5400(
					this.d, rspCode, null, null, this.a_4, null,
					errorMsg, -1));
	}
}
