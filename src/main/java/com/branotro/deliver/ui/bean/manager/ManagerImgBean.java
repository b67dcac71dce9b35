/*
 * Pairs an uploaded photo's URL with its description and a click flag. The getters return an empty
 * string in place of a null url or des, and the two-argument constructor leaves click false.
 */
package com.branotro.deliver.ui.bean.manager;

/**
 * @功能:配送员上传 证存证图
 */
public final class ManagerImgBean {
    private String url;// 照片的地址
    private String des;// 照片信息/用途
    private boolean click;

    /**
     * Takes the description before the url, which is the reverse of field order, so callers must
     * pass both strings in this order.
     */
    public ManagerImgBean(String des, String url, boolean click) {
        this.url = url;
        this.des = des;
        this.click = click;
    }

    public ManagerImgBean(String des, String url) {
        this.url = url;
        this.des = des;
    }

    public String getDes() {
        return (null == des) ? "" : des;
    }

    public String getUrl() {
        return (null == url) ? "" : url;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
