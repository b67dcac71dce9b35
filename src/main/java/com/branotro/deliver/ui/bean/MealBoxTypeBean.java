/*
 * A meal-box type, with a nullable Integer id and a display name.
 */
package com.branotro.deliver.ui.bean;

/**
 * 餐盒类型
 */
public class MealBoxTypeBean extends BaseBean {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
