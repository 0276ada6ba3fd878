package com.baidu.android.pushservice.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Push token helper.
 */
public class f {
	/**
	 * The push token of a binding: the MD5, in hex, of the app's package name,
	 * the channel id and the user id; empty when the channel id or the user
	 * id is empty.
	 */
	public static String d(Context ctx, String channelId, String userId) {
		if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(ctx.getPackageName() + "|" + channelId + "|" + userId)
							.getBytes("UTF-8"));
			StringBuilder token = new StringBuilder();
			for (byte b : digest) {
				token.append(String.format("%02x", b & 0xff));
			}
			return token.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
