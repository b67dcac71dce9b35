/*
 * Carries a bank account id, a trade password and an account type, all fixed by the constructor.
 * The id and password have a getter and setter, while accountType has neither and is not read
 * within the class.
 */
package com.branotro.deliver.module.http.params;

public final class UnBindingBankCardParams extends BaseParams {

    /**
     * Primitive, so it can never be null, and the constructor always sets it.
     */
    private int bankAccountId;

    private String tradePassword;

    private String accountType;


    public UnBindingBankCardParams(int bankAccountId, String tradePassword, String accountType) {
        this.bankAccountId = bankAccountId;
        this.tradePassword = tradePassword;
        this.accountType = accountType;
    }

    public int getBankAccountId() {
        return bankAccountId;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setBankAccountId(int bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    @Override
    public String toString() {
        return "UnBindingBankCardParams{" +
                "bankAccountId=" + bankAccountId +
                ", tradePassword='" + tradePassword + '\'' +
                '}';
    }
}
