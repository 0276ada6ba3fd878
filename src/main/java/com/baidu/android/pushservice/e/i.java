package com.baidu.android.pushservice.e;

/**
 * A channel bind: binds the channel of an api key for an app and, when a
 * user is named, that user; j handles the reply.
 */
class i {
	final e owner;
	final String apiKey;
	final boolean keep;
	final a listener;
	final String userId;
	final String appId;

	/**
	 * @param keep
	 *            whether the user binding is kept in the database
	 */
	i(e owner, String apiKey, boolean keep, a listener, String userId,
			String appId) {
		this.owner = owner;
		this.apiKey = apiKey;
		this.keep = keep;
		this.listener = listener;
		this.userId = userId;
		this.appId = appId;
	}

	/** Sends the request. */
	void a() {
		d request = new d("channelbind").a("api_key", apiKey)
				.a("app_id", appId).a("user_id", userId);
		this.owner.a(request, new j(this, request));
	}
}
