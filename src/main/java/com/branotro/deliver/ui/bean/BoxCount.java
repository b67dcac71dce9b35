/*
 * Returns seal counts as two ints, normalCount and usedCount, both 0 until set; it only stores
 * them and checks nothing about how they relate.
 */
package com.branotro.deliver.ui.bean;

/**
 * 返回封箱信息
 */
public class BoxCount extends BaseBean {

    private int normalCount;
    //部分装载订单数
    private int usedCount;

    public int getNormalCount() {
        return normalCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
}
