/*
 * Request parameters pairing a trade password with a primitive int account id.
 */
package com.branotro.deliver.module.http.params;

public final class CheckTradePwdParams extends BaseParams {

    public CheckTradePwdParams(String tradePassword, int accountId) {
        this.tradePassword = tradePassword;
        this.accountId = accountId;
    }

    private String tradePassword;

    private int accountId;
}
