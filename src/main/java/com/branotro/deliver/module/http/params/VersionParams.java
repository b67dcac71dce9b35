/*
 * Parameters for a version check; all four values are fixed in the constructor and there are no
 * setters.
 */
package com.branotro.deliver.module.http.params;

/**
 * 版本检查
 */
public class VersionParams extends BaseParams {
    private String version;
    private int appId;
    private int versionCode;
    private String packageName;

    public VersionParams(String version, int appId, int versionCode, String packageName) {
        this.version = version;
        this.appId = appId;
        this.versionCode = versionCode;
        this.packageName = packageName;
    }
}
