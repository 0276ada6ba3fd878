package com.baidu.android.pushservice.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binding manager of the push service: binds and unbinds apps and their
 * users at the push server and keeps the bindings in memory (and, through
 * db.a, in the database).
 * <p>
 * The push server's address is the system property pushservice.host (default
 * http://127.0.0.1:8081). A request is POSTed as form parameters to host +
 * "/pushservice/" + its path; the reply is a JSON object with error_code (0 on
 * success) and, where they apply, channel_id, user_id and error_msg. The
 * handler of a request gets the reply on the main thread.
 * <p>
 * An app is known by the api key it binds with: the appId that unbind and
 * user unbind take is that key; the app id a bind or channel bind also takes
 * is only passed on.
 */
public class e {
	final Context context;

	/** bound apps and the users bound under each */
	final HashMap<String, HashSet<String>> bindings = new HashMap<String, HashSet<String>>();

	public e(Context ctx) {
		this.context = ctx.getApplicationContext();
		com.baidu.android.pushservice.db.a.a(this.context);
	}

	/**
	 * Binds the app of the api key; f reports the reply to listener.a.
	 */
	public void a(String apiKey, int bindMode, String appId, boolean silent,
			a listener) {
		a(new d("bind").a("api_key", apiKey).a("app_id", appId)
				.a("bind_mode", String.valueOf(bindMode)), new f(this,
				listener, apiKey, bindMode, appId, silent));
	}

	/**
	 * Unbinds the app; h reports the reply to listener.b.
	 * 
	 * @param clearDb
	 *            also removes the app's row from the database
	 */
	public void b(String appId, boolean clearDb, a listener) {
		a(new d("unbind").a("app_id", appId), new h(this, appId, clearDb,
				listener));
	}

	/**
	 * Binds the channel of the api key and, when userId is given, that user;
	 * j reports the reply to listener.c.
	 * 
	 * @param keep
	 *            keeps the user binding in the database
	 */
	public void c(String apiKey, boolean keep, a listener, String userId,
			String appId) {
		new i(this, apiKey, keep, listener, userId, appId).a();
	}

	/**
	 * Removes the user's binding to the app; k reports the reply to
	 * listener.d when unbind is true (the binding is removed from memory and
	 * the database), to listener.b otherwise (the user is only cleared from
	 * memory).
	 */
	public void d(boolean unbind, String appId, String userId, a listener) {
		a(new d("userunbind").a("app_id", appId).a("user_id", userId),
				new k(this, unbind, appId, userId, listener));
	}

	/**
	 * Stores (bound) or clears a binding in memory: the app when appId is
	 * given, and the user under that app, or under every app when a user is
	 * cleared without an app.
	 */
	void a(String appId, String userId, boolean bound) {
		if (bound) {
			if (!bindings.containsKey(appId)) {
				bindings.put(appId, new HashSet<String>());
			}
			if (null != userId) {
				bindings.get(appId).add(userId);
			}
		} else if (null == userId) {
			bindings.remove(appId);
		} else if (null == appId) {
			for (HashSet<String> users : bindings.values()) {
				users.remove(userId);
			}
		} else {
			e(appId, userId);
		}
	}

	/** Removes a user binding from memory. */
	void e(String appId, String userId) {
		if (bindings.containsKey(appId)) {
			bindings.get(appId).remove(userId);
		}
	}

	/** Keeps a successful channel bind in memory. */
	void a(String apiKey, d request) {
		a(apiKey, request.params.get("user_id"), true);
	}

	/**
	 * Stores (keep) or removes the user binding a channel bind names in the
	 * database.
	 */
	void a(boolean keep, String apiKey, d request) {
		if (request.g()) {
			if (keep) {
				com.baidu.android.pushservice.db.a.a().d(apiKey,
						request.params.get("user_id"));
			} else {
				com.baidu.android.pushservice.db.a.a().b(apiKey,
						request.params.get("user_id"));
			}
		}
	}

	/**
	 * The listener's result: a JSON object of the given values; null values
	 * are left out, and bind_status when it is -1.
	 */
	String a(int errorCode, String channelId, String userId,
			String appId, String pushUserId, String errorMsg, int bindStatus) {
		JSONObject result = new JSONObject();
		try {
			result.put("error", errorCode);
			result.put("channel_id", channelId);
			result.put("user_id", userId);
			result.put("app_id", appId);
			result.put("push_user_id", pushUserId);
			result.put("error_msg", errorMsg);
			if (-1 != bindStatus) {
				result.put("bind_status", bindStatus);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * Asks the server for the binding of the api key (of the channel and user
	 * when given).
	 */
	void a(String apiKey, String channelId, String userId, o handler) {
		a(new d("bindinfo").a("api_key", apiKey).a("channel_id", channelId)
				.a("user_id", userId), handler);
	}

	/**
	 * Sends the request on a worker thread and hands the reply to the handler
	 * on the main thread: -1 and null data when no reply came.
	 */
	void a(final d request, final o handler) {
		new Thread() {
			@Override
			public void run() {
				int rspCode = -1;
				HashMap<String, String> data = null;
				try {
					JSONObject reply = new JSONObject(e.this.b(request));
					HashMap<String, String> map = new HashMap<String, String>();
					for (String key : new String[] { "channel_id", "user_id",
							"error_msg" }) {
						if (reply.has(key)) {
							map.put(key, reply.getString(key));
						}
					}
					rspCode = reply.getInt("error_code");
					data = map;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				final int code = rspCode;
				final HashMap<String, String> reply = data;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.a(code, reply);
					}
				});
			}
		}.start();
	}

	/** POSTs the request and returns the reply's text. */
	private String b(d request) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : request.params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		String host = System.getProperty("pushservice.host",
				"http://127.0.0.1:8081");
		HttpURLConnection conn = (HttpURLConnection) new URL(host
				+ "/pushservice/" + request.path).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				text.write(buf, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
