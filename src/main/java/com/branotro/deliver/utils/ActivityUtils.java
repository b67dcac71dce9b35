/*
 * Provides initWindow, an activity hook whose empty body makes every call a no-op.
 */
package com.branotro.deliver.utils;

import android.app.Activity;

public class ActivityUtils {

    public static void initWindow(Activity activity) {
    }
}
