package com.branotro.deliver.utils;

import android.app.Application;

import cn.finalteam.toolsfinal.e;
import cn.finalteam.toolsfinal.h.a_2;

import java.io.File;

public class AppDirectories {
    public final Application application;

    public AppDirectories(Application application) {
        this.application = application;
    }

    private File getExternalRootDir() {
        return e.a(application, true, "kp");
    }

    private File getRootDir() {
        return e.d(application, "kp");
    }

    private File getExternalSubDir(String name) {
        File dir = new File(getExternalRootDir(), name);
        a_2.b(dir);
        return dir;
    }

    private File getSubDir(String name) {
        File dir = new File(getRootDir(), name);
        a_2.b(dir);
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
