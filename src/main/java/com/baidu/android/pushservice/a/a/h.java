package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory level of the image cache: keeps the most recently used bitmaps, up
 * to the given number.
 */
class h {
	private final LruCache<String, Bitmap> bitmaps;

	h(int size) {
		this.bitmaps = new LruCache<String, Bitmap>(size);
	}

	Bitmap a(String key) {
		return bitmaps.get(key);
	}

	/**
	 * Keeps the bitmap under the key; a null bitmap (a failed download) is not
	 * kept.
	 */
	void a(String key, Bitmap bitmap) {
		if (null != bitmap) {
			bitmaps.put(key, bitmap);
		}
	}
}
