/*
 * Adapts GalleryFinal's ImageLoader interface to Glide. Each displayImage call wraps the
 * GFImageView in a Glide ImageViewTarget and passes that target to the ImageLoaderManager
 * singleton, together with the path, the placeholder drawable and the requested size, so all
 * loading goes through that manager.
 */
package com.branotro.deliver.module.gallerfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.ImageLoaderManager;

/**
 * Glide实现的图片加载器
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        // 请求保存在 adapter_item_tag_key 标签下
        ImageViewTarget<GlideDrawable> imageViewTarget = new ImageViewTarget<GlideDrawable>(imageView) {
            // Glide's default target keeps its request in the view's plain tag; reading it from a
            // keyed tag leaves the plain tag free for other code that uses setTag(Object) on the
            // same view.
            @Override
            public Request getRequest() {
                return (Request) imageView.getTag(R.id.adapter_item_tag_key);
            }

            @Override
            public void setRequest(Request request) {
                imageView.setTag(R.id.adapter_item_tag_key, request);
            }

            @Override
            protected void setResource(GlideDrawable resource) {
                imageView.setImageDrawable(resource);
            }
        };
        // Loading, placeholder handling and sizing happen in the manager; this method only
        // supplies the target Glide delivers into.
        ImageLoaderManager.getInstance().displayGallerFinal(activity, imageViewTarget, path, defaultDrawable, width, height);
    }

    @Override
    public void clearMemoryCache() {

    }

}
