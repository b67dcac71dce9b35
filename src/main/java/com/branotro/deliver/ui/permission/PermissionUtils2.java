/*
 * Runtime-permission helpers that accept the host as a plain Object: an Activity, an androidx
 * Fragment or a platform Fragment. onRequestPermissionsResult splits the system's result arrays
 * into granted and denied lists and reports each non-empty list to every passed object that
 * implements PermissionCallback. The host must forward its own result callback here for those
 * listeners to fire. The permanent-denial checks negate the platform's rationale flag.
 * showRationaleDialog resolves the host's Activity and hands the settings dialog to the
 * PermissionSettingsControl singleton.
 */
package com.branotro.deliver.ui.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {

    /**
     * 获取Activity
     */
    @TargetApi(11)
    private static Activity getActivity2(Object object) {
        // Any other object type gives null. A Fragment that is not attached also returns null from
        // getActivity, and showRationaleDialog turns that null into an exception.
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * 必须调用该方法，才会触发接口
     *
     * Object ... 需要回调的对象(activity 或者 fragment)
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... objects) {

        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // This relies on both arrays matching in length and order, as the platform delivers them.
        // An empty request yields two empty lists and no callbacks.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }

        // 一旦有了结果，便通知对象监听方法触发
        for (final Object object : objects) {
            // One object can get both calls, granted first. For example, permissions A and B with
            // results GRANTED and DENIED produce onPermissionsGranted(code, [A]) and then
            // onPermissionsDenied(code, [B]).
            if (!granted.isEmpty() && object instanceof PermissionCallback) {
                ((PermissionCallback) object).onPermissionsGranted(requestCode, granted);
            }

            if (!denied.isEmpty() && object instanceof PermissionCallback) {
                ((PermissionCallback) object).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * 成功或者失败的权限监听
     */
    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

    }

    /**
     * 是否被永久拒绝
     *
     * @return true-表示永久拒绝
     */
    public static boolean isPermanentlyDenied(Object object, @NonNull String perm) {
        // This is just the negation of the rationale flag. It is therefore also true for a
        // permission not yet requested, one already granted, or an unsupported host, because each
        // of those makes the flag false.
        return !shouldShowRationale(object, perm);
    }

    /**
     * 是否被永久拒绝
     * <p>
     * grantedPermissions 集合
     *
     * @return true-表示永久拒绝
     */
    public static boolean anyPermanentlyDenied(Object object, @Size(min = 1) @NonNull List<String> grantedPermissions) {
        // The loop stops at the first permission judged permanently denied. An empty list returns
        // false, although the annotation asks for at least one entry.
        for (String perm : grantedPermissions)
            if (isPermanentlyDenied(object, perm))
                return true;

        return false;
    }

    @TargetApi(23)
    private static boolean shouldShowRationale(Object object, @NonNull String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            // An unknown host reports no rationale, which isPermanentlyDenied reads as a permanent
            // denial.
            return false;
        }
    }

    ////////////////////////////////////////////////////////////去设置页或者权限Dialog////////////////////////////////////////////////////////////

    /**
     * 显示去设置页的对话框
     *
     * @param annotationName  提示信息
     * @param postiveNameRes  同意名称的字符串资源
     * @param negativeNameRes 拒绝名称的字符串资源
     * @param requestCode     请求码
     */
    public static void showRationaleDialog(Object object, String annotationName, @StringRes int postiveNameRes, @StringRes int negativeNameRes, int requestCode) {
        Activity activity = getActivity2(object);
        if (null == activity) {
            // The string resources and the dialog both need an Activity, so a missing one fails at
            // once rather than later.
            throw new IllegalStateException("Can't show rationale dialog for null Activity");
        }
        // Both labels are resolved from string resources against the Activity. An invalid resource
        // id throws Resources.NotFoundException.
        String postiveName = activity.getString(postiveNameRes);
        String negativeName = activity.getString(negativeNameRes);

        //开启设置权限的dialog
        PermissionSettingsControl.getInstance().showAppSettingsDialog(activity, annotationName, postiveName, negativeName, requestCode);
    }

}
