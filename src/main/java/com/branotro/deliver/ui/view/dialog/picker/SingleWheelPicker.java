/*
 * A single-wheel chooser built on the two-wheel layout. The second wheel is hidden and given the
 * same list as the first, so base-class loops over both wheels still find data.
 */
package com.branotro.deliver.ui.view.dialog.picker;

import android.content.Context;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;

import java.util.List;

/**
 * 单滚轮选择器
 */
public class SingleWheelPicker extends BaseWheelPickerDialog implements WheelPicker.OnItemSelectedListener {

    /**
     * 初始化组件（强制隐藏第二个滚轮组件）
     */
    @Override
    protected void initView() {
        super.initView();
        addInnerView(R.layout.dialog_hour_min_wheel_picker);
        int[] wheelPickerIds = new int[]{R.id.wheel_picker_0, R.id.wheel_picker_1};
        for (int i = 0; i < getWheelNum(); i++) {
            mWheelPickerArr[i] = (WheelPicker) findViewById(wheelPickerIds[i]);
            mWheelPickerArr[i].setCyclic(false);
        }

        // The base class still counts two wheels, so the hidden one still takes part in
        // setWheelsData, setDebug and getSelectedItems.
        mWheelPickerArr[1].setVisibility(View.GONE);
    }

    /**
     * 设置滚轮的数据
     */
    public void setData(List<String> data) {
        mDataArr[0] = data;
        // Copies the first list to the hidden wheel so it never has null data. getSelectedItems
        // then returns two entries, the second read from the hidden wheel.
        mDataArr[1] = data;
        setWheelsData();
        mWheelPickerArr[0].setOnItemSelectedListener(this);
    }

    @Override
    protected int getWheelNum() {
        return 2;
    }

    public SingleWheelPicker(Context context) {
        super(context);
        setDebug(false);
    }

    public SingleWheelPicker(Context context, List<String> data, String tag) {
        super(context);
        // The tag is set before setData; a tag containing "time" or "Time" makes getSelectedItems
        // strip unit characters. Unlike the one-argument constructor, this one doesn't call
        // setDebug(false).
        setTag(tag);
        setData(data);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
    }
}
