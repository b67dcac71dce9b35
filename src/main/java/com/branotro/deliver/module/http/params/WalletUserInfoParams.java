/*
 * Parameters for a wallet account lookup, fixed at construction to one wallet type.
 */
package com.branotro.deliver.module.http.params;

/**
 * 钱包账户查询
 */
public class WalletUserInfoParams extends BaseParams {
    private String walletType;

    public WalletUserInfoParams(String walletType) {
        this.walletType = walletType;
    }
}
