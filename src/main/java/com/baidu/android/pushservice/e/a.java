package com.baidu.android.pushservice.e;

/**
 * Listener of the binding manager: each call gets the response code (0 on
 * success) and the result as JSON text.
 */
public interface a {
	/** result of a bind */
	void a(int rspCode, String result);

	/** result of an unbind */
	void b(int rspCode, String result);

	/** result of a channel bind */
	void c(int rspCode, String result);

	/** result of a user unbind */
	void d(int rspCode, String result);
}
