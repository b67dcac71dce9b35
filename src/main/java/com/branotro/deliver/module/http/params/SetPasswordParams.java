/*
 * Carries an account id with a new trade password and, for changes, the old one. The two
 * constructors differ in whether the old password is given. toString masks both passwords.
 */
package com.branotro.deliver.module.http.params;

public final class SetPasswordParams extends BaseParams {

    private int accountId;

    private String tradePassword;

    private String oldTradePassword;

    /**
     * Argument order is new password then id, while the three-argument constructor puts the old
     * password first, so the positions of the password arguments differ between the two.
     */
    public SetPasswordParams(String tradePassword, int accountId) {
        this.accountId = accountId;
        this.tradePassword = tradePassword;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getOldTradePassword() {
        return oldTradePassword;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setOldTradePassword(String oldTradePassword) {
        this.oldTradePassword = oldTradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    @Override
    public String toString() {
        // Prints *** for any non-null password and null for an unset one. For example, with only
        // tradePassword set this yields tradePassword='***' and oldTradePassword='null'.
        return "SetPasswordParams{" +
                "accountId=" + accountId +
                ", tradePassword='" + (tradePassword == null ? null : "***") + '\'' +
                ", oldTradePassword='" + (oldTradePassword == null ? null : "***") + '\'' +
                '}';
    }

    public SetPasswordParams(String oldTradePassword, String tradePassword, int accountId) {
        this.oldTradePassword = oldTradePassword;
        this.tradePassword = tradePassword;
        this.accountId = accountId;
    }
}
