/*
 * Holds a meal box serial, a receiver mobile and a time for one notice.
 */
package com.branotro.deliver.ui.bean;

import com.google.gson.annotations.SerializedName;

public class NoticeBean extends BaseBean {

    private String mealBoxSerial;
    /**
     * Gson reads and writes this field under the JSON key recoveryTime, so the Java name
     * createTime never appears in the JSON, and renaming the field keeps that mapping.
     */
    @SerializedName("recoveryTime")
    private String createTime;
    private String receiverMobile;

    public String getCreateTime() {
        return createTime;
    }

    public String getMealBoxSerial() {
        return mealBoxSerial;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMealBoxSerial(String mealBoxSerial) {
        this.mealBoxSerial = mealBoxSerial;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }
}
