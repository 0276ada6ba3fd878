package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handles a response that removes a user binding and reports the result to
 * the listener.
 */
class k implements o {
	final e e_3;
	final boolean a_4;
	final String b;
	final String c;
	final a d;

	k(e owner, boolean unbind, String appId,
			String userId, a listener) {
		this.e_3 = owner;
		this.a_4 = unbind;
		this.b = appId;
		this.c = userId;
		this.d = listener;
	}

	@Override
	public void a(int rspCode, HashMap<String, String> data) {
		String errorMsg = null;
		if (0 == rspCode) {
			// a_4 true removes the user binding from memory and the database; false calls a(null,
			// userId, false).
			if (this.a_4) {
				this.e_3.e(this.b, this.c);
				com.baidu.android.pushservice.db.a.a().b(this.b, this.c);
			} else {
				this.e_3.a(null, this.c, false);
			}
		} else if (data != null) {
			// On failure the message is read from data, which is null when no reply came.
			errorMsg = (String) data.get("error_msg");
		}

		if (this.d != null) {
			String result = e.access$5400(this.e_3, rspCode,
					null, this.c, this.b, null, errorMsg, -1);
			// a_4 chooses which listener callback receives the same result string.
			if (this.a_4)
				this.d.d(rspCode, result);
			else
				this.d.b(rspCode, result);
		}
	}
}
