/*
 * Binds each CreateReceivingBean to a row showing its address, address-type description and
 * creation time. The bean's boolean status picks a valid or an invalid icon and decides whether a
 * discard button appears.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;

import java.util.List;

public class VirtualCreateAdapter extends BaseQuickAdapter<CreateReceivingBean, BaseViewHolder> {

    public VirtualCreateAdapter(List<CreateReceivingBean> data) {
        super(R.layout.item_virtual_create, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CreateReceivingBean item) {
        ImageView imageStatus = helper.getView(R.id.img_status);
        boolean status = item.isStatus();
        imageStatus.setBackgroundResource(status ? R.drawable.icon_status_valid : R.drawable.icon_status_invalid);
        // Only valid entries show the discard button. Its taps reach the host through the
        // child-click registration below.
        helper.setVisible(R.id.text_discard, status);
        helper.setText(R.id.text_address, item.getAddress());
        helper.setText(R.id.text_type, item.getMealCollectAddressTypeDesc());
        helper.setText(R.id.text_date, item.getCreateTime());
        helper.addOnClickListener(R.id.text_discard);
    }
}
