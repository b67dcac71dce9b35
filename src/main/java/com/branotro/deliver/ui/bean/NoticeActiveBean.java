package com.branotro.deliver.ui.bean;

/**
 * Holds one notice entry with an int id, a type, a content type, the content itself and a redirect
 * URL, all stored as given. toString prints all five fields.
 */
public class NoticeActiveBean extends BaseBean {

    /**
     * Primitive int, so an absent id becomes 0 rather than null.
     */
    private int id;
    private String type;
    private String contentType;
    private String content;
    /**
     * Kept as a String; no URL parsing or checking happens here.
     */
    private String redirectUrl;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NoticeActiveBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", contentType='" + contentType + '\'' +
                ", content='" + content + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                '}';
    }
}
