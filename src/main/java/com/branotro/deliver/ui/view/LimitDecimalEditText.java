/*
 * Restricts an EditText to non-negative decimal amounts by installing one input filter from every
 * constructor. The filter checks each edit as it happens: it rejects characters other than digits
 * and one point, limits the digits after the point, adds a leading "0" where needed, and drops any
 * insertion that would push the value above maxValue. getNumberText and setNumberText turn the
 * text into hundredths and back.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.branotro.deliver.utils.AmountUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LimitDecimalEditText extends CursorLastEditText {

    private static final String POINTER = ".";

    /**
     * Largest number of digits allowed after the point; once that many are present, typing after
     * the point is rejected, though digits before it still go in.
     */
    private int POINTER_LENGTH = 2;

    /**
     * Upper bound checked on every insertion; because it is public it can be changed without
     * calling setMaxValue.
     */
    public double maxValue = 999999.99;

    /**
     * set form default value;
     */
    public void setDefaultValue() {
        maxValue = 999999.99;
        POINTER_LENGTH = 2;
    }

    /**
     * set max value;
     */
    public void setMaxValue(final double maxValue) {
        this.maxValue = maxValue;
    }

    public LimitDecimalEditText(final Context context) {
        super(context);
        // setFilters replaces the whole filter array, so any filter set up earlier by the
        // superclass or XML attributes is dropped.
        setFilters(new InputFilter[]{new EditInputFilter()});
    }

    public LimitDecimalEditText(final Context context, final AttributeSet attr) {
        super(context, attr);
        setFilters(new InputFilter[]{new EditInputFilter()});
    }

    public LimitDecimalEditText(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
        setFilters(new InputFilter[]{new EditInputFilter()});
    }

    /**
     * get text multiplied by 100 as int value
     */
    public int getNumberText() {
        // BigDecimal avoids double rounding; intValue drops any fraction below hundredths, so
        // "12.34" gives 1234 and "1.234" (with POINTER_LENGTH 3) gives 123.
        final String text = super.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            return new BigDecimal(text).multiply(BigDecimal.valueOf(100)).intValue();
        }
        return 0;
    }

    /**
     * set text from a value given in hundredths.
     */
    public void setNumberText(final int cents) {
        super.setText(AmountUtils.formatCents(cents));
    }

    /**
     * set POINTER length.
     */
    public void setPOINTER_LENGTH(final int length) {
        POINTER_LENGTH = length;
    }

    public class EditInputFilter implements InputFilter {

        Pattern pattern = Pattern.compile("[0-9]*(\\.[0-9]*)?");

        @Override
        public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest,
                final int dstart, final int dend) {
            final String input = source.toString();
            final String output = dest.toString();
            // An empty source means a deletion; deleting the first character of "5.3" gives "0" in
            // its place, leaving "0.3" rather than ".3".
            if (TextUtils.isEmpty(input)) {
                // 限制首字母输入小数点格式
                if (dstart == 0 && output.indexOf(POINTER) == 1) {
                    return "0";
                }
                return "";
            }
            final Matcher matcher = pattern.matcher(source);
            // 已经输入小数点的情况下
            if (output.contains(POINTER)) {
                if (!matcher.matches()) {
                    return "";
                }
                // 只允许输入一个小数点
                if (input.contains(POINTER)) {
                    return "";
                }
                final int index = output.indexOf(POINTER);
                // 小数点后只能输入 POINTER_LENGTH 位
                if (output.trim().length() - index > POINTER_LENGTH && dstart > index) {
                    return "";
                }
            } else {
                // 没有输入小数点的情况下,只能输入数字和"."
                if (!matcher.matches()) {
                    return "";
                }
                // 第一个字符如果是 . 则默认为 0.
                if (POINTER.equals(source) && dstart == 0) {
                    return "0.";
                }
                // 第一位字符如果为0
                if ("0".equals(source) && dstart == 0) {
                    return "0";
                }
            }
            // 第一个字符串为0的情况
            if (!source.toString().equals(".") && dest.toString().equals("0")) {
                return "";
            }
            // Builds the text as it would be after inserting the input at dstart; for "99999" plus
            // "9" at the end this is 999999.0, which is allowed, while a seventh 9 gives 9999999 >
            // 999999.99.
            final double sumText =
                    Double.parseDouble(output.substring(0, dstart) + input + output.substring(dstart, output.length()));
            if (sumText > maxValue) {
                // Returning the replaced range unchanged leaves the text as it was, so the
                // insertion is dropped.
                return dest.subSequence(dstart, dend);
            }
            return dest.subSequence(dstart, dend) + input;
        }

    }

}
