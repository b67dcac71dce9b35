/*
 * Two linked wheels: the first lists the keys of a LinkedHashMap in insertion order, and the
 * second lists the strings under the selected key, switching whenever the first wheel changes. The
 * constructor copies the data once and can add a "全部" item at the end of each list.
 */
package com.branotro.deliver.ui.view.dialog.picker;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 双滚轮对话框
 */

public class DoubleWheelPickerDialog extends BaseWheelPickerDialog implements WheelPicker.OnItemSelectedListener {
    private LinkedHashMap<String, List<String>> mData;

    public DoubleWheelPickerDialog(Context context) {
        super(context);
    }

    public DoubleWheelPickerDialog(Context context, LinkedHashMap<String, List<String>> data, boolean appendAllOption) {
        super(context);
        // Only this constructor fills mData; after the one-argument constructor, setData has no
        // map to read.
        mData = translate(data, appendAllOption);
        setData();
        setDebug(false);
    }





    @Override
    protected int getWheelNum() {
        return 2;
    }

    private LinkedHashMap<String, List<String>> translate(LinkedHashMap<String, List<String>> data, boolean appendAllOption) {
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        for (String key : data.keySet()) {
            // Every value in the map must be non-null, since its size is read directly. With
            // appendAllOption, ["A", "B"] gives size 3, and the loop adds "A", then "B", then "全部"
            // at the last index.
            int size = data.get(key).size();
            if (appendAllOption) size = data.get(key).size() + 1;
            List<String> units = new LinkedList<String>();
            for (int i = 0; i < size; i++) {
                units.add(appendAllOption ? (i < size - 1 ? data.get(key).get(i) : "全部") : data.get(key).get(i));
            }
            result.put(key, units);
        }
        return result;
    }

    @Override
    protected void initView() {
        super.initView();
        addInnerView(R.layout.dialog_hour_min_wheel_picker);
        mWheelPickerArr[0] = (WheelPicker) findViewById(R.id.wheel_picker_0);
        mWheelPickerArr[1] = (WheelPicker) findViewById(R.id.wheel_picker_1);
    }


    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.equals(mWheelPickerArr[0])) {
            // The second wheel's list and mDataArr[1] are swapped together, so getSelectedItems
            // reads positions against the list that is shown.
            mDataArr[1] = mData.get((String) data);
            mWheelPickerArr[1].setData(mData.get((String) data));
        }
    }

    /**
     * 组装数据
     */
    public void setData() {
        mDataArr[0] = new ArrayList<>(mData.keySet());
        mDataArr[1] = mData.get(mDataArr[0].get(mWheelPickerArr[0].getCurrentItemPosition()));
        setWheelsData();
        mWheelPickerArr[0].setOnItemSelectedListener(this);
    }
}
