/*
 * Holds one building entry with two name fields and an over flag; ReceivingBean keeps a list of
 * these. The over flag stays false until setOver is called.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

public class OrderBuildings extends BaseBean {
    private String buildingName;
    private String name;
    private boolean over;

    public String getBuildingName() {
        return buildingName;
    }

    public String getName() {
        return name;
    }

    public boolean isOver() {
        return over;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOver(boolean over) {
        this.over = over;
    }
}
