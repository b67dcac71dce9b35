/*
 * Tracks the tags of dialogs currently showing, so each tag has at most one open dialog per
 * control instance: showDialog adds the tag and attaches a dismiss listener that removes it again.
 */
package com.branotro.deliver.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogControl {
    protected List<String> buttonDialogTags = new ArrayList<>();

    /**
     * Returns false for a null or finishing activity, or when the tag is already in the list.
     */
    public boolean isDialogCanShow(Activity activity, String tag) {
        return !(activity == null || activity.isFinishing()) && buttonDialogTags != null &&
                !buttonDialogTags.contains(tag);
    }

    public boolean isDialogShowing(String tag) {
        return buttonDialogTags != null && buttonDialogTags.contains(tag);
    }

    public void showDialog(Dialog diag, String tag) {
        buttonDialogTags.add(tag);
        diag.setOnDismissListener(new OnDialogDismiss(tag));
        diag.show();
    }

    public class OnDialogDismiss implements DialogInterface.OnDismissListener {
        private String tag;

        public OnDialogDismiss(String tag) {
            this.tag = tag;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // remove(Object) drops only the first matching entry, which pairs with the single add
            // made per show.
            if (buttonDialogTags != null && !TextUtils.isEmpty(tag))
                buttonDialogTags.remove(tag);
        }
    }
}
