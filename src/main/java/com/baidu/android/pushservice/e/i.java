package com.baidu.android.pushservice.e;

/**
 * A channel bind: binds the channel of an api key for an app and, when a
 * user is named, that user; j handles the reply.
 */
class i {
	final e i;
	final String a_4;
	final boolean b;
	final a c;
	final String d;
	final String e_3;

	/**
	 * @param keep
	 *            whether the user binding is kept in the database
	 */
	i(e owner, String apiKey, boolean keep, a listener, String userId,
			String appId) {
		this.i = owner;
		this.a_4 = apiKey;
		this.b = keep;
		this.c = listener;
		this.d = userId;
		this.e_3 = appId;
	}

	/** Sends the request. */
	void a() {
		d request = new d("channelbind").a("api_key", a_4)
				.a("app_id", e_3).a("user_id", d);
		this.i.a(request, new j(this, request));
	}
}
