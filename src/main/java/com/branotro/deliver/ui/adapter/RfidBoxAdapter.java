/*
 * Binds RFID records into item_rfid rows, showing each serial and its count with a "次" suffix, and
 * turning the serial red when the record's flag is set. createEmptyView builds a separate
 * placeholder from list_empty, which the base adapter shows while the data list is empty.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.RfidBean;

import java.util.List;

/**
 * 入仓箱式
 */
public class RfidBoxAdapter extends BaseQuickAdapter<RfidBean, BaseViewHolder> {

    public RfidBoxAdapter(List<RfidBean> data) {
        super(R.layout.item_rfid, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RfidBean item) {
        TextView tvRfidSerial = holder.getView(R.id.tv_rfid_serial);
        // Both branches set a colour because row views are recycled. Without the else, a reused
        // row would stay red from an earlier flagged item.
        if (item.isFlag()) {
            tvRfidSerial.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        } else {
            tvRfidSerial.setTextColor(mContext.getResources().getColor(R.color.text_color_primary));
        }
        // The count goes through %s, so a count of 3 shows as "3次".
        holder.setText(R.id.tv_rfid_serial, item.getRfidSerial())
                .setText(R.id.tv_rfid_num, String.format("%s次", item.getRfidNum()));
    }

    public void createEmptyView(Context context, ViewGroup viewGroup) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params without adding it. The casts below require list_empty to inflate AppCompat views
        // for these ids.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.list_empty, viewGroup, false);
        AppCompatImageView ivEmpty = (AppCompatImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = (AppCompatTextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.drawable.icon_list_empty);
        tvEmpty.setText("暂无数据");
        setEmptyView(emptyView);
    }
}
