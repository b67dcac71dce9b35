/*
 * A dialog that only hands its context to NormalDialog and adds nothing of its own.
 */
package com.branotro.deliver.ui.view.dialog.widget;

import android.content.Context;

/**
 * Material 风格提示框, 接口同 NormalDialog
 */
public class MaterialDialog extends NormalDialog {

    public MaterialDialog(Context context) {
        super(context);
    }
}
