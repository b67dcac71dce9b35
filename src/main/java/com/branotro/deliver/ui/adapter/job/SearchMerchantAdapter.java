/*
 * Binds UserBean search results into item_search_merchant rows showing name, user name and mobile,
 * with no click wiring of its own.
 */
package com.branotro.deliver.ui.adapter.job;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.UserBean;

import java.util.List;

public class SearchMerchantAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {


    public SearchMerchantAdapter(List<UserBean> data) {
        super(R.layout.item_search_merchant, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {

        // Each field is copied straight from the bean, with no formatting or empty check.
        helper.setText(R.id.text_name, item.getName());
        helper.setText(R.id.text_user_name, item.getUserName());
        helper.setText(R.id.text_mobile, item.getMobile());
    }
}
