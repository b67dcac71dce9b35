/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void postProgress(final boolean upload, final long current, final long total, long startMillis) {
        // Speed here is average bytes per second since writing began; the library measures each
        // refresh interval.
        final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - startMillis);
        final float progress = total > 0 ? (float) current / total : 0f;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (upload) {
                upProgress(current, total, progress, speed);
            } else {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
