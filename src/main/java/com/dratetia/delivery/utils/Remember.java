/*
 * Wraps one SharedPreferences file in static get and put pairs for strings, booleans, ints and
 * floats. Every method reads the static field that init sets, so init must run first. Each put
 * stores its single value with apply, which writes to disk in the background, and each get returns
 * the fallback when the key is absent.
 */
package com.dratetia.delivery.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences），使用前须在 MyApplication 中调用 init
 */
public class Remember {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // Calling init again switches every later call to the file with the new name.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return preferences.getInt(key, fallback);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float fallback) {
        return preferences.getFloat(key, fallback);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
