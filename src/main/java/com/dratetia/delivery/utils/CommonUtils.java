package com.dratetia.delivery.utils;

public class CommonUtils {

    /**
     * Shared by every caller, so a tap anywhere counts against the last tap anywhere.
     */
    private static long lastClickTime;

    /**
     * 是否快速重复点击：距上次调用不足 500 毫秒时返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = time;
        return interval < 500;
    }
}
