/*
 * Keeps one shared loading dialog behind a lazily built singleton. showLoadDialog reuses the held
 * dialog when it belongs to the same activity; otherwise it drops the dialog and builds a new one
 * for the given activity. dismissDialog cancels and forgets it, so the next show starts fresh.
 */
package com.branotro.deliver.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.branotro.deliver.ui.view.dialog.widget.LoadingDialog;
import com.branotro.deliver.utils.LogUtils;

public class LoadDialogControl extends BaseDialogControl {
    private static LoadDialogControl control;

    private LoadingDialog dialog;

    public static LoadDialogControl getInstance() {
        if (control == null) {
            // The second null check inside the lock stops two threads from each creating an
            // instance.
            synchronized (LoadDialogControl.class) {
                if (control == null)
                    control = new LoadDialogControl();
            }
        }
        return control;
    }

    private LoadDialogControl() {
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
    }

    public void showLoadDialog(Activity activity, int messageRes) {
        showLoadDialog(activity, activity.getString(messageRes));
    }

    public void showLoadDialog(Activity activity, String msg) {
        showLoadDialog(activity, msg, false);
    }

    public void showLoadDialog(Activity activity, String msg, boolean canCancelable) {
        // A null or empty message shows nothing and leaves any current dialog untouched.
        if (TextUtils.isEmpty(msg))
            return;
        if (dialog != null) {
            Activity cacheActivity = (Activity) dialog.getInnerContext();
            // Same activity: only the text changes and the existing dialog is kept.
            if (cacheActivity != null && activity == cacheActivity) {
                dialog.contentText(msg);
                LogUtils.logInfoObject(this, "activity not be equals!");
            } else if (cacheActivity != null && !cacheActivity.isFinishing()) {
                dismissDialog();
            } else {
                // The owner is null or finishing here, so dismiss errors are swallowed.
                try {
                    dialog.dismiss();
                    dialog = null;
                } catch (Exception ignored) {
                }
            }
        }
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            dialog.contentText(msg);
        }
        dialog.setCancelable(canCancelable);
        // Showing is skipped for a finishing activity or an already visible dialog.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public String toString() {
        return "LoadDialogControl";
    }
}
