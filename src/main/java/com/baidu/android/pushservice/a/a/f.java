package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/**
 * Puts downloaded bitmaps into both cache levels, then reports the bitmaps
 * of all requested uris.
 */
class f implements a.a_2 {
	final e d;
	final List a;
	final a.a_2 b;
	final Uri[] c;

	f(e cache, List missingUris,
			a.a_2 callback, Uri[] uris) {
		this.d = cache;
		this.a = missingUris;
		this.b = callback;
		this.c = uris;
	}

	@Override
	public void a(Bitmap... bitmaps) {
		if (null != bitmaps) {
			// bitmaps[i] is paired with the i-th entry of the missing list, so the downloader must
			// return them in that order.
			for (int i = 0; i < bitmaps.length; i++) {
				String key = g
						.a(((Uri) this.a.get(i)).toString());
				this.d.c.a(key, bitmaps[i]);
				this.d.b.a(key, bitmaps[i]);
			}
		}
		// Reports all requested uris, read back from the caches, not only the downloaded ones.
		this.b.a(e.access$5400(this.d, this.c));
	}
}
