/*
 * On devices whose brand contains "oppo", in any letter case, stops the runtime's finalizer
 * watchdog daemon through reflection. It looks up stop() on the daemon's superclass and calls it
 * on the daemon's static INSTANCE. Any failure, such as a runtime lacking these members, is caught
 * and printed and leaves the watchdog running.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalizerWatchdogUtils {

    public static void disableFinalizerWatchdog() {
        String brand = AppSettingsUtils.getDeviceBrand();
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().contains("oppo")) {
            return;
        }
        try {
            Class watchdogClazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stop = watchdogClazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);

            Field field = watchdogClazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);

            stop.invoke(watchdog);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
