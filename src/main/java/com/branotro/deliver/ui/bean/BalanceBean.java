/*
 * Holds an account's balance figures and trade-password status, filled through the four-argument
 * constructor and changeable through setters. The two balance amounts are boxed Integers that may
 * be null, unlike the int status and account id. It does not extend BaseBean and is not
 * Serializable.
 */
package com.branotro.deliver.ui.bean;

/**
 * 余额
 */
public final class BalanceBean {

    private Integer balance;

    private int tradePasswordStatus;

    private int accountId;

    private Integer usableBalance;

    public BalanceBean(Integer balance, int tradePasswordStatus, int accountId, Integer usableBalance) {
        this.balance = balance;
        this.tradePasswordStatus = tradePasswordStatus;
        this.accountId = accountId;
        this.usableBalance = usableBalance;
    }

    public int getAccountId() {
        return accountId;
    }

    public Integer getBalance() {
        return balance;
    }

    public int getTradePasswordStatus() {
        return tradePasswordStatus;
    }

    public Integer getUsableBalance() {
        return usableBalance;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Despite the parameter name, this replaces balance, the total figure, and leaves
     * usableBalance unchanged.
     */
    public void setBalance(Integer money) {
        this.balance = money;
    }

    public void setTradePasswordStatus(int tradePasswordStatus) {
        this.tradePasswordStatus = tradePasswordStatus;
    }

    public void setUsableBalance(Integer usableBalance) {
        this.usableBalance = usableBalance;
    }

    @Override
    public String toString() {
        return "BalanceBean{" +
                ", balance='" + balance + '\'' +
                ", tradePasswordStatus=" + tradePasswordStatus +
                ", accountId=" + accountId +
                '}';
    }
}
