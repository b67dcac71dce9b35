/*
 * Binds one summary card per bill: name, number of expense items, total amount (stored in fen and
 * formatted with MoneyUtils), team, date and exemption text. The status given to the constructor
 * applies to every row and selects which action buttons are shown. All five buttons are registered
 * as child clicks, so the host's item-child click listener dispatches them.
 */
package com.branotro.deliver.ui.adapter.bill;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.BillBean;
import com.branotro.deliver.utils.MoneyUtils;
import com.branotro.deliver.utils.PermissionUtils2;

import java.util.List;

/**
 * 自定义适配器
 */
public class BillAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {

    /**
     * There is no setter, so this status holds for the adapter's whole lifetime and every row.
     */
    private String status;

    public BillAdapter(String status, List<BillBean> data) {
        super(R.layout.item_bill, data);
        this.status = status;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, BillBean item) {

        helper.setText(R.id.text_bill_title, item.getName());
        helper.setText(R.id.text_bill_number, String.format("费用项数量: %d", item.getCostItemQuantity()));
        helper.setText(R.id.text_bill_money, String.format("单据总额: ￥%s", MoneyUtils.fenToYuanString(item.getCostTotalAmount())));
        helper.setText(R.id.text_bill_teamName, String.format("配送队: %s", item.getTeamName()));
        helper.setText(R.id.text_bill_date, String.format("发生日期: %s", item.getHappenDate()));
        helper.setText(R.id.text_bill_exemption, String.format("是否免考: %s", item.getExemptionAssessmentDesc()));

        // Draft shows void, edit and submit, with submit only for users holding
        // DeliverFinanceCostApply. Refuse shows void, details and copy. Any other status, null
        // included, shows details only.
        if (TextUtils.equals(status, "Draft")) {
            helper.setVisible(R.id.lin_bill_invalid, true);
            helper.setVisible(R.id.lin_bill_edit, true);
            helper.setVisible(R.id.lin_bill_details, false);
            helper.setVisible(R.id.lin_bill_copy, false);
            boolean visible = PermissionUtils2.hasAnyPermission("DeliverFinanceCostApply");
            helper.setVisible(R.id.lin_bill_submit, visible);
        } else if (TextUtils.equals(status, "Refuse")) {
            helper.setVisible(R.id.lin_bill_invalid, true);
            helper.setVisible(R.id.lin_bill_edit, false);
            helper.setVisible(R.id.lin_bill_details, true);
            helper.setVisible(R.id.lin_bill_copy, true);
            helper.setVisible(R.id.lin_bill_submit, false);
        } else {
            helper.setVisible(R.id.lin_bill_invalid, false);
            helper.setVisible(R.id.lin_bill_edit, false);
            helper.setVisible(R.id.lin_bill_details, true);
            helper.setVisible(R.id.lin_bill_copy, false);
            helper.setVisible(R.id.lin_bill_submit, false);
        }

        // Registered whatever the status, so the click ids are set on hidden buttons too.
        helper.addOnClickListener(R.id.lin_bill_invalid);
        helper.addOnClickListener(R.id.lin_bill_edit);
        helper.addOnClickListener(R.id.lin_bill_details);
        helper.addOnClickListener(R.id.lin_bill_copy);
        helper.addOnClickListener(R.id.lin_bill_submit);

    }
}
