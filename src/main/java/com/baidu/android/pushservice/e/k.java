package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles a response that removes a user binding and reports the result to
 * the listener.
 */
class k implements o {
	final e owner;
	final boolean unbind;
	final String appId;
	final String userId;
	final a listener;

	k(e owner, boolean unbind, String appId,
			String userId, a listener) {
		this.owner = owner;
		this.unbind = unbind;
		this.appId = appId;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		String errorMsg = null;
		if (0 == rspCode) {
			// unbind true removes the user binding from memory and the database; false calls
			// a(null, userId, false).
			if (this.unbind) {
				this.owner.e(this.appId, this.userId);
				com.baidu.android.pushservice.db.a.a().b(this.appId, this.userId);
			} else {
				this.owner.a(null, this.userId, false);
			}
		} else if (data != null) {
			// On failure the message is read from data, which is null when no reply came.
			errorMsg = data.get("error_msg");
		}

		if (this.listener != null) {
			String result = this.owner.a(rspCode,
					null, this.userId, this.appId, null, errorMsg, -1);
			// unbind chooses which listener callback receives the same result string.
			if (this.unbind)
				this.listener.d(rspCode, result);
			else
				this.listener.b(rspCode, result);
		}
	}
}
