/*
 * Refuses a click that comes sooner than a given interval after the last accepted one; one static
 * timestamp is shared by every caller, and every public method ends in the synchronized
 * isValidClick(long).
 */
package com.branotro.deliver.utils;

import android.os.SystemClock;

/**
 * 防止重复点击: 两次点击间隔小于给定毫秒数时视为无效点击
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isValidClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // With 1000 ms: after a click accepted at 5000, one at 5600 is refused and leaves the
        // timestamp alone, so one at 6000 passes; zero means none accepted yet.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isValidClick() {
        return isValidClick(DEFAULT_INTERVAL);
    }

    public static boolean isClickAllowed(long interval) {
        return isValidClick(interval);
    }

    public static boolean isClickAllowed() {
        return isValidClick(DEFAULT_INTERVAL);
    }

    public static boolean canClick() {
        return isValidClick(DEFAULT_INTERVAL);
    }
}
