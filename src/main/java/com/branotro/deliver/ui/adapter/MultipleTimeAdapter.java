/*
 * Edits a list of time ranges, each with start and end time fields, a delivery fee text field and
 * a delete button. Typed fees are written straight back into the matching data item. Taps on the
 * time fields and the delete button go to the adapter's child-click listener. In read-only mode
 * the delete button is hidden.
 */
package com.branotro.deliver.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.MultipleTimeBean;
import com.branotro.deliver.ui.view.KpTextWatcher;
import com.branotro.deliver.utils.LogUtils;

import java.util.List;

public final class MultipleTimeAdapter extends BaseQuickAdapter<MultipleTimeBean, BaseViewHolder> {

    private final boolean readOnly;

    public MultipleTimeAdapter(List<MultipleTimeBean> data, boolean readOnly) {
        super(R.layout.item_multiple_time, data);
        this.readOnly = readOnly;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultipleTimeBean item) {
        // Registers child clicks for start, end and delete, then fills the fee and both times from
        // the item.
        holder.addOnClickListener(R.id.tv_start_time)
                .addOnClickListener(R.id.tv_end_time)
                .addOnClickListener(R.id.tv_delete)
                .setText(R.id.edt_settlement_delivery_fee, item.getDeliverFee())
                .setText(R.id.tv_start_time, item.getStartTime())
                .setText(R.id.tv_end_time, item.getEndTime());
        // Both branches set visibility, so a recycled row always matches the current mode.
        if (readOnly) {
            holder.setVisible(R.id.tv_delete, false);
        } else {
            holder.setVisible(R.id.tv_delete, true);
        }
        EditText editText = holder.getView(R.id.edt_settlement_delivery_fee);
        // A recycled EditText still carries the watcher from its previous binding in its tag.
        // Removing it first keeps exactly one watcher on the field.
        Object tag = editText.getTag();
        if (tag instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) tag);
        }
        TextWatcher textWatcher = new KpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The item is looked up by the holder's position when the text changes, not
                // captured at bind time, so the fee goes to the item the row shows now.
                MultipleTimeBean data = getData().get(holder.getAdapterPosition());//实时获取
                if (TextUtils.isEmpty(s)) {
                    data.setDeliverFee("");
                }
                try {
                    data.setDeliverFee(s.toString().trim());
                } catch (Exception e) {
                    LogUtils.logInfoChunked(TAG, "发生异常" + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        // Keeping the watcher in the tag lets the next binding of this view find and remove it.
        editText.setTag(textWatcher);
    }
}
