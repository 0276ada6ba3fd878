package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles a channel bind response and reports the result to the listener.
 */
class j implements o {
	final i owner;
	final d request;

	j(i owner, d request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		// Null data stores nothing and does not notify the listener.
		if (data == null) {
			return;
		}
		String channelId = data.get("channel_id");
		String userId = data.get("user_id");
		String errorMsg = null;

		if (0 == rspCode) {
			this.owner.owner.a(this.owner.apiKey, this.request);
		} else {
			errorMsg = data.get("error_msg");
		}
		// True only when both the request's g() and the owner's keep hold; it becomes bindState 0,
		// otherwise 1.
		boolean isBinding = (this.request.g()) && (this.owner.keep);

		if (this.owner.listener != null) {
			int bindState = isBinding ? 0 : 1;
			this.owner.listener.c(rspCode,
					this.owner.owner.a(rspCode,
							channelId, this.owner.userId,
							this.owner.appId, userId, errorMsg, bindState));
		}

		// Runs after the listener is notified, and only on success.
		if (0 == rspCode)
			this.owner.owner.a(isBinding, this.owner.apiKey,
					this.request);
	}
}
