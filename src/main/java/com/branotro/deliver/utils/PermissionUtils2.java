/*
 * Checks the logged-in user's modules, permissions and roles, read from UserSession, against names
 * the caller passes. The varargs checks succeed when any one requested name matches any user
 * entry, ignoring case; hasPermission and hasRole also toast a reason on every false result, while
 * hasModule and hasAnyPermission stay silent. hasDeliverRole instead tests a fixed set of role
 * names with exact case.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.bean.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 权限验证
 */
public final class PermissionUtils2 {

    /**
     * 判断用户是否拥有模块权限
     *
     * @param modules 模块权限
     * @return 用户是否拥有此权限
     */
    public static boolean hasModule(String... modules) {

        // No requested module means no match.
        if (modules.length == 0)
            return false;

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null)
            return false;

        List<String> strings = userInfo.getModules();

        if (strings == null || strings.size() == 0)
            return false;

        // Requested names become keys of a case-insensitive TreeMap, so each user entry is found
        // in one lookup whatever its case, and duplicate requests collapse into one key.
        Map<String, String> permissions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        for (String module : modules) permissions.put(module, module);

        for (String module : strings) {
            // get returns the requested spelling or null, and equalsIgnoreCase is false for null,
            // so only a match returns true. Example: request "Order" with user entry "ORDER": get
            // finds "Order", equal to "ORDER" ignoring case.
            if (module.equalsIgnoreCase(permissions.get(module)))
                return true;
        }

        return false;
    }

    /**
     * 判断用户是否拥有权限
     *
     * @param permissions 要判断的权限
     * @return 用户是否拥有这些权限
     */
    public static boolean hasPermission(String... permissions) {
        // Empty input toasts "权限不能为空"; every other false result below toasts "暂无权限".
        if (permissions.length == 0) {
            ToastUtils.showShortToast("权限不能为空");
            return false;
        }

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            ToastUtils.showShortToast("暂无权限");
            return false;
        }

        List<String> strings = userInfo.getPerms();
        if (strings == null || strings.size() == 0) {
            ToastUtils.showShortToast("暂无权限");
            return false;
        } else {
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

            for (String permission : permissions) map.put(permission, permission);

            // Succeeds on the first user permission matching any requested one, so several
            // requested permissions act as alternatives, not a set that must all be held.
            for (String respPermission : strings) {
                if (respPermission.equalsIgnoreCase(map.get(respPermission)))
                    return true;
            }

            // Reached only when the user has permissions but none matches a requested one.
            ToastUtils.showShortToast("暂无权限");
            return false;
        }
    }

    /**
     * 判断用户是否拥有权限
     *
     * @param permissions 要判断的权限
     * @return 用户是否拥有这些权限
     */
    public static boolean hasAnyPermission(String... permissions) {
        // Same matching as hasPermission, but no toast is ever shown, so it suits silent checks.
        if (permissions.length == 0) {
            return false;
        }

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            return false;
        }

        List<String> strings = userInfo.getPerms();
        if (strings == null || strings.size() == 0) {
            return false;
        } else {
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

            for (String permission : permissions) map.put(permission, permission);

            for (String respPermission : strings) {
                if (respPermission.equalsIgnoreCase(map.get(respPermission)))
                    return true;
            }

            return false;
        }
    }

    /**
     * 判断用户是否拥有角色
     *
     * @param roles 要判断的角色
     * @return 用户是否拥有这些权限
     */
    public static boolean hasRole(String... roles) {
        if (roles.length == 0) {
            ToastUtils.showShortToast("权限不能为空");
            return false;
        }

        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            ToastUtils.showShortToast("暂无权限");
            return false;
        }

        List<String> strings = userInfo.getRoles();
        if (strings == null || strings.size() == 0) {
            ToastUtils.showShortToast("暂无权限");
            return false;
        } else {
            // Roles use the same case-insensitive any-match as permissions.
            Map<String, String> permissions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String role : roles) permissions.put(role, role);

            for (String respPermission : strings) {
                if (respPermission.equalsIgnoreCase(permissions.get(respPermission)))
                    return true;
            }

            ToastUtils.showShortToast("暂无权限");
            return false;
        }
    }

    /**
     * 此人是否有交付角色
     *
     * @return true/false
     */
    public static boolean hasDeliverRole() {
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            return false;
        }

        List<String> strings = userInfo.getRoles();
        if (strings == null || strings.size() == 0) {
            return false;
        } else {
            // Exact, case-sensitive comparison against four role names: assistant,
            // deliverOperator, deliverRider and deliverAdmin; any one suffices. TextUtils.equals
            // also tolerates null entries.
            for (String respPermission : strings) {
                if (TextUtils.equals("assistant", respPermission)) {
                    return true;
                }
                if (TextUtils.equals("deliverOperator", respPermission)) {
                    return true;
                }
                if (TextUtils.equals("deliverRider", respPermission)) {
                    return true;
                }
                if (TextUtils.equals("deliverAdmin", respPermission)) {
                    return true;
                }
            }
            return false;
        }
    }
}
