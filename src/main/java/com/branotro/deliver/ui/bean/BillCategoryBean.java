/*
 * A read-only fee-bill category with a nullable Integer id and a display name.
 */
package com.branotro.deliver.ui.bean;

/**
 * 费用单分类
 */
public class BillCategoryBean extends BaseBean {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
