/*
 * Holds two framework helpers: one starts an activity of the given class through an explicit
 * intent from the calling activity, and the other cancels a shown notification by its id.
 */
package com.dratetia.delivery.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class AppUtils {

    /**
     * 打开页面，经由 activity 自身的 startActivity（BaseActivity 的切换动画随之生效）
     */
    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 清除指定 id 的通知
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}
