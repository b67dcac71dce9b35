/*
 * Renders management entries, each a title with an icon above it chosen by the item's row number.
 * The row-0 entry also carries a pending-task badge. The badge count lives in this adapter and is
 * set from outside through setPendingCount. convert reads that count only when a row is bound, so
 * a new count appears only after that row is bound again.
 */
package com.branotro.deliver.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ManagerBean;

import java.util.List;

public final class ManagerAdapter extends BaseQuickAdapter<ManagerBean, BaseViewHolder> {
    /**
     * Count shown in the row-0 badge; zero hides the badge.
     */
    private int pendingCount;

    public ManagerAdapter(List<ManagerBean> data) {
        super(R.layout.item_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerBean item) {
        TextView textView = helper.getView(R.id.text_manage);
        int row = item.getRow();
        // The badge is visible only on row 0 and only when the count is positive, so 0 or a
        // negative count hides it even there. Every other row sets it hidden too, which clears a
        // badge left on a recycled view.
        helper.setVisible(R.id.text_hint, row == 0 && pendingCount > 0);
        textView.setText(item.getTitle());
        // Row numbers 0 to 12 each pick one drawable placed above the title text. Any other row
        // falls to default and leaves whatever drawable the reused view last had.
        switch (row) {
            case 0:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_work), null, null);
                // The count fills the %d placeholder, so a count of 3 yields "3" followed by the
                // fixed suffix.
                helper.setText(R.id.text_hint, String.format("%d条待处理", pendingCount));
                break;
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_secret_book), null, null);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_box_manage), null, null);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_distribution_plan), null, null);
                break;
            case 4:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_contract_manage), null, null);
                break;
            case 5:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_team_manage), null, null);
                break;
            case 6:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_merchant_manage), null, null);
                break;
            case 7:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_bill), null, null);
                break;
            case 8:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_questionnaire), null, null);
                break;
            case 9:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_rider), null, null);
                break;
            case 10:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_virtual_box), null, null);
                break;
            case 11:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_speed_fine), null, null);
                break;
            case 12:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.icon_point2), null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the value; rows already bound keep their old badge until they are bound again.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
