/*
 * Holds a vehicle battery reading: battery code, vehicle plate number, charge rate, remaining
 * charge and capacity. rate and totalQuantity are boxed and may be null, while surplusSurplus is a
 * primitive double that reads 0.0 when unset. Values are stored as given, and nothing here derives
 * one from another.
 */
package com.branotro.deliver.ui.bean;

public class CarBatteryBean extends BaseBean {

    //电池码
    private String batteryCode;
    //电量
    private Integer rate;
    //剩余电量
    private double surplusSurplus;
    //容量
    private Integer totalQuantity;
    //车牌号
    private String vehicleNo;

    public String getBatteryCode() {
        return batteryCode;
    }

    public Integer getRate() {
        return rate;
    }

    public double getSurplusSurplus() {
        return surplusSurplus;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setBatteryCode(String batteryCode) {
        this.batteryCode = batteryCode;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setSurplusSurplus(double surplusSurplus) {
        this.surplusSurplus = surplusSurplus;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
