/*
 * Holds order statistics, ten counts and two average durations, and hands every one out as a
 * String ready for display. The counts are converted with String.valueOf, while the two averages
 * are stored in seconds and converted to whole minutes when read. Setters store raw ints, so the
 * conversion happens only in the getters.
 */
package com.branotro.deliver.ui.bean;

public class OrderCountBean extends BaseBean {

    /**
     * 已送达订单数
     **/
    private int deliveredCount;
    /**
     * 打印异常订单数
     **/
    private int errorPrintOrderCount;
    /**
     * 接单平均耗时，单位：秒
     **/
    private int nowAcceptDeliverAvgTime;
    /**
     * 取餐平均耗时，单位：秒
     **/
    private int pickAvgTime;
    /**
     * 超时接单数
     **/
    private int timeoutAcceptOrderCount;
    /**
     * 总超时单数
     **/
    private int timeoutCount;
    /**
     * 超时送达订单数
     **/
    private int timeoutDeliveredOrderCount;
    /**
     * 超时取餐单数
     **/
    private int timeoutPickedOrderCount;
    /**
     * 紧急单数
     **/
    private int urgencyCount;
    /**
     * 待配送订单数
     **/
    private int waitDeliverCount;
    /**
     * 待出餐订单数
     **/
    private int waitMealReadyCount;
    /**
     * 待骑手取订单数
     **/
    private int waitPickCount;

    /**
     * All fields are primitive ints, so a new instance returns "0" from every getter.
     */
    public OrderCountBean() {
    }

    /**
     * Returns text, not a number; callers needing arithmetic must parse it back.
     */
    public String getDeliveredCount() {
        return String.valueOf(deliveredCount);
    }

    public String getErrorPrintOrderCount() {
        return String.valueOf(errorPrintOrderCount);
    }

    /**
     * Divides by 60.0 so the division is done in floating point, then rounds half up to whole
     * minutes: 89 seconds gives 1.48 and shows 1, 90 gives 1.5 and shows 2, and 29 gives 0.48 and
     * shows 0. The long from Math.round is cast to int, which holds any result because the input
     * was an int.
     */
    public String getNowAcceptDeliverAvgTime() {
        return String.valueOf((int) Math.round(nowAcceptDeliverAvgTime / 60.0));
    }

    /**
     * Same seconds-to-minutes rounding as the accept average: 150 seconds gives 2.5 and shows 3.
     */
    public String getPickAvgTime() {
        return String.valueOf((int) Math.round(pickAvgTime / 60.0));
    }

    public String getTimeoutAcceptOrderCount() {
        return String.valueOf(timeoutAcceptOrderCount);
    }

    public String getTimeoutCount() {
        return String.valueOf(timeoutCount);
    }

    public String getTimeoutDeliveredOrderCount() {
        return String.valueOf(timeoutDeliveredOrderCount);
    }

    public String getTimeoutPickedOrderCount() {
        return String.valueOf(timeoutPickedOrderCount);
    }

    public String getUrgencyCount() {
        return String.valueOf(urgencyCount);
    }

    public String getWaitDeliverCount() {
        return String.valueOf(waitDeliverCount);
    }

    public String getWaitMealReadyCount() {
        return String.valueOf(waitMealReadyCount);
    }

    public String getWaitPickCount() {
        return String.valueOf(waitPickCount);
    }

    public void setDeliveredCount(int deliveredCount) {
        this.deliveredCount = deliveredCount;
    }

    public void setErrorPrintOrderCount(int errorPrintOrderCount) {
        this.errorPrintOrderCount = errorPrintOrderCount;
    }

    /**
     * Takes seconds; the getter does the conversion, so passing minutes here would divide them by
     * 60 again.
     */
    public void setNowAcceptDeliverAvgTime(int nowAcceptDeliverAvgTime) {
        this.nowAcceptDeliverAvgTime = nowAcceptDeliverAvgTime;
    }

    public void setPickAvgTime(int pickAvgTime) {
        this.pickAvgTime = pickAvgTime;
    }

    public void setTimeoutAcceptOrderCount(int timeoutAcceptOrderCount) {
        this.timeoutAcceptOrderCount = timeoutAcceptOrderCount;
    }

    public void setTimeoutCount(int timeoutCount) {
        this.timeoutCount = timeoutCount;
    }

    public void setTimeoutDeliveredOrderCount(int timeoutDeliveredOrderCount) {
        this.timeoutDeliveredOrderCount = timeoutDeliveredOrderCount;
    }

    public void setTimeoutPickedOrderCount(int timeoutPickedOrderCount) {
        this.timeoutPickedOrderCount = timeoutPickedOrderCount;
    }

    public void setUrgencyCount(int urgencyCount) {
        this.urgencyCount = urgencyCount;
    }

    public void setWaitDeliverCount(int waitDeliverCount) {
        this.waitDeliverCount = waitDeliverCount;
    }

    public void setWaitMealReadyCount(int waitMealReadyCount) {
        this.waitMealReadyCount = waitMealReadyCount;
    }

    public void setWaitPickCount(int waitPickCount) {
        this.waitPickCount = waitPickCount;
    }
}
