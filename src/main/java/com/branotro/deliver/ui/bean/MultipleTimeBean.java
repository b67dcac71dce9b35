/*
 * Holds one time slot, with start time, end time and delivery fee as Strings, plus a flag for
 * showing a delete control. The three String getters turn null into an empty string, so callers
 * get no null from them.
 */
package com.branotro.deliver.ui.bean;

public final class MultipleTimeBean {

    private String startTime;
    private String endTime;
    private String deliverFee;

    /**
     * Starts false; neither constructor changes it.
     */
    private boolean showDelete = false;

    public MultipleTimeBean() {
    }

    public MultipleTimeBean(String startTime, String endTime, String deliverFee) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.deliverFee = deliverFee;
    }

    public String getDeliverFee() {
        return deliverFee == null ? "" : deliverFee;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public boolean getShowDelete() {
        return showDelete;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Prints the raw fields, so an unset time shows as null here even though its getter returns an
     * empty string; showDelete is not included.
     */
    @Override
    public String toString() {
        return "MultipleTimeBean{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", deliverFee='" + deliverFee + '\'' +
                '}';
    }
}
