package com.baidu.android.pushservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stored bindings of the push service: table app (app_id, token) holds the
 * bound apps, table user (app_id, user_id) the users bound under them.
 */
public class a extends SQLiteOpenHelper {
	private static a instance = null;
	private final Context context;

	private a(Context ctx) {
		super(ctx, "pushservice_bind.db", null, 1);
		this.context = ctx;
	}

	/**
	 * Opens the store of the application context (the binding manager calls
	 * this when it is made); the store of another context is closed.
	 */
	public static synchronized a a(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (null == instance || instance.context != app) {
			if (null != instance) {
				instance.close();
			}
			instance = new a(app);
		}
		return instance;
	}

	/** The store last opened by a(Context). */
	public static synchronized a a() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE app (app_id TEXT PRIMARY KEY, token TEXT)");
		db.execSQL("CREATE TABLE user (app_id TEXT, user_id TEXT, "
				+ "PRIMARY KEY (app_id, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Removes the app's row. */
	public void a(String appId) {
		getWritableDatabase().execSQL("DELETE FROM app WHERE app_id = ?",
				new Object[] { appId });
	}

	/** Removes a user binding. */
	public void b(String appId, String userId) {
		getWritableDatabase().execSQL(
				"DELETE FROM user WHERE app_id = ? AND user_id = ?",
				new Object[] { appId, userId });
	}

	/** Stores the app with its push token. */
	public void c(String appId, String token) {
		getWritableDatabase().execSQL(
				"INSERT OR REPLACE INTO app (app_id, token) VALUES (?, ?)",
				new Object[] { appId, token });
	}

	/** Stores a user binding. */
	public void d(String appId, String userId) {
		getWritableDatabase().execSQL(
				"INSERT OR REPLACE INTO user (app_id, user_id) VALUES (?, ?)",
				new Object[] { appId, userId });
	}
}
