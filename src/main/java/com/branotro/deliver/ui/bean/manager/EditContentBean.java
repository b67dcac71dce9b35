/*
 * An immutable title, hint and content triple set only through the constructor. Unlike most beans
 * here, it does not extend BaseBean.
 */
package com.branotro.deliver.ui.bean.manager;

/**
 * 标题、提示和可编辑内容
 */
public final class EditContentBean {
    private String title;
    private String hint;
    private String content;

    public EditContentBean(String title, String hint, String content) {
        this.title = title;
        this.hint = hint;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getContent() {
        return content;
    }
}
