/* Stand-in for AdvancedLuban (me.shaohui.advancedluban:library), not served here: only the members this app calls.
   Compresses synchronously into the cache dir with BitmapFactory / Bitmap.compress. */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Luban {
    public static final int CUSTOM_GEAR = 4;

    private final File cacheDir;
    private final List<File> files;
    private int gear = 3;
    private int maxSizeKb;
    private int maxWidth;
    private int maxHeight;

    private Luban(Context context, List<File> files) {
        this.cacheDir = new File(context.getCacheDir(), "luban_disk_cache");
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public void launch(OnCompressListener listener) {
        listener.onStart();
        File result;
        try {
            result = compressOne(files.get(0));
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(result);
    }

    public void launch(OnMultiCompressListener listener) {
        listener.onStart();
        List<File> results = new ArrayList<>();
        try {
            for (File file : files) {
                results.add(compressOne(file));
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(results);
    }

    /** Reads through a stream of its own (BitmapFactory.decodeFile's closing needs java.io opened to reflection on the JVM). */
    private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private File compressOne(File source) throws IOException {
        // Any gear other than CUSTOM_GEAR gets the same 1280-pixel bound and JPEG quality 90 here,
        // whereas the library chooses size and quality by gear; maxWidth, maxHeight and maxSizeKb
        // only count under CUSTOM_GEAR, and the quality loop stops at 10, so the file can stay
        // above maxSizeKb.
        boolean custom = gear == CUSTOM_GEAR;
        int limitW = custom && maxWidth > 0 ? maxWidth : 1280;
        int limitH = custom && maxHeight > 0 ? maxHeight : 1280;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode image: " + source);
        }
        int sample = 1;
        while (options.outWidth / sample > limitW || options.outHeight / sample > limitH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + source);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (custom && maxSizeKb > 0 && out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        File target = new File(cacheDir, System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        }
        return target;
    }
}
