/*
 * Pairs a hint key with its content text and a flagBit that selects how that content is supplied.
 * The getters turn a null hint or content into an empty string, so values can be shown without
 * null checks, while the setters store nulls as given.
 */
package com.branotro.deliver.ui.bean.manager;

/**
 * @功能:提示和 内容
 */
public final class HintContentBean {
    private String hint;// 提示字段的 key
    private String content;// 注释字段
    private boolean flagBit; // 标识位  true：表示手动输入内容    =false：表示 通过特定方法 动态设置内容

    public HintContentBean(String hint, String content) {
        this.hint = hint;
        this.content = content;
    }

    public HintContentBean(String hint, String content, boolean flagBit) {
        this.hint = hint;
        this.content = content;
        this.flagBit = flagBit;
    }

    /**
     * Leaves hint null, which getHint reports as an empty string.
     */
    public HintContentBean(String content, boolean flagBit) {
        this.content = content;
        this.flagBit = flagBit;
    }

    public String getContent() {
        return (null == content) ? "" : content;
    }

    public String getHint() {
        return (null == hint) ? "" : hint;
    }

    public boolean isFlagBit() {
        return flagBit;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setFlagBit(boolean flagBit) {
        this.flagBit = flagBit;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
