/*
 * Shows a menu with two options, each visible only when PermissionUtils2 reports its permission,
 * and opens the job screen or the bill screen when one is tapped.
 */
package com.branotro.deliver.ui.activity.bill;

import android.view.View;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.job.JobActivity_;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.utils.PermissionUtils2;

public class BillMenuActivity extends BaseActivity2 {
    OptionBar salaryOption;
    OptionBar feeOption;

    void updateOptionVisibility() {
        // Options without permission use GONE, so they take no space in the layout.
        salaryOption.setVisibility(PermissionUtils2.hasAnyPermission("SalaryAdjustGet") ? View.VISIBLE : View.GONE);
        feeOption.setVisibility(PermissionUtils2.hasAnyPermission("DeliverFinanceCost") ? View.VISIBLE : View.GONE);
    }

    /**
     * Any other view id falls through and does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.op_salary:
                JobActivity_.intent(BillMenuActivity.this).start();
                break;
            case R.id.op_fee:
                BillActivity_.intent(BillMenuActivity.this).start();
                break;
        }
    }
}
