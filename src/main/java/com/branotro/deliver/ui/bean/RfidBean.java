/*
 * Pairs an RFID serial with a count and a boolean flag that starts false and changes only through
 * setFlag.
 */
package com.branotro.deliver.ui.bean;

public class RfidBean extends BaseBean{

    private String rfidSerial;
    private int rfidNum;
    private boolean isFlag;

    /**
     * This is the only constructor, so every instance needs a serial and a count up front.
     */
    public RfidBean(String rfidSerial, int rfidNum) {
        this.rfidSerial = rfidSerial;
        this.rfidNum = rfidNum;
    }

    public int getRfidNum() {
        return rfidNum;
    }

    public String getRfidSerial() {
        return rfidSerial;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public void setRfidNum(int rfidNum) {
        this.rfidNum = rfidNum;
    }

    public void setRfidSerial(String rfidSerial) {
        this.rfidSerial = rfidSerial;
    }
}
