/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo.callback;

import android.text.TextUtils;

import com.lzy.okgo.exception.OkGoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String name = destFileName;
        // With no name given, the stub takes only the URL's last path segment, or "download",
        // while OkGo first looks for a file name in the Content-Disposition response header.
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new OkGoException("cannot create directory " + dir);
        }
        File file = new File(dir, name);
        long total = response.body().contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 100) {
                    lastReport = now;
                    postProgress(false, current, total, start);
                }
            }
        }
        postProgress(false, current, total > 0 ? total : current, start);
        return file;
    }
}
