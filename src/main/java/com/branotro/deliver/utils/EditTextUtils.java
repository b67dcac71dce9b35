/*
 * Reads an EditText's trimmed text, giving an empty string when the view or its text is null.
 */
package com.branotro.deliver.utils;

import android.widget.EditText;

public final class EditTextUtils {

    public static String getText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }
}
