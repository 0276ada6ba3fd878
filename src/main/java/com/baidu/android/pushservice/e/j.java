package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles a channel bind response and reports the result to the listener.
 */
class j implements o {
	final i channelBind;
	final d request;

	j(i channelBind, d request) {
		this.channelBind = channelBind;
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
			this.channelBind.owner.a(this.channelBind.apiKey, this.request);
		} else {
			errorMsg = data.get("error_msg");
		}
		// True only when both the request's g() and the channel bind's keep hold; it becomes
		// bindState 0, otherwise 1.
		boolean isBinding = (this.request.g()) && (this.channelBind.keep);

		if (this.channelBind.listener != null) {
			int bindState = isBinding ? 0 : 1;
			this.channelBind.listener.c(rspCode,
					this.channelBind.owner.a(rspCode,
							channelId, this.channelBind.userId,
							this.channelBind.appId, userId, errorMsg, bindState));
		}

		// Runs after the listener is notified, and only on success.
		if (0 == rspCode)
			this.channelBind.owner.a(isBinding, this.channelBind.apiKey,
					this.request);
	}
}
