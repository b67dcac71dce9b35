/*
 * Checks for an app update and installs it: checkVersion posts the current version to the server,
 * and showVersionInfoDialog turns a VersionInfoBean into an update dialog. That dialog's button
 * calls downloadApp, which downloads the APK into the cache folder, shows progress in the dialog,
 * and then installs the file. The Activity given to the constructor is used for the version
 * lookups, the dialog, the requests and the install.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.CacheManager;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.VersionParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.VersionInfoBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.widget.custom.NormalAppDialog;
import com.branotro.deliver.utils.AppSettingsUtils;

import java.io.File;

/**
 * 版本更新工具类
 */

public class VersionModel {

    /**
     * Kept for the object's whole lifetime; each public method reads it, so the VersionModel is
     * tied to the screen it was built with.
     */
    private Activity activity;

    public VersionModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检测版本升级
     */
    public <T> void checkVersion(OnHttpCallback<T> callback) {
        String version = getAppVersionName();
        // Sends the version name, the fixed number 118, the integer version code and the package
        // name together; the activity is passed where UserModel passes a string.
        VersionParams params = new VersionParams(version, 118, AppSettingsUtils.getVersionCode(activity), "com.branotro.deliver");
        HttpManager.getInstance().requestPost("https://api.example/getMchAppUpdateUrl", params, activity, callback);
    }

    public String getAppVersionName() {
        // Prefixes the version name with v, so a version name of 2.3.1 is sent as v2.3.1.
        return "v".concat(AppSettingsUtils.getVersionName(activity));
    }

    public void showVersionInfoDialog(VersionInfoBean bean) {
        boolean isForce = bean.isForce();
        final String url = bean.getUpdateUrl();
        String message = bean.getUpdateContent();
        final boolean isLogout = bean.isLogout();
        final UseDialogControl control = UseDialogControl.getInstance();
        // isForce is handed to the dialog, and the button listener captures this bean's url and
        // isLogout so the download uses them.
        control.showAppUpdateDialog(activity, message, isForce, new NormalAppDialog.OnAppBtnClickL() {
            @Override
            public void onAppBtnClick(NormalAppDialog dialog) {
                downloadApp(dialog, url, isLogout);
            }
        });
    }

    /**
     * 下载版本
     */
    public void downloadApp(final NormalAppDialog dialog, String url, final boolean isLogout) {

        dialog.setDialogTitle(R.string.hint_download);
        final String fileDir = CacheManager.getInstance().getApkCacheFolder().getAbsolutePath();

        HttpManager.getInstance().requestDownload(url, activity, fileDir, null, new OnHttpCallback<File>() {
            @Override
            public void downloadProgress(long current, long total, float progress, long networkSpeed) {
                // progress is a fraction; multiplying by 100 and casting truncates, so 0.457 shows
                // as 45.
                int percent = (int) (progress * 100);
                dialog.setProgress(percent);
            }

            @Override
            public boolean onError(BaseDataResponse<File> response) {
                dialog.cancel();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<File> response) {
                // The dialog is closed first on success, just as on error.
                dialog.cancel();
                File file = response.data;
                // A missing, non-file or zero-length download is skipped without any install or
                // message.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    if (isLogout) {
                        // When the update bean asks for logout, the stored token is set to an
                        // empty string before the installer starts.
                        UserSession.setToken("");
                    }
                    AppSettingsUtils.installApk(activity, file);

                }
            }
        });
    }
}
