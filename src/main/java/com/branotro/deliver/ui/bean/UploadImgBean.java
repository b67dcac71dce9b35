/*
 * Holds the url returned after an image upload.
 */
package com.branotro.deliver.ui.bean;

/**
 * 图片上传结果
 */
public class UploadImgBean extends BaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
