/*
 * A lazily created singleton that opens the app-settings permission dialog. It skips the dialog
 * when the inherited buttonDialogTags collection already holds the "app_setting" tag, or is null.
 */
package com.branotro.deliver.ui.permission;

import android.content.Context;

import com.branotro.deliver.ui.view.dialog.BaseDialogControl;

public class PermissionSettingsControl extends BaseDialogControl {

    private static PermissionSettingsControl instance;

    private PermissionSettingsControl() {
    }

    public static PermissionSettingsControl getInstance() {
        // This is double-checked locking. The outer test avoids taking the class lock once the
        // instance exists, and the inner test stops two threads that both saw null from each
        // creating one.
        if (instance == null) {
            synchronized (PermissionSettingsControl.class) {
                if (instance == null) {
                    instance = new PermissionSettingsControl();
                }
            }
        }
        return instance;
    }

    public void showAppSettingsDialog(Context context, String title, String confirmName, String cancelName, int requestCode) {
        // The dialog's text, buttons and click handler are all set before showDialog receives it
        // under the "app_setting" tag.
        if (buttonDialogTags != null && !buttonDialogTags.contains("app_setting")) {
            PermissionSettingsDialog mDialog = new PermissionSettingsDialog(context);
            mDialog.showSettingsDialog(title, confirmName, cancelName, requestCode);
            showDialog(mDialog, "app_setting");
        }
    }

}
