package com.baidu.android.pushservice.e;

import java.util.HashMap;

/**
 * Handler of a push server reply.
 */
interface o {
	/**
	 * @param rspCode
	 *            0 on success, the server's error code otherwise, -1 when no
	 *            reply came
	 * @param data
	 *            channel_id, user_id and error_msg of the reply (those it
	 *            holds); null when no reply came
	 */
	void a(int rspCode, HashMap<String, String> data);
}
