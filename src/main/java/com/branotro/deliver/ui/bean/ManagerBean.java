/*
 * A management-page entry built in code from a row number and a title; neither can change later.
 */
package com.branotro.deliver.ui.bean;

/**
 * 管理页入口
 */
public class ManagerBean extends BaseBean {
    private int row;
    private String title;

    public ManagerBean(int row, String title) {
        this.row = row;
        this.title = title;
    }

    public int getRow() {
        return row;
    }

    public String getTitle() {
        return title;
    }
}
