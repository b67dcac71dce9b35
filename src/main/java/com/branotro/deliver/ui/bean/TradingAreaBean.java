/*
 * Groups district entries under one area name.
 */
package com.branotro.deliver.ui.bean;

import java.util.ArrayList;
import java.util.List;

public final class TradingAreaBean {

    /**
     * areaName : 北京
     * list : [{"districtName":"朝阳1","id":1,"level":1,"name":"北京市","parentId":0}]
     */

    private String areaName;
    private List<DistrictBean> list;

    public String getAreaName() {
        return areaName;
    }

    /**
     * When the list is null, this returns a fresh empty ArrayList that is not stored, so items
     * added to it are lost. Call setList to attach a list to the bean.
     */
    public List<DistrictBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setList(List<DistrictBean> list) {
        this.list = list;
    }
}
