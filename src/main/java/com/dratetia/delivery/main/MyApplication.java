/*
 * Initialises app-wide services once, when the process starts: the Remember preferences file,
 * JPush with a fixed tag, Paper storage, the Baidu map SDK and an xUtils database. The database
 * handle is published through the static dbUtils field, so other code can use it only after
 * onCreate has run.
 */
package com.dratetia.delivery.main;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.DbUtils;
import com.orhanobut.logger.Logger;
import com.dratetia.delivery.utils.Remember;
import com.dratetia.delivery.utils.Update;

import io.paperdb.Paper;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {


    private DbUtils.DaoConfig daoConfig;
    /**
     * Static handle assigned at the end of onCreate. It stays null until then.
     */
    public static DbUtils dbUtils;


    @Override
    public void onCreate() {
        super.onCreate();
        Remember.init(getApplicationContext(), "delivery.share");
        Set<String> tags = new HashSet<>();
        tags.add("distribution_delivery");
        // The tag is requested before JPushInterface.init. Only result 0 is logged, and any other
        // result is ignored.
        JPushInterface.setTags(getApplicationContext(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int result, String s, Set<String> set) {
                if (result == 0) {
                    Logger.i("set tags success");
                }
            }
        });
        JPushInterface.setDebugMode(false); 	// 关闭日志
        JPushInterface.init(getApplicationContext());     		// 初始化 JPush
        Paper.init(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        // The database file WYSY.db is stored in Update.BASE_SAVE_PATH at version 1. The upgrade
        // listener is empty, so raising the version changes no tables through this hook.
        daoConfig = new DbUtils.DaoConfig(getApplicationContext());
        daoConfig.setDbDir(Update.BASE_SAVE_PATH);
        daoConfig.setDbName("WYSY.db");
        daoConfig.setDbVersion(1);
        daoConfig.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
            }
        });
        dbUtils = DbUtils.create(daoConfig);
    }
}
