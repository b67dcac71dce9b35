/*
 * A ContextWrapper whose static initializer builds one instance around KpApplication.getInstance()
 * when the class is first loaded; that instance is not kept.
 */
package com.branotro.deliver.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.branotro.deliver.app.KpApplication;

public class NotificationUtils extends ContextWrapper {

    static {
        new NotificationUtils(KpApplication.getInstance());
    }

    public NotificationUtils(Context base) {
        super(base);
    }
}
