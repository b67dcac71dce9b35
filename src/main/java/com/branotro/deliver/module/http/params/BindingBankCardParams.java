/*
 * Request parameters for binding a bank card. The seven-argument constructor sets every field
 * except id, which stays null until setId is called. Only some fields have accessors: personal,
 * provinceCode and cityCode are written by the constructor alone.
 */
package com.branotro.deliver.module.http.params;

public final class BindingBankCardParams extends BaseParams {


    /**
     * The only place personal, provinceCode and cityCode are set, since they have no setters.
     */
    public BindingBankCardParams(String name, String cardNo, String bank, boolean personal, String provinceCode, String cityCode, String subBank) {
        this.name = name;
        this.cardNo = cardNo;
        this.bank = bank;
        this.personal = personal;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.subBank = subBank;
    }

    public Integer getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getSubBank() {
        return subBank;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setSubBank(String subBank) {
        this.subBank = subBank;
    }

    private Integer id;

    private String name;
    /**
     * 银行卡号
     */
    private String cardNo;
    /**
     * 银行编码
     */
    private String bank;

    private boolean personal;

    private String provinceCode;

    private String cityCode;

    private String subBank;

    /**
     * Prints only name, cardNo and bank; id, personal, provinceCode, cityCode and subBank never
     * appear in this output.
     */
    @Override
    public String toString() {
        return "BindingBankCardParams{" +
                "name='" + name + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bank='" + bank + '\'' +
                '}';
    }
}
