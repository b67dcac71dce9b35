/*
 * Loads images into views through Glide, from URLs, local files and paths, and resource ids,
 * optionally cropped to a circle or to rounded corners by two inner BitmapTransformations. Each
 * display method starts a new Glide request tied to the Context it is given and targets one
 * ImageView or ViewTarget. A single eager instance registers itself with the application and
 * clears Glide's memory cache on low memory and on unload.
 */
package com.branotro.deliver.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.LowMemoryListener;
import com.branotro.deliver.listener.UnloadListener;

import java.io.File;

public class ImageLoaderManager implements LowMemoryListener, UnloadListener {

    /**
     * This is an eager singleton, so KpApplication.getInstance() must already be set when the
     * class first loads.
     */
    private static final ImageLoaderManager instance = new ImageLoaderManager(KpApplication.getInstance());

    static {
        // The instance field above is already assigned, because static initialisers run in order.
        KpApplication.getInstance().addManager(instance);
    }

    private final KpApplication application;

    private ImageLoaderManager(KpApplication application) {
        super();
        this.application = application;
    }

    public static ImageLoaderManager getInstance() {
        return instance;
    }


    /**
     * The default image serves as both placeholder and error image, and the loaded file is cropped
     * to a circle.
     */
    public void displayAvatar(Context context, final ImageView iv, File file, int defaultImg) {
        Glide.with(context).
                load(file).
                transform(new GlideCircleTransform(context)).
                error(defaultImg).
                placeholder(defaultImg).
                into(iv);
    }

    /**
     * The image is decoded as a plain bitmap, with only a placeholder and no error image set.
     */
    public void displayBanner(Context context, ImageView iv, String url, int defaultImg) {
        Glide.with(context).load(url)
                .asBitmap()
                .placeholder(defaultImg)
                .into(iv);
    }

    public void displayCircle(Context context, ImageView iv, String uri, int placeholder) {

        Glide.with(context)
                .load(uri)
                .transform(new GlideCircleTransform(context))
                .error(placeholder)
                .placeholder(placeholder)
                .into(iv);
    }

    public void displayGallerFinal(Context context, ViewTarget imageViewViewTarget, String path, Drawable placeholder, int width, int height) {
        Glide.with(context)
                .load("file://" + path)
                .placeholder(placeholder)
                .error(placeholder)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageViewViewTarget);
    }

    public void displayImage(Context context, ImageView iv, String uri) {
        // Same as displayImageNone, but with Glide's cross-fade animation.
        Glide.with(context).load(uri).crossFade().into(iv);
    }

    public void displayImageNone(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).into(iv);
    }

    /**
     * The listener receives Glide's success and failure events for this load.
     */
    public void displayImageWithListener(Context context, ImageView iv, String uri, RequestListener<String, GlideDrawable> listener) {
        Glide.with(context).load(uri).listener(listener).into(iv);
    }

    public void displayRound(Context context, ImageView iv, String uri) {
        // This uses the default corner radius of 2 dp.
        Glide.with(context).load(uri).transform(new GlideRoundTransform(context)).into(iv);
    }

    /**
     * Only success is reported; a failed load never calls the callback, and a null callback is
     * tolerated.
     */
    public void loadImageBitmap(Context context, String url, final OnBitmapLoadCallback callback) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (null != callback) {
                            callback.onLoadSuccess(resource);
                        }
                    }
                });
    }

    @Override
    public void onLowMemory() {
        // Only the memory cache is cleared here; Glide's disk cache stays.
        Glide.get(application).clearMemory();

    }

    @Override
    public void onUnload() {
        Glide.get(application).clearMemory();
    }

    /**
     * The output size comes from the source's shorter side; outWidth and outHeight are ignored.
     */
    private class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // For example, a 400×300 source gives size 300, x 50 and y 0, so the centred 300×300
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pooled bitmap of matching size is reused when available; otherwise a new one is
            // allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // In the 400×300 example r is 150, so the circle centred at (150,150) with radius 150
            // just fits the square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id is part of Glide's cache key, and a constant is enough because this crop
            // takes no parameters.
            return getClass().getName();
        }
    }


    /**
     * Corners are rounded without changing the source's dimensions.
     */
    public class GlideRoundTransform extends BitmapTransformation {

        private float radius = 0f;

        public GlideRoundTransform(Context context) {
            this(context, 2);
        }

        public GlideRoundTransform(Context context, int dp) {
            super(context);
            // The radius is in pixels, taken from the system display density; for example, density
            // 3.0 with 2 dp gives a radius of 6 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // The result has the same width and height as the source.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The rounded radius is appended, so different radii are cached separately; for
            // example, a 6 px radius yields the class name followed by "6".
            return getClass().getName() + Math.round(radius);
        }
    }

    public void displayImage(Context context, ImageView iv, Integer res) {
        // Resource images are centre-cropped and shown without animation.
        Glide.with(context).load(res).centerCrop().dontAnimate().into(iv);
    }

    public void displayImageNone(Context context, ImageView iv, int res) {
        // The int overload loads the resource with Glide's defaults, with no crop or animation
        // settings.
        Glide.with(context).load(res).into(iv);
    }

    /**
     * This is the URI counterpart of the File avatar above, with the same circle crop and default
     * image.
     */
    public void displayAvatar(Context context, final ImageView avatar, String uri, int defRes) {
        Glide.with(context).
                load(uri).
                transform(new GlideCircleTransform(context)).
                error(defRes).
                placeholder(defRes).
                into(avatar);
    }

    /**
     * This is implemented by callers of loadImageBitmap and called only when the bitmap has
     * loaded.
     */
    public interface OnBitmapLoadCallback {
        void onLoadSuccess(Bitmap bitmap);
    }

}
