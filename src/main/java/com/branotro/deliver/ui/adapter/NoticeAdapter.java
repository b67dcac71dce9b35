/*
 * Shows one notice per row with a box serial, a receiver mobile number and a creation time, each
 * copied straight from the item into its own text view without formatting.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean,BaseViewHolder>{

    public NoticeAdapter(List<NoticeBean> data) {
        super(R.layout.item_notice,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_box_label,item.getMealBoxSerial());
        helper.setText(R.id.tv_mobile,item.getReceiverMobile());
        helper.setText(R.id.tv_time,item.getCreateTime());
    }
}
