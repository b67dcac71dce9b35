/*
 * Carries the data for one counter tile: a number, a count text and a title, all supplied at
 * construction and replaceable later through setters.
 */
package com.branotro.deliver.ui.bean;

public class OrderHomeCountBean extends BaseBean {
    /**
     * 配送员首页数字bean
     */

    private String count;
    private int num;
    private String title;

    /**
     * No no-argument constructor is declared, so every instance must be created with all three
     * values, passed in the order num, count, title.
     */
    public OrderHomeCountBean(int num, String count, String title) {
        this.num = num;
        this.count = count;
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
