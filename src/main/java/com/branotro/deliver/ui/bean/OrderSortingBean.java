/*
 * Holds one order's sorting details (box labels as a list and as one string, launch time, box
 * serial, status and remark) as a mutable record with plain accessors and a debug string.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

public class OrderSortingBean extends BaseBean {
    private String orderNo;
    /**
     * boxLabel and boxLabelStr are set independently, and nothing here keeps the string in step
     * with the list, so a caller that changes one must update the other.
     */
    private List<String> boxLabel;
    private String boxLabelStr;
    private String launchTime;
    private String mealBoxSerial;
    private String status;
    private String remark;

    public List<String> getBoxLabel() {
        return boxLabel;
    }

    public String getBoxLabelStr() {
        return boxLabelStr;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public String getMealBoxSerial() {
        return mealBoxSerial;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public void setBoxLabel(List<String> boxLabel) {
        this.boxLabel = boxLabel;
    }

    public void setBoxLabelStr(String boxLabelStr) {
        this.boxLabelStr = boxLabelStr;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public void setMealBoxSerial(String mealBoxSerial) {
        this.mealBoxSerial = mealBoxSerial;
    }

    /**
     * This is the only way to write orderNo; it is named setOrdreNo and no setOrderNo exists, so
     * callers must use this exact name.
     */
    public void setOrdreNo(String ordreNo) {
        this.orderNo = ordreNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field, with null fields shown as null; boxLabel appears in whatever form
        // the list's own toString gives.
        return "OrderSortingBean{" +
                "orderNo='" + orderNo + '\'' +
                ", boxLabel=" + boxLabel +
                ", boxLabelStr='" + boxLabelStr + '\'' +
                ", launchTime='" + launchTime + '\'' +
                ", mealBoxSerial='" + mealBoxSerial + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
