package com.branotro.deliver.ui.bean;

/**
 * Holds a sticker record made of an Integer amount and two identifiers, a serial number and a
 * sticker number, both Strings stored as given without validation.
 */
public class MealBoxStickerBean extends BaseBean {

    private Integer amount;
    private String serialNo;
    private String stickerNo;

    public Integer getAmount() {
        return amount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStickerNo() {
        return stickerNo;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStickerNo(String stickerNo) {
        this.stickerNo = stickerNo;
    }
}
