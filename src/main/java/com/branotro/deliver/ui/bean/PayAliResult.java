/*
 * Splits a raw payment result at semicolons and picks out three values by key prefix; the fields
 * can then only be read through getters, and toString rebuilds the same layout.
 */
package com.branotro.deliver.ui.bean;

import android.text.TextUtils;

public class PayAliResult extends BaseBean {
    /**
     * 解析形如 resultStatus={...};memo={...};result={...} 的支付结果
     */
    private String resultStatus;
    private String memo;
    private String result;

    public PayAliResult(String rawResult) {
        // TextUtils.isEmpty is true for null or empty input, in which case all three fields stay
        // null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * Returns the text between the first "key={" and the last "}" of one part, so memo={paid}
     * gives paid; a part with no closing brace makes lastIndexOf return -1, and substring then
     * throws.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
