/*
 * Cash request parameters made of a trade password, an int money amount, a verification code and
 * an account type. Only money and the trade password have accessors.
 */
package com.branotro.deliver.module.http.params;

public final class CashParams extends BaseParams {

    public CashParams(String tradePassword, int money, String verifyCode, String accountType) {
        this.tradePassword = tradePassword;
        this.money = money;
        this.accountType = accountType;
        this.verifyCode = verifyCode;
    }

    public int getMoney() {
        return money;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }


    /**
     * Masks the trade password with a fixed *** and leaves out accountType and verifyCode. A
     * CashParams holding money 100 prints CashParams{tradePassword='***', money=100}.
     */
    @Override
    public String toString() {
        return "CashParams{" +
                "tradePassword='***'" +
                ", money=" + money +
                '}';
    }

    private String tradePassword;

    private int money;

    private String accountType;

    private String verifyCode;

}
