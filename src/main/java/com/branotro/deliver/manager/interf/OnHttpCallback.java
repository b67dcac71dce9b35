package com.branotro.deliver.manager.interf;

import com.branotro.deliver.module.http.response.BaseDataResponse;

/**
 * Subclasses must implement onSuccess and onError. The two progress hooks default to doing
 * nothing, so override them only where upload or download progress is wanted.
 */
public abstract class OnHttpCallback<T> {

    /**
     * 回调的信息
     *
     * @param response response
     */
    public abstract void onSuccess(BaseDataResponse<T> response);

    /**
     * 回调的错误信息
     *
     * @param response response
     */
    public abstract boolean onError(BaseDataResponse<T> response);

    /**
     * 回调上传进度
     *
     * @param bytesWritten  上传下载大小
     * @param contentLength 总大小
     * @param progress      进度
     * @param networkSpeed  网速
     */
    public void upProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
    }

    /**
     * 回调下载进度
     *
     * @param bytesRead     已经完成大小
     * @param contentLength 总大小
     * @param progress      进度
     * @param networkSpeed  网速
     */
    public void downloadProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
    }
}
