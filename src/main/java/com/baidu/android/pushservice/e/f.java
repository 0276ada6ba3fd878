/*
 * Turns a bind reply into a JSON string for the listener, and on a zero code records the binding
 * through the owner. Either a success object with the push token or an error object with error_msg
 * is built.
 */
package com.baidu.android.pushservice.e;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a bind response as JSON to the listener and stores the binding on
 * success.
 */
class f implements o {
	final e owner;
	final a listener;
	final String apiKey;
	final int bindMode;
	final String appId;
	final boolean silent;

	f(e owner, a listener, String apiKey,
			int bindMode, String appId, boolean silent) {
		this.owner = owner;
		this.listener = listener;
		this.apiKey = apiKey;
		this.bindMode = bindMode;
		this.appId = appId;
		this.silent = silent;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		if (null == data) {
			return;
		}
		String channelId = data.get("channel_id");
		String userId = data.get("user_id");

		String tokenResult = null;
		String result = null;

		if (null != this.listener) {
			// The token is derived from the owner's context plus the reply's channel and user ids;
			// it stays null when there is no listener.
			tokenResult = com.baidu.android.pushservice.util.f.d(this.owner.context, channelId,
					userId);
			JSONObject rspJsonObj = new JSONObject();
			// Success JSON needs both a zero code and a non-empty token; a zero code with an empty
			// token still falls to the error form, with error 0.
			if ((0 == rspCode) && (!TextUtils.isEmpty(tokenResult))) {
				try {
					rspJsonObj.put("type", "bind_light");
					rspJsonObj.put("error", rspCode);
					rspJsonObj.put("pushToken", tokenResult);
					rspJsonObj.put("api_key", this.apiKey);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = rspJsonObj.toString();
				this.listener.a(rspCode, result);
			} else {
				try {
					rspJsonObj.put("error", rspCode);
					rspJsonObj.put("api_key", this.apiKey);
					rspJsonObj.put("error_msg", data.get("error_msg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				result = rspJsonObj.toString();
				this.listener.a(rspCode, result);
			}
		}

		// This storing step runs with or without a listener, so tokenResult may be null when it is
		// passed on.
		if (0 == rspCode) {
			// Bind mode 5 skips the a(apiKey, null, true) call but still runs the second owner
			// call.
			if (5 != this.bindMode) {
				this.owner.a(this.apiKey, null, true);
			}
			this.owner.a(this.apiKey, null, null,
					new g(this, tokenResult));
		}
	}
}
