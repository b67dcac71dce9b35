/*
 * Resolves app folders under a "kp" directory in internal or external storage through
 * StorageUtils. Each public getter names one subfolder and asks FileUtils.mkdirs to create it on
 * every call, returning the File whatever the outcome.
 */
package com.branotro.deliver.utils;

import android.app.Application;

import cn.finalteam.toolsfinal.StorageUtils;
import cn.finalteam.toolsfinal.io.FileUtils;

import java.io.File;

public class AppDirectories {
    public final Application application;

    public AppDirectories(Application application) {
        this.application = application;
    }

    private File getExternalRootDir() {
        return StorageUtils.getStorageDirectory(application, true, "kp");
    }

    private File getRootDir() {
        return StorageUtils.getInternalDirectory(application, "kp");
    }

    /**
     * The root is resolved again on each call, so nothing is cached between getters.
     */
    private File getExternalSubDir(String name) {
        File dir = new File(getExternalRootDir(), name);
        FileUtils.mkdirs(dir);
        return dir;
    }

    private File getSubDir(String name) {
        File dir = new File(getRootDir(), name);
        FileUtils.mkdirs(dir);
        return dir;
    }

    public File getExternalApkDir() {
        return getExternalSubDir("apk");
    }

    public File getApkDir() {
        return getSubDir("apk");
    }

    public File getDbDir() {
        return getSubDir("db");
    }

    public File getDownloadDir() {
        return getSubDir("download");
    }

    public File getExternalImageDir() {
        return getExternalSubDir("image");
    }

    public File getImageDir() {
        return getSubDir("image");
    }
}
