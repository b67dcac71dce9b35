/*
 * Binds each shop's name into the text_store field of an item_store row. No other field of the
 * shop is shown and no click targets are registered.
 */
package com.branotro.deliver.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ShopBean;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public StoreAdapter(List<ShopBean> data) {
        super(R.layout.item_store, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder holder, ShopBean item) {
        holder.setText(R.id.text_store, item.getShopName());
    }
}
