/*
 * Lists disinfection operations. Each row shows the operator as "name-mobile" and the operation
 * time followed by a start or end label.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.point.SterilizeRecordBean;

import java.util.List;

public class SterilizeRecordAdapter extends BaseQuickAdapter<SterilizeRecordBean, BaseViewHolder> {

    public SterilizeRecordAdapter(List<SterilizeRecordBean> data) {
        super(R.layout.item_sterillize_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SterilizeRecordBean item) {
        holder.setText(R.id.text_name_mobile, String.format("%s-%s",item.getOptUserName(),item.getOptUserMobile()));
        // Only optType "openSterilize" gets 开始消毒. Any other value, null included, shows 结束消毒, for
        // example "T 结束消毒" where T is the time string.
        holder.setText(R.id.text_time, String.format("%s %s", item.getOptTime(),TextUtils.equals("openSterilize",item.getOptType())?"开始消毒":"结束消毒"));
    }
}
