/*
 * Forces a collapsed cursor back to the end of the text whenever it lands anywhere else;
 * selections that span a range are left alone.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 光标始终停留在文字末尾的输入框
 */
public class CursorLastEditText extends AppCompatEditText {

    public CursorLastEditText(Context context) {
        super(context);
    }

    public CursorLastEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorLastEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = getText() == null ? 0 : getText().length();
        if (selStart == selEnd && selStart != length) {
            // This call re-enters onSelectionChanged with the cursor at length, so the check above
            // stops the loop.
            setSelection(length);
        }
    }
}
