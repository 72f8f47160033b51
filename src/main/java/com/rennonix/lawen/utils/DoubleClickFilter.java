/*
 * Reports a click as repeated when the same view id is clicked again within the given interval of
 * the last accepted click.
 */
package com.rennonix.lawen.utils;

import android.view.View;

/**
 * 按钮防重复点击拦截器
 */
public class DoubleClickFilter {

    private static long lastClickTime;
    private static int lastViewId;

    /**
     * 是否重复点击 true：是
     */
    public static boolean isRepeatClick(View v, long clickintervalTime) {
        int viewId = v.getId();
        long time = System.currentTimeMillis();
        // A repeat does not move lastClickTime, so the window runs from the last accepted click; a
        // different view id always counts as new.
        if (Math.abs(time - lastClickTime) < clickintervalTime && viewId == lastViewId) {
            return true;
        } else {
            lastClickTime = time;
            lastViewId = viewId;
            return false;
        }
    }
}
