/*
 * Shows system messages, filling each item_system_message row with the title, creation time and
 * content exactly as the bean holds them. There is no formatting or conditional visibility, and no
 * state beyond the base class's data list.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.SystemMessageBean;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter(List<SystemMessageBean> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageBean item) {
        holder.setText(R.id.tv_msg_title, item.getTitle())
                .setText(R.id.tv_msg_time, item.getCreateTime())
                .setText(R.id.tv_msg_content, item.getContent());
    }
}
