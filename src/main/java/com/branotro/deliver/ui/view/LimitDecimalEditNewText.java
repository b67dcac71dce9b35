/*
 * Money input field that filters each keystroke so the text stays a decimal within configured
 * bounds and a fixed number of decimal places. Every constructor and setNonNegativeOnly install a
 * fresh EditInputFilter, because its regex is fixed when it is built. maxValue, maxNegativeValue
 * and POINTER_LENGTH are read on each keystroke. getNumberText and setNumberText convert between
 * the text and an integer in hundredths.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.branotro.deliver.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制输入小数位数的EditText
 */
public final class LimitDecimalEditNewText extends CursorLastEditText {
    /**
     * 小数点
     */
    private static final String POINTER = ".";
    /**
     * 小数长度
     */
    private int POINTER_LENGTH = 2;

    /**
     * Inclusive upper bound; an edit whose resulting value exceeds it is rejected.
     */
    public double maxValue = 10000;
    /**
     * Lower bound, reachable only when nonNegativeOnly is false and the filter allows a leading
     * minus.
     */
    public double maxNegativeValue = -1500;
    public boolean nonNegativeOnly = true;

    public LimitDecimalEditNewText(Context context) {
        super(context);
        setFilters(new InputFilter[]{new EditInputFilter()});
    }


    public LimitDecimalEditNewText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(new InputFilter[]{new EditInputFilter()});
    }

    public LimitDecimalEditNewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new EditInputFilter()});
    }

    public int getNumberText() {
        String num = super.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            // Multiplies by 100 and truncates, so "12.345" becomes 1234. Text that is only "-" or
            // "." makes BigDecimal throw NumberFormatException.
            return new BigDecimal(num).multiply(BigDecimal.valueOf(100)).intValue();
        }
        return 0;
    }

    /**
     * Resets only maxValue and the decimal count; the sign mode and negative bound keep their
     * values.
     */
    public void setDefaultValue() {
        this.maxValue = 10000;
        this.POINTER_LENGTH = 2;

    }

    public void setNonNegativeOnly(boolean nonNegativeOnly) {
        this.nonNegativeOnly = nonNegativeOnly;
        // The filter is rebuilt because its pattern is chosen from nonNegativeOnly only in its
        // constructor.
        setFilters(new InputFilter[]{new EditInputFilter()});
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setNumberText(int number) {
        setText(MoneyUtils.fenToYuanString(number));
    }

    public void setPOINTER_LENGTH(int POINTER_LENGTH) {
        this.POINTER_LENGTH = POINTER_LENGTH;
    }

    public class EditInputFilter implements InputFilter {
        Pattern pattern;

        public EditInputFilter() {
            // The pattern is applied only to the inserted text, not to the whole field.
            if (nonNegativeOnly) {
                pattern = Pattern.compile("[0-9]*(\\.[0-9]*)?");
            } else {
                pattern = Pattern.compile("(-)?[0-9]*(\\.[0-9]*)?");
            }

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String dValue = source.toString();
            String oldValueText = dest.toString();

            // This branch handles deletions. Deleting the first character of "5.2" returns "0", so
            // the field becomes "0.2" instead of ".2".
            if (TextUtils.isEmpty(dValue)) {
                if (dstart == 0) {
                    // 不允许删除首位
                    if (oldValueText.indexOf(POINTER) == 1) {
                        return "0";
                    } else {
                        return "";
                    }
                }
                return "";
            }

            // 负号只允许出现在首位且只有一个
            if ((oldValueText.substring(0, dstart) + dValue + oldValueText.substring(dstart)).lastIndexOf("-") > 0) {
                // The minus check builds the text with the insertion in place. A minus at any
                // index above 0, as in "1-2", is refused.
                return "";
            }

            Matcher m = pattern.matcher(source);
            if (oldValueText.contains(POINTER)) {
                if (!m.matches()) {
                    return "";
                } else if (dValue.contains(POINTER)) {
                    return "";
                }
                // 已经输入小数点的情况下，只能输入数字
                int index = oldValueText.indexOf(POINTER);
                // The length counts the dot too. "3.1" gives 2, which is allowed, so "3.14" can
                // form; "3.14" gives 3, so further digits after the dot are refused.
                int length = oldValueText.trim().length() - index;
                // 只允许小数点后输入 POINTER_LENGTH 位
                if (length > POINTER_LENGTH && dstart > index) {
                    return "";
                }

            } else {
                // 首位输入小数点时补零
                if (!m.matches()) {
                    return "";
                } else {
                    if (POINTER.equals(source) && dstart == 0) {
                        return "0.";
                    } else if ("0".equals(source) && dstart == 0) {
                        return "0";
                    }
                }
            }

            if (!source.toString().equals(".")) {
                // A field holding just "0" accepts only ".", which blocks forms like "05".
                if (dest.toString().equals("0")) {
                    return "";
                }
            }

            // 检测是否超出取值范围
            String preString = oldValueText.substring(0, dstart);
            String lastString = oldValueText.substring(dstart, oldValueText.length());
            if (TextUtils.equals(source, "-")) {

                // A lone minus is passed through before parsing, since "-" is not a number.
                return dest.subSequence(dstart, dend) + "-";
            }
            double result = Double.parseDouble(preString + source + lastString);
            // For example, with maxValue 10000, typing "1" after "1000" gives 10001 and is
            // refused.
            if (result > maxValue || result < maxNegativeValue) {

                return dest.subSequence(dstart, dend);
            }

            // Returns the text in dstart..dend followed by source; for a plain insertion that
            // range is empty, so source goes in as typed.
            return dest.subSequence(dstart, dend) + source.toString();
        }
    }


}
