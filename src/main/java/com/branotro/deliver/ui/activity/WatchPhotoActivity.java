/*
 * Sets the title from watchType when it is not empty. It then adds one full-width image view per
 * non-empty URL in watchPhotos to the container and loads each URL into it with GlideUtils.
 */
package com.branotro.deliver.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.GlideUtils;

/**
 * 查看图片: 依次显示传入的图片地址
 */
public class WatchPhotoActivity extends BaseActivity2 {

    String[] watchPhotos;
    String watchType;

    LinearLayout watchPhotoLayout;
    TitleBar titleBar;

    void initView() {
        if (!TextUtils.isEmpty(watchType)) {
            titleBar.setTitle(watchType);
        }
        // A null array leaves the title set but adds no images.
        if (watchPhotos == null) {
            return;
        }
        for (String url : watchPhotos) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageView imageView = new ImageView(this);
            // Adjusting view bounds together with wrap-content height lets each image take the
            // height that matches its aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            watchPhotoLayout.addView(imageView);
            GlideUtils.loadUrlImage(this, url, imageView);
        }
    }
}
