/*
 * Takes the downloaded bitmaps for the uris neither cache level held and stores each under its key
 * in disk and memory. It then answers the caller with a fresh lookup of every requested uri.
 */
package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/**
 * Puts downloaded bitmaps into both cache levels, then reports the bitmaps
 * of all requested uris.
 */
class f implements a.Callback {
	final e cache;
	final List<Uri> missingUris;
	final a.Callback callback;
	final Uri[] uris;

	f(e cache, List<Uri> missingUris,
			a.Callback callback, Uri[] uris) {
		this.cache = cache;
		this.missingUris = missingUris;
		this.callback = callback;
		this.uris = uris;
	}

	@Override
	public void a(Bitmap... bitmaps) {
		if (null != bitmaps) {
			// Bitmap i belongs to missingUris i, whose order matches the download request.
			for (int i = 0; i < bitmaps.length; i++) {
				String key = g
						.a(this.missingUris.get(i).toString());
				this.cache.disk.a(key, bitmaps[i]);
				this.cache.memory.a(key, bitmaps[i]);
			}
		}
		this.callback.a(this.cache.a(this.uris));
	}
}
