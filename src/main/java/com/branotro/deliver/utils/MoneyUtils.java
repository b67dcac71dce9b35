/*
 * Converts between cents (fen) and yuan with BigDecimal, returning an empty string or null instead
 * of throwing when input is missing or unparseable.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额处理帮助方法
 */
public final class MoneyUtils {

    /**
     * 分转元
     */
    public static String fenToYuanString(Integer fen) {
        if (fen == null)
            return "";

        BigDecimal temp = new BigDecimal(fen);
        BigDecimal factor = new BigDecimal("100");

        try {
            // Divides by 100 keeping two decimals, rounding half up: 1234 gives "12.34", 5 gives
            // "0.05".
            return String.valueOf(temp.divide(factor, 2, BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 分转元
     */
    public static String centsStringToYuan(String cents) {
        // Null or empty input returns ""; a non-numeric string fails in the BigDecimal constructor
        // and also ends in "".
        if (TextUtils.isEmpty(cents)) {
            return "";
        }

        try {
            BigDecimal temp = new BigDecimal(cents);
            BigDecimal factor = new BigDecimal("100");
            // Fractional cents are rounded half up to two places: "12.5" becomes 0.125, then
            // "0.13".
            return String.valueOf(temp.divide(factor, 2, BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 分转元
     */
    public static Integer fenToYuanInt(Integer fen) {
        if (fen == null)
            return null;

        BigDecimal temp = new BigDecimal(fen);
        BigDecimal factor = new BigDecimal("100");

        try {
            // Rounds to whole yuan, half up: 150 gives 2, 149 gives 1.
            return temp.divide(factor, 0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * 元转分
     */
    public static Integer yuanToFen(String yuan) {
        try {
            BigDecimal temp = new BigDecimal(yuan);
            BigDecimal factor = new BigDecimal("100");
            // intValue drops any fraction: "12.345" gives 1234.5, then 1234. Null or non-numeric
            // input throws inside the try and returns null.
            return temp.multiply(factor).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 金额字符串转整数
     */
    public static Integer toInteger(String value) {
        if (TextUtils.isEmpty(value))
            return null;

        try {
            // Surrounding whitespace is trimmed and the fraction dropped: " 12.9 " gives 12.
            return new BigDecimal(value.trim()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
