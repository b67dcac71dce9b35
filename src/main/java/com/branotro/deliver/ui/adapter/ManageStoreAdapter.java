/*
 * Lists stores with their management fee, one line each in the form "name(amount元)". The amount
 * comes from MoneyUtils.fenToYuanString.
 */
package com.branotro.deliver.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ManageFeeBean;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

public class ManageStoreAdapter extends BaseQuickAdapter<ManageFeeBean, BaseViewHolder> {

    public ManageStoreAdapter(List<ManageFeeBean> data) {
        super(R.layout.item_store, data);
    }

    /**
     * The lint suppression covers String.format without a Locale. The pattern uses only %s, so the
     * locale does not change the output.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, ManageFeeBean item) {
        helper.setText(R.id.text_store, String.format("%s(%s元)", item.getShopName(), MoneyUtils.fenToYuanString(item.getMoney())));
    }
}
