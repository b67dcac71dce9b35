/*
 * A bound bank card as sent back, exposed read-only: holder name, card number, bank and sub-bank,
 * province and city as code/name pairs, a personal flag, a status and a reason. Every field has a
 * getter and none has a setter.
 */
package com.branotro.deliver.ui.bean;

/**
 * 已绑定的银行卡信息
 */
public class CardMsgBean extends BaseBean {
    private int id;
    private String name;
    private String cardNo;
    private String bank;
    private String subBank;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private boolean personal;
    /**
     * status is an Integer, so it stays null when unset, while the primitive id and personal
     * default to 0 and false.
     */
    private Integer status;
    private String reason;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBank() {
        return bank;
    }

    public String getSubBank() {
        return subBank;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isPersonal() {
        return personal;
    }

    public Integer getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
