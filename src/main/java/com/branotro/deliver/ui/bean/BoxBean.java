/*
 * Holds a site's meal-box counts in three sizes, each next to its total, plus the number of orders
 * loaded and the site code and name. All counts are plain ints that start at 0, and nothing here
 * relates a count to its total. It is a separate class from the nested BoxInfoBean.BoxBean, which
 * has different fields.
 */
package com.branotro.deliver.ui.bean;

public class BoxBean extends BaseBean {

    private int big; //大备餐箱
    private int bigTotal; //大备餐箱总数
    private int middle; //中备餐箱
    private int middleTotal; //中备餐箱总数
    private int orderCount; //已装订单（分拣的装订数）
    private String siteCode;
    private String siteName;
    private int small; //小备餐箱
    private int smallTotal; //小备餐箱总数

    public int getBig() {
        return big;
    }

    public int getBigTotal() {
        return bigTotal;
    }

    public int getMiddle() {
        return middle;
    }

    public int getMiddleTotal() {
        return middleTotal;
    }

    /**
     * orderCount is independent of the box counts; for example, 2 big boxes and 5 loaded orders
     * can coexist with no check between them.
     */
    public int getOrderCount() {
        return orderCount;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getSmall() {
        return small;
    }

    public int getSmallTotal() {
        return smallTotal;
    }

    public void setBig(int big) {
        this.big = big;
    }

    public void setBigTotal(int bigTotal) {
        this.bigTotal = bigTotal;
    }

    public void setMiddle(int middle) {
        this.middle = middle;
    }

    public void setMiddleTotal(int middleTotal) {
        this.middleTotal = middleTotal;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSmall(int small) {
        this.small = small;
    }

    public void setSmallTotal(int smallTotal) {
        this.smallTotal = smallTotal;
    }
}
