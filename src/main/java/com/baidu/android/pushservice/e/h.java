package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles an unbind response and reports the result to the listener.
 */
class h implements o {
	final e owner;
	final String appId;
	final boolean clearDb;
	final a listener;

	h(e owner, String appId, boolean clearDb,
			a listener) {
		this.owner = owner;
		this.appId = appId;
		this.clearDb = clearDb;
		this.listener = listener;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		String errorMsg = null;
		// Success clears the stored binding for this app; the database entry is removed only when
		// clearDb is true.
		if (0 == rspCode) {
			this.owner.a(this.appId, null, false);
			if (this.clearDb) {
				com.baidu.android.pushservice.db.a.a().a(this.appId);
			}
		} else if (data != null) {
			errorMsg = data.get("error_msg");
		}

		// The listener is told of both success and failure, with -1 as the last argument.
		if (this.listener != null)
			this.listener.b(rspCode, this.owner.a(
					rspCode, null, null, this.appId, null,
					errorMsg, -1));
	}
}
