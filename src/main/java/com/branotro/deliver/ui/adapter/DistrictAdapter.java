/*
 * Binds each DistrictBean to an item_district row, filling the area-name and zone-name text views
 * in BaseQuickAdapter's convert callback.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.DistrictBean;

public final class DistrictAdapter extends BaseQuickAdapter<DistrictBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, DistrictBean item) {
        String areaName = item.getAreaName();
        // A null or empty area name still sets the view to an empty string, so a reused row never
        // shows the previous item's area.
        if (!TextUtils.isEmpty(areaName)) {
            helper.setText(R.id.tv_area_name, areaName);
        } else {
            helper.setText(R.id.tv_area_name, "");
        }
        helper.setText(R.id.tv_zone_name, item.getZoneName());
    }

    /**
     * Protected, so only subclasses or same-package code can create it.
     */
    protected DistrictAdapter() {
        super(R.layout.item_district);
    }
}
