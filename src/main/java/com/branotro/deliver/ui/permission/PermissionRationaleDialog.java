/*
 * A dialog that cannot be dismissed by the back key or an outside tap, and that picks up its host
 * context as the permission callback.
 */
package com.branotro.deliver.ui.permission;

import android.content.Context;

import com.branotro.deliver.ui.view.dialog.widget.MaterialDialog;

public class PermissionRationaleDialog extends MaterialDialog {

    private PermissionUtils2.PermissionCallback callback;

    public PermissionRationaleDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires mContext to implement PermissionUtils2.PermissionCallback. Any other
        // context throws ClassCastException when the dialog is attached.
        callback = (PermissionUtils2.PermissionCallback) mContext;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

}
