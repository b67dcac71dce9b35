/*
 * A system message: type, event id, title, content and creation time. All five are read-only
 * strings.
 */
package com.branotro.deliver.ui.bean;

/**
 * 系统消息
 */
public class SystemMessageBean extends BaseBean {
    private String type;
    private String eventId;
    private String title;
    private String content;
    private String createTime;

    public String getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
