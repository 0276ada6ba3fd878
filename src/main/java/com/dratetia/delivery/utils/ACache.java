/*
 * Stores Serializable objects with Java serialization, one file per key, in an ACache folder under
 * the app's cache directory; get creates that folder if needed. put and getAsObject build the file
 * path from the key in the same way, so a value written under a key is read back under that key.
 * I/O and class errors are printed and swallowed, and a read that fails gives null.
 */
package com.dratetia.delivery.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个 key 一个文件，存放在应用缓存目录下的 ACache 文件夹
 */
public class ACache {

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * 保存对象，同一 key 的旧值被覆盖
     */
    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            // The key is used as the file name exactly as given, so it must be a single valid file
            // name; FileOutputStream truncates any older file under that key.
            out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，没有或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        // A missing file returns null without opening a stream, the same result a failed read
        // gives.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Accepts null because a stream whose constructor threw is never assigned; an error on close
     * is printed rather than thrown.
     */
    private static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
