/*
 * Shows a plain list of strings, one per item_build_list row, with each string set unchanged as
 * the tv_build_name text.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;

import java.util.List;

public final class BuildListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BuildListAdapter(List<String> data) {
        super(R.layout.item_build_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_build_name, item);
    }
}
