package com.baidu.android.pushservice.a.a;

import android.net.Uri;

import java.security.MessageDigest;

/**
 * Rules of the image cache: which uris can be fetched and the key an image
 * is cached under.
 */
class g {
	/**
	 * Only http and https uris can be fetched.
	 */
	static boolean a(Uri uri) {
		if (null == uri) {
			return false;
		}
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	/**
	 * The cache key of a uri: the MD5 of its text in hex, usable as a file name.
	 */
	static String a(String uri) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					uri.getBytes("UTF-8"));
			StringBuilder key = new StringBuilder();
			for (byte b : digest) {
				key.append(String.format("%02x", b & 0xff));
			}
			return key.toString();
		} catch (Exception e) {
			return String.valueOf(uri.hashCode());
		}
	}
}
