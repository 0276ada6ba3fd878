package com.baidu.android.pushservice.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Image cache with a memory level and a disk level kept under the push
 * service's image cache folder.
 */
public class e {
	/**
	 * Single instance, created on the first call to a() and kept for the life of the process.
	 */
	private static e instance = null;
	public static final String a = Environment
			.getExternalStorageDirectory().getPath()
			+ "/baidu/pushservice/imagecache/";

	/** size limit handed to the disk cache and the downloader */
	private int maxBytes = 2073600;

	/**
	 * Field initializers run in declaration order, so maxBytes and memory are already set when disk
	 * is built on the next line.
	 */
	h memory = new h(20);
	c disk = new c(a, 1, maxBytes, memory);

	private e() {
	}

	public static e a() {
		if (null == instance) {
			instance = new e();
		}
		return instance;
	}

	/**
	 * Returns the bitmap of each uri from the memory or the disk cache, or
	 * null where none is cached.
	 * 
	 * @param uris
	 */
	Bitmap[] a(Uri... uris) {
		Bitmap[] bitmaps = new Bitmap[uris.length];
		for (int i = 0; i < bitmaps.length; i++) {
			// Uris rejected by g.a keep a null slot, so the result stays index-aligned with the
			// input.
			if (!g.a(uris[i])) {
				bitmaps[i] = null;
				continue;
			}
			String key = g.a(uris[i].toString());
			bitmaps[i] = memory.a(key);

			// The memory level is checked first; the disk level is read only on a memory miss.
			if (bitmaps[i] == null) {
				bitmaps[i] = disk.a(key);
			}
		}

		return bitmaps;
	}

	public void a(Context ctx, a.Callback callback, Uri... uris) {
		// Null or empty input calls callback.a() with no bitmaps and starts no download.
		if (null == uris || uris.length < 1) {
			callback.a();
			return;
		}

		List<Uri> list = new ArrayList<Uri>();
		for (int i = 0; i < uris.length; i++) {
			if (g.a(uris[i])) {
				String key = g.a(uris[i].toString());
				if ((memory.a(key) == null)
						&& (disk.a(key) == null)) {
					list.add(uris[i]);
				}
			}
		}

		// When both levels already hold every uri, the callback runs at once on the calling
		// thread.
		if (!list.isEmpty()) {
			// download what neither cache holds, then answer from the caches
			a downloader = new a(
					maxBytes,
					new f(this, list, callback, uris),
					list.toArray(new Uri[list.size()]));
			downloader.start();
		} else {
			callback.a(a(uris));
		}
	}
}
