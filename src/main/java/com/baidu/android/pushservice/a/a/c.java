package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Disk level of the image cache: one PNG file per key in a folder of its
 * version under the given directory. A bitmap read from disk is put into the
 * memory level as well.
 */
class c {
	private final File folder;
	private final int maxBytes;
	private final h memory;

	/**
	 * @param dir
	 *            folder of the cache
	 * @param version
	 *            files are kept in the sub folder of this version
	 * @param maxBytes
	 *            the oldest files are deleted while the folder holds more
	 * @param memory
	 *            memory level filled on a disk hit
	 */
	c(String dir, int version, int maxBytes, h memory) {
		this.folder = new File(dir, String.valueOf(version));
		this.maxBytes = maxBytes;
		this.memory = memory;
	}

	Bitmap a(String key) {
		File file = new File(folder, key);
		if (!file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		memory.a(key, bitmap);
		return bitmap;
	}

	/**
	 * Writes the bitmap under the key; a null bitmap (a failed download) is
	 * not written.
	 */
	void a(String key, Bitmap bitmap) {
		if (null == bitmap) {
			return;
		}
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, key));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		a();
	}

	/** Deletes the oldest files while the folder holds more than the limit. */
	private void a() {
		File[] files = folder.listFiles();
		if (null == files) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		while (total > maxBytes) {
			File oldest = null;
			for (File file : files) {
				if (file.exists()
						&& (oldest == null || file.lastModified() < oldest
								.lastModified())) {
					oldest = file;
				}
			}
			if (oldest == null) {
				return;
			}
			total -= oldest.length();
			oldest.delete();
		}
	}
}
