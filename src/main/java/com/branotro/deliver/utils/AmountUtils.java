/*
 * Turns an integer cent amount into a two-decimal yuan string, so 12345 gives 123.45.
 */
package com.branotro.deliver.utils;

import java.math.BigDecimal;

/**
 * 金额: 分与元的换算
 */
public class AmountUtils {

    public static String formatCents(int cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2).toPlainString();
    }
}
