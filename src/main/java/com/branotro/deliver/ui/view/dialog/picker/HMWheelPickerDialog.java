/*
 * An hour and minute picker with two independent wheels: the caller supplies both lists, the hour
 * wheel wraps and the minute wheel doesn't.
 */
package com.branotro.deliver.ui.view.dialog.picker;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;

import java.util.List;

/**
 * 时间（小时+分钟）选择对话框
 */
public class HMWheelPickerDialog extends BaseWheelPickerDialog implements WheelPicker.OnItemSelectedListener {

    private List<String> mMinute;

    public HMWheelPickerDialog(Context context) {
        super(context);
        setDebug(false);
    }

    @Override
    protected int getWheelNum() {
        return 2;
    }

    @Override
    protected void initView() {
        super.initView();
        addInnerView(R.layout.dialog_hour_min_wheel_picker);
        int[] wheelPickerIds = new int[]{R.id.wheel_picker_0, R.id.wheel_picker_1};
        for (int i = 0; i < getWheelNum(); i++) {
            mWheelPickerArr[i] = (WheelPicker) findViewById(wheelPickerIds[i]);
        }
        mWheelPickerArr[0].setCyclic(true);
        mWheelPickerArr[1].setCyclic(false);
    }

    /**
     * 设置滚轮的数据选项
     */
    public void setData(List<String> hourArr, List<String> minArr) {
        // The lists are stored as given. They must be set before OK or clear is pressed, because
        // getSelectedItems indexes into them.
        mDataArr[0] = hourArr;
        mDataArr[1] = minArr;
        setWheelsData();
        mWheelPickerArr[0].setOnItemSelectedListener(this);
    }

    /**
     * Left empty because the wheels don't depend on each other, so a selection changes no data.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
    }

    /**
     * Has the same effect as building the dialog and then calling setData with both lists.
     */
    public HMWheelPickerDialog(Context context, List<String> hours, List<String> minutes) {
        super(context);
        setData(hours, minutes);
        setDebug(false);
    }
}
