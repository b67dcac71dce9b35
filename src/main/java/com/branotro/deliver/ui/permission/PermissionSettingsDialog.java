/*
 * A two-button dialog that the user cannot cancel, asking them to open this app's system details
 * page. showSettingsDialog fills in the message and labels, falling back to the platform OK and
 * Cancel strings when a label is empty. It wires one button to launch
 * ACTION_APPLICATION_DETAILS_SETTINGS through startActivityForResult, so the result returns to the
 * launching Activity or Fragment under the chosen request code.
 */
package com.branotro.deliver.ui.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.widget.MaterialDialog;

public class PermissionSettingsDialog extends MaterialDialog {

    public PermissionSettingsDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 跳转到权限(设置)页
     */
    @TargetApi(11)
    private void startSettingsActivity(Object object, Intent intent, int requestCode) {
        // Only an Activity, an androidx Fragment or a platform Fragment can start the screen. For
        // any other object, including a Context that is not an Activity, this method does nothing.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 显示跳转到应用设置页的对话框
     * <p>
     * title：提示信息
     * confirmName：同意按钮
     * cancelName：拒绝按钮
     * requestCode：请求码，不大于0时使用默认值
     *
     */
    public void showSettingsDialog(String title, String confirmName, String cancelName, final int requestCode) {
        String postiveName = TextUtils.isEmpty(confirmName) ? mContext.getString(android.R.string.ok) : confirmName;
        String negativeName = TextUtils.isEmpty(cancelName) ? mContext.getString(android.R.string.cancel) : cancelName;
        // A request code of 0 or below becomes 16061. For example, passing 0 gives 16061, while 5
        // stays 5.
        final int mRequestCode = requestCode <= 0 ? 16061 : requestCode;
        content(title);
        btnNum(2);
        btnText(negativeName, postiveName);
        // The first listener is null, so that button adds no action here. Only the second listener
        // opens the settings page.
        setOnBtnClickL(null, new OnBtnClick() {
            @Override public void onBtnClick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI names this app, which narrows the details screen to the app's
                // own entry.
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                startSettingsActivity(mContext, intent, mRequestCode);
            }
        });
    }

}
