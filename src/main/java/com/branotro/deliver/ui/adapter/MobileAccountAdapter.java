/*
 * Lists mobile accounts by user and organization name, each with a checkbox. Only the row whose
 * adapter position equals the stored selected position is checked.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.MobileAccountBean;

import java.util.List;

public class MobileAccountAdapter extends BaseQuickAdapter<MobileAccountBean, BaseViewHolder> {

    /**
     * Starts at -1, so no row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;//选中的位置

    public MobileAccountAdapter(List<MobileAccountBean> data) {
        super(R.layout.item_mobile_account, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MobileAccountBean item) {

        helper.setText(R.id.text_user_name, item.getUserName());
        helper.setText(R.id.text_org_name, item.getOrgName());

        //当前位置
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setChecked(R.id.cb, true);
        } else {
            helper.setChecked(R.id.cb,false);
        }

    }

    /**
     * Only stores the index; the checkboxes change only when the old and new rows are bound again.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }
}
