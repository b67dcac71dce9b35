/*
 * Wraps Glide for memory trimming and for loading resource, URL, bitmap and GIF images into
 * ImageViews. Every loader first returns early when the activity is null or destroyed, since
 * Glide.with rejects a destroyed activity, so such calls leave the ImageView unchanged.
 */
package com.branotro.deliver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branotro.deliver.R;

import java.io.ByteArrayOutputStream;

public final class GlideUtils {


    /**
     * Glide requires clearMemory to run on the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 清除缓存
     */
    public static void trimMemory(Context context, int level) {
        // level is a ComponentCallbacks2 trim level, typically passed straight from onTrimMemory.
        Glide.get(context).trimMemory(level);
    }


    /**
     * 加载drawable里图片
     */
    public static void loadResourceImage(Activity activity, Integer resourceId, ImageView imageView) {
        if (activity == null || activity.isDestroyed()) {
            LogUtils.logDebug("GlideUtils", "activity is null or activity is destroyed");
            return;
        }
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
        Glide.with(activity).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载网络图片
     */
    public static void loadUrlImage(Activity activity, String imageUrl, ImageView imageView) {
        if (activity == null || activity.isDestroyed()) {
            LogUtils.logDebug("GlideUtils", "activity is null or activity is destroyed");
            return;
        }

        // icon_default shows while the URL loads.
        Glide.with(activity).load(imageUrl).placeholder(R.drawable.icon_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载Bitmap图片
     */
    public static void loadBitmapImage(Activity activity, Bitmap imageMap, ImageView imageView) {
        if (activity == null || activity.isDestroyed()) {
            LogUtils.logDebug("GlideUtils", "activity is null or activity is destroyed");
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // imageMap must be non-null; it is re-encoded as PNG, which is lossless, so the quality
        // value 100 has no effect.
        imageMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapByte = stream.toByteArray();

        // Both caches are skipped, so each call decodes these bytes afresh and a one-off image
        // never fills the caches.
        Glide.with(activity).load(bitmapByte).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.icon_default).into(imageView);
    }


    /**
     * 加载Gif动态图
     */
    public static void loadGifImage(Activity activity, Integer resourceId, ImageView imageView) {
        if (activity == null || activity.isDestroyed()) {
            LogUtils.logDebug("GlideUtils", "activity is null or activity is destroyed");
            return;
        }

        // SOURCE caches only the original GIF data on disk.
        Glide.with(activity).load(resourceId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
