/*
 * Binds JobBean adjustment records into item_job cards showing team, date, adjustment type and
 * amount. It then picks which of five action buttons show, according to the list status given at
 * construction. All five are registered for child clicks on every bind, so a single adapter-level
 * listener tells them apart by view id.
 */
package com.branotro.deliver.ui.adapter.job;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.JobBean;
import com.branotro.deliver.utils.MoneyUtils;
import com.branotro.deliver.utils.PermissionUtils2;

import java.util.List;

/**
 * @description：异动申请列表
 */
public class JobAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

    /**
     * One status covers the whole list and is compared as an exact, case-sensitive string. Null,
     * or any value other than "Draft" and "Refuse", falls to the last branch.
     */
    private String status;

    public JobAdapter(String status, List<JobBean> data) {
        super(R.layout.item_job, data);
        this.status = status;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, JobBean item) {

        helper.setText(R.id.text_job_teamName, String.format("配送队: %s", item.getTeamName()));

        helper.setText(R.id.text_job_date, String.format("发生日期: %s", item.getSalaryDate()));

        helper.setText(R.id.text_job_project, String.format("异动项目: %s", item.getAdjustTypeDesc()));

        // The amount goes through MoneyUtils.fenToYuanString before the currency sign is prefixed.
        helper.setText(R.id.text_job_money, String.format("异动金额: ￥%s", MoneyUtils.fenToYuanString(item.getMoney())));


        // In Draft, invalidate and edit show while details and copy hide. Submit shows only when
        // the user holds the SalaryAdjustApply permission.
        if (TextUtils.equals(status, "Draft")) {
            helper.setVisible(R.id.lin_bill_invalid, true);
            helper.setVisible(R.id.lin_bill_edit, true);
            helper.setVisible(R.id.lin_bill_details, false);
            helper.setVisible(R.id.lin_bill_copy, false);
            helper.setVisible(R.id.lin_bill_submit, PermissionUtils2.hasAnyPermission("SalaryAdjustApply"));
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

        // Every branch sets all five visibilities because recycled views keep the state of the
        // previous row.
        helper.addOnClickListener(R.id.lin_bill_invalid);
        helper.addOnClickListener(R.id.lin_bill_edit);
        helper.addOnClickListener(R.id.lin_bill_details);
        helper.addOnClickListener(R.id.lin_bill_copy);
        helper.addOnClickListener(R.id.lin_bill_submit);

    }
}
