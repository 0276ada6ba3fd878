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
	final e f_3;
	final a a;
	final String b;
	final int c;
	final String d;
	final boolean e_3;

	f(e owner, a listener, String apiKey,
			int bindMode, String appId, boolean silent) {
		this.f_3 = owner;
		this.a = listener;
		this.b = apiKey;
		this.c = bindMode;
		this.d = appId;
		this.e_3 = silent;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		// Null data returns without notifying the listener or storing anything.
		if (null == data) {
			return;
		}
		String channelId = (String) data.get("channel_id");
		String userId = (String) data.get("user_id");

		String tokenResult = null;
		String result = null;

		// tokenResult is computed only when a listener exists; otherwise g below receives null.
		if (null != this.a) {
			tokenResult = com.baidu.android.pushservice.util.f.d(this.f_3.b, channelId,
					userId);
			JSONObject rspJsonObj = new JSONObject();
			// Code 0 with an empty token still takes the error branch, without the type and
			// pushToken fields.
			if ((0 == rspCode) && (!TextUtils.isEmpty(tokenResult))) {
				try {
					rspJsonObj.put("type", "bind_light");
					rspJsonObj.put("error", rspCode);
					rspJsonObj.put("pushToken", tokenResult);
					rspJsonObj.put("api_key", this.b);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = rspJsonObj.toString();
				this.a.a(rspCode, result);
			} else {
				try {
					rspJsonObj.put("error", rspCode);
					rspJsonObj.put("api_key", this.b);
					rspJsonObj.put("error_msg", data.get("error_msg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				result = rspJsonObj.toString();
				this.a.a(rspCode, result);
			}
		}

		if (0 == rspCode) {
			// Bind mode 5 skips this call; the call below runs on every successful response.
			if (0x5 != this.c) {
				this.f_3.a(this.b, null, true);
			}
			e.access$5800(this.f_3, this.b, null, null,
					new g(this, tokenResult));
		}
	}
}
