package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles a channel bind response and reports the result to the listener.
 */
class j implements o {
	final i b;
	final d a;

	j(i owner, d request) {
		this.b = owner;
		this.a = request;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		// Null data stores nothing and does not notify the listener.
		if (data == null) {
			return;
		}
		String channelId = (String) data.get("channel_id");
		String userId = (String) data.get("user_id");
		String errorMsg = null;

		if (0 == rspCode) {
			this.b.i.a(this.b.a_4, this.a);
		} else {
			errorMsg = (String) data.get("error_msg");
		}
		// True only when both the request's g() and the owner's b hold; it becomes bindState 0,
		// otherwise 1.
		boolean isBinding = (this.a.g()) && (this.b.b);

		if (this.b.c != null) {
			int bindState = isBinding ? 0 : 1;
			this.b.c.c(rspCode,
					e.access$5400(this.b.i, rspCode,
							channelId, this.b.d,
							this.b.e_3, userId, errorMsg, bindState));
		}

		// Runs after the listener is notified, and only on success.
		if (0 == rspCode)
			this.b.i.a(isBinding, this.b.a_4,
					this.a);
	}
}
