/*
 * Compresses an image file through LuBanCompressModel and hands the compressed file to a
 * caller-supplied listener on the UI thread. Start, success and failure are logged under the
 * "BitmapUtils" tag, but only success reaches the listener.
 */
package com.branotro.deliver.utils;

import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.ui.model.LuBanCompressModel;

import java.io.File;

/**
 * @func 图片压缩工具类
 */
public final class ImageCompressUtils {

    /**
     * Receives the compressed file, always invoked on the activity's UI thread.
     */
    public interface OnCompressListener {
        void onCompressed(File file);
    }

    /**
     * 压缩
     */
    public static void compressImage(final FragmentActivity activity, String path, final OnCompressListener listener) {
        LuBanCompressModel.compressImageWithLuBan(activity, new File(path), new me.shaohui.advancedluban.OnCompressListener() {
            @Override
            public void onStart() {
                LogUtils.logInfoChunked("BitmapUtils", "开始压缩图片");
            }

            @Override
            public void onSuccess(final File file) {
                // Posting through runOnUiThread lets the listener update views whatever thread the
                // compressor reports on; a null listener just skips delivery.
                activity.runOnUiThread(() -> {
                    if (null != listener) {
                        listener.onCompressed(file);
                    }
                });
                LogUtils.logInfoChunked("BitmapUtils", "压缩图片成功");
            }

            @Override
            public void onError(Throwable e) {
                // Failure is only printed and logged; the caller's listener is not called, so no
                // result arrives for that request.
                e.printStackTrace();
                LogUtils.logInfoChunked("BitmapUtils", "压缩图片失败" + e.getMessage());
            }
        });

    }
}
