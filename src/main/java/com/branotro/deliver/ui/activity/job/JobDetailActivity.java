/*
 * Shows one job record read-only. updateStatusView maps the status string to an icon and label,
 * then, if jobId is set, fetches the record through JobModel.jobDetails and has showJob write each
 * field into its TextView. Both status and jobId must be set before updateStatusView runs, because
 * it reads both. The refusal section is made visible only when the record carries a non-empty
 * refusal reason.
 */
package com.branotro.deliver.ui.activity.job;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.JobBean;
import com.branotro.deliver.ui.model.JobModel;
import com.branotro.deliver.utils.MoneyUtils;

public class JobDetailActivity extends BaseActivity2 {

    ImageView statusIcon;
    TextView statusText;
    TextView bizZoneText;
    TextView teamText;
    TextView salaryDateText;
    TextView nameText;
    TextView userNameText;
    TextView userMobileText;
    TextView adjustTypeText;
    TextView moneyText;
    TextView reasonText;
    TextView applyTimeText;
    LinearLayout refuseLayout;
    TextView refuseReasonText;

    /**
     * Matched exactly and case-sensitively against four codes in updateStatusView.
     */
    String status;
    /**
     * When non-null, updateStatusView triggers a network fetch of this record.
     */
    Integer jobId;

    /**
     * Any status other than the four codes, including null, leaves the icon and label as laid out.
     * Only the Apply and Agree branches change the text color. The detail fetch follows whichever
     * branch matched.
     */
    void updateStatusView() {
        if (TextUtils.equals(status, "Cancel")) {
            statusIcon.setBackgroundResource(R.drawable.icon_voided);
            statusText.setText("已作废");
        } else if (TextUtils.equals(status, "Apply")) {
            statusIcon.setBackgroundResource(R.drawable.icon_pending);
            statusText.setText("待处理");
            statusText.setTextColor(getResources().getColor(R.color.text_color_bill));
        } else if (TextUtils.equals(status, "Agree")) {
            statusIcon.setBackgroundResource(R.drawable.icon_finish);
            statusText.setText("已完成");
            statusText.setTextColor(getResources().getColor(R.color.text_color_bill));
        } else if (TextUtils.equals(status, "Refuse")) {
            statusIcon.setBackgroundResource(R.drawable.icon_voided);
            statusText.setText("已驳回");
        }
        if (jobId != null) {
            loadJob(jobId);
        }
    }

    /**
     * A new JobModel is made for each call and the result arrives in the callback. Only a response
     * with non-null data is shown, so a failed or empty response leaves the views unchanged.
     */
    private void loadJob(Integer jobId) {
        JobModel model = new JobModel(this);
        model.jobDetails(jobId, new OnHttpCallback<JobBean>() {
            @Override
            public void onSuccess(BaseDataResponse<JobBean> response) {
                if (response != null && response.data != null) {
                    JobBean jobBean = response.data;
                    showJob(jobBean);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<JobBean> response) {
                return false;
            }
        });
    }

    private void showJob(final JobBean jobBean) {
        bizZoneText.setText(jobBean.getBizZoneName());

        teamText.setText(jobBean.getTeamName());

        salaryDateText.setText(jobBean.getSalaryDate());

        nameText.setText(jobBean.getName());
        userNameText.setText(jobBean.getUserName());

        userMobileText.setText(jobBean.getUserMobile());

        adjustTypeText.setText(jobBean.getAdjustTypeDesc());

        // The stored money passes through MoneyUtils.fenToYuanString and is prefixed with the yuan
        // sign.
        moneyText.setText(String.format("￥%s", MoneyUtils.fenToYuanString(jobBean.getMoney())));

        reasonText.setText(jobBean.getAdjustReason());

        applyTimeText.setText(jobBean.getApplyTime());

        String refuseReason = jobBean.getRefuseReasonDesc();
        // The layout is only ever switched to VISIBLE here and never hidden, so its starting
        // visibility decides what shows when the reason is empty.
        if (!TextUtils.isEmpty(refuseReason)) {
            refuseLayout.setVisibility(View.VISIBLE);
            refuseReasonText.setText(refuseReason);
        }
    }
}
