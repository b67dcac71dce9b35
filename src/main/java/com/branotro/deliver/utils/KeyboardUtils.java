/*
 * Hides the soft keyboard for the window of the given activity.
 */
package com.branotro.deliver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {

        View view = activity.getCurrentFocus();
        // With no focused view, a throwaway View is used so that getWindowToken is not called on
        // null.
        if (view == null) {
            view = new View(activity);
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
