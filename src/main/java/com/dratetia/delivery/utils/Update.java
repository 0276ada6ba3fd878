/*
 * Holds update-related constants; the save root is the external storage directory followed by
 * "/DrateTia/", computed once when the class loads.
 */
package com.dratetia.delivery.utils;

import android.os.Environment;

/**
 * 升级相关常量
 * 
 */
public final class Update {

	public static final String KEY_PERSONAL_OPEN_UPDATE = "personal_open_update";// 个人中心点击检查更新
	
	
	public static final int dbVersion = 1;// 数据库版本

	/** 文件存放根目录 */
	public static final String BASE_SAVE_PATH = Environment
			.getExternalStorageDirectory()
			+ "/DrateTia/";
}
