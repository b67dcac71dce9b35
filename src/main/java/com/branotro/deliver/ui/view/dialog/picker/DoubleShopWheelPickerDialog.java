/*
 * A two-wheel picker for shops grouped under string keys: the first wheel lists the keys in map
 * order and the second lists the shop names under the selected key. translate turns the ShopBean
 * map into lists of names, optionally adding a "全部" item to each list. getShopBeaId maps the two
 * wheel positions back to a shop id through the original map.
 */
package com.branotro.deliver.ui.view.dialog.picker;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ShopBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DoubleShopWheelPickerDialog extends BaseWheelPickerDialog implements WheelPicker.OnItemSelectedListener {
    /**
     * The original groups, kept so that a position on the second wheel can be mapped back to a
     * ShopBean.
     */
    private LinkedHashMap<String,List<ShopBean>> mSource;
    private LinkedHashMap<String, List<String>> mData;
    private boolean showAllOption;
    /**
     * Initialized after the super constructor returns. translate fills it only after that point,
     * from the two-argument constructor or from setShowAllOption.
     */
    private List<ShopBean> shopList=new ArrayList<>();
    public DoubleShopWheelPickerDialog(Context context) {
        super(context);
    }
    public DoubleShopWheelPickerDialog(Context context, LinkedHashMap<String, List<ShopBean>> data) {
        super(context);
        mSource = data;
        // showAllOption is still false here, so the first build never includes "全部";
        // setShowAllOption(true) rebuilds the lists with it.
        mData = translate(mSource);
        setData();
        setDebug(false);
    }
    @Override
    protected int getWheelNum() {
        return 2;
    }

    private LinkedHashMap<String, List<String>> translate(LinkedHashMap<String, List<ShopBean>> data) {
        LinkedHashMap<String, List<String>> result = new LinkedHashMap<>();
        for (String key : data.keySet()) {
            List<ShopBean> shops = data.get(key);
            List<String> shopNames = new ArrayList<>();
            // A null or empty group still gets its key, with an empty list, or with only "全部" when
            // the option is on.
            if(shops!=null&&shops.size()>0){
                shopList.addAll(shops);
                for (int i = 0; i < shops.size(); i++) {
                    shopNames.add(shops.get(i).getShopName());
                }
            }
            if(showAllOption){
                shopNames.add("全部");
            }
            result.put(key, shopNames);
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




    /**
     * 组装数据
     */
    public void setData() {
        mDataArr[0] = new ArrayList<>(mData.keySet());
        // Reads wheel 0's current position so that the second list matches whichever key is
        // selected.
        mDataArr[1] = mData.get(mDataArr[0].get(mWheelPickerArr[0].getCurrentItemPosition()));
        setWheelsData();
        mWheelPickerArr[0].setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.equals(mWheelPickerArr[0])) {
            // data is the selected key string from wheel 0's list.
            mDataArr[1] = mData.get((String) data);
            mWheelPickerArr[1].setData(mData.get((String) data));
        }
    }

    public Integer getShopBeaId(){
        int firstPosition = mWheelPickerArr[0].getCurrentItemPosition();
        int secondPosition = mWheelPickerArr[1].getCurrentItemPosition();
        String firstString = mDataArr[0].get(firstPosition);
        List<ShopBean> shopBeen=mSource.get(firstString);
        if(shopBeen!=null&&shopBeen.size()>0){
            // Each name list keeps the ShopBean order, so a second-wheel position below the group
            // size is also a shop index. "全部" sits at index size: with three shops and the option
            // on, position 3 returns -1, and so do empty or missing groups.
            if(secondPosition<shopBeen.size()){
                return shopBeen.get(secondPosition).getId();
            }

        }
        return -1;
    }

    public boolean isShowAllOption() {
        return showAllOption;
    }

    public void setShowAllOption(boolean showAllOption) {
        this.showAllOption = showAllOption;
        if (mSource != null) {
            // shopList is cleared first because translate appends every shop again. After the
            // one-argument constructor mSource is null, so only the flag is stored.
            shopList.clear();
            mData = translate(mSource);
            setData();
        }
    }
}
