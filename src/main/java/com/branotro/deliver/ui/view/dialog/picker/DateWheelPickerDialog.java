/*
 * A three-wheel year, month and day picker whose day wheel follows the chosen month and leap
 * years. initData reads the year, month and day lists from string arrays and builds a day list for
 * each month in advance. Selecting on the year or month wheel swaps the day wheel's list.
 */
package com.branotro.deliver.ui.view.dialog.picker;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DateWheelPickerDialog extends BaseWheelPickerDialog implements WheelPicker.OnItemSelectedListener {
    /**
     * Filled inside initData while the super constructor runs. Because the field has no
     * initializer, that value is not reset afterwards.
     */
    private List[] monthDays;

    public DateWheelPickerDialog(Context context) {
        super(context);
    }

    public DateWheelPickerDialog(Context context, String tag) {
        super(context);
        setTag(tag);
    }

    @Override
    protected int getWheelNum() {
        return 3;
    }

    @Override
    protected void initData() {
        mDataArr[0] = Arrays.asList(this.getContext().getResources().getStringArray(R.array.WheelArrayYear));
        mDataArr[1] = Arrays.asList(this.getContext().getResources().getStringArray(R.array.WheelArrayMonth));
        List allDays = Arrays.asList(this.getContext().getResources().getStringArray(R.array.WheelArrayDay));
        // 下标0-11对应1-12月，下标12为闰年二月
        this.monthDays = new List[13];

        int d;
        for (d = 0; d < 13; ++d) {
            this.monthDays[d] = new ArrayList();
            this.monthDays[d].addAll(allDays);
            // Each list starts as a copy of the resource day list. February (index 1) gets nothing
            // more; every other list gets days 29 up to maxDay appended. For example, index 3
            // (April) isn't a big month, so maxDay is 30 and "29日" and "30日" are added; index 12
            // adds only "29日".
            if (d != 1) {
                int maxDay = 30;
                if (d == 12) {
                    maxDay = 29;
                } else if (this.isBigMonth(d + 1)) {
                    maxDay = 31;
                }

                for (int i = 28; i < maxDay; ++i) {
                    this.monthDays[d].add(i + 1 + "日");
                }
            }
        }

        // The day wheel starts with January's list, which matches the month wheel's first
        // position.
        this.mDataArr[2] = this.monthDays[0];
        this.setWheelsData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Only the year and month wheels drive the day list, so changes on the day wheel need no
        // handling.
        this.mWheelPickerArr[0].setOnItemSelectedListener(this);
        this.mWheelPickerArr[1].setOnItemSelectedListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        this.addInnerView(R.layout.dialog_triple_wheel_picker);
        int[] wheelPickerIds = new int[]{R.id.wheel_picker_0, R.id.wheel_picker_1, R.id.wheel_picker_2};

        for (int i = 0; i < this.getWheelNum(); ++i) {
            this.mWheelPickerArr[i] = (WheelPicker) this.findViewById(wheelPickerIds[i]);
        }

        // The year wheel is set not to wrap; the other two wheels keep whatever the layout gives
        // them.
        this.mWheelPickerArr[0].setCyclic(false);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.equals(this.mWheelPickerArr[0]) || picker.equals(this.mWheelPickerArr[1])) {
            // The wheel that fired supplies its new position, and the other wheel's position is
            // read from its picker. month is a 0-based index, so month + 1 == 2 means February.
            int month = picker.equals(this.mWheelPickerArr[1]) ? position : this.mWheelPickerArr[1].getCurrentItemPosition();
            int yearPos = picker.equals(this.mWheelPickerArr[0]) ? position : this.mWheelPickerArr[0].getCurrentItemPosition();
            this.mDataArr[2] = this.monthDays[month];
            // Year items must be digits followed by "年", otherwise parseInt throws.
            if (month + 1 == 2 && this.isLeapYear(Integer.parseInt(this.mDataArr[0].get(yearPos).replace("年", "")))) {
                this.mWheelPickerArr[2].setData(this.monthDays[12]);
            } else {
                this.mWheelPickerArr[2].setData(this.monthDays[month]);
            }
        }

    }

    public boolean isLeapYear(int year) {
        // For example, 1900 divides by 4 and by 100 but not by 400, so it is not a leap year; 2000
        // divides by 400, so it is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public boolean isBigMonth(int month) {
        // Takes a 1-based month; initData passes d + 1.
        return month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12;
    }

    public void setMonth(int position) {
        // position is a monthDays index from 0 to 12. setWheelsData then reloads all three wheels,
        // not only the day wheel.
        this.mDataArr[2] = this.monthDays[position];
        this.setWheelsData();
    }
}
