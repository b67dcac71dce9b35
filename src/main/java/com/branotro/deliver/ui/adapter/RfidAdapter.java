/*
 * Lists RFID serials, each with its read count. Two empty views can be installed, both built from
 * the same shared layout. One uses the RFID image with its prompt text, and the other a generic
 * list-empty image and text.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.RfidBean;

import java.util.List;

public class RfidAdapter extends BaseQuickAdapter<RfidBean, BaseViewHolder> {

    public RfidAdapter(List<RfidBean> data) {
        super(R.layout.item_rfid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RfidBean item) {
        helper.setText(R.id.tv_rfid_serial, item.getRfidSerial())
                .setText(R.id.tv_rfid_num, String.format("%s次" ,item.getRfidNum()));

    }

    /**
     * Each call inflates a fresh view and replaces the current empty view, so calling
     * showEmptyView afterwards swaps in the generic content.
     */
    public void showRfidEmptyView(Context context, ViewGroup group) {
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.list_empty, group, false);
        AppCompatImageView emptyImage = emptyView.findViewById(R.id.iv_empty);
        AppCompatTextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.drawable.icon_rfid_empty);
        emptyText.setText("请扣动扳机");
        setEmptyView(emptyView);
    }

    /**
     * Same steps as showRfidEmptyView, but with the generic list-empty image and text.
     */
    public void showEmptyView(Context context, ViewGroup group) {
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.list_empty, group, false);
        AppCompatImageView emptyImage = emptyView.findViewById(R.id.iv_empty);
        AppCompatTextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.drawable.icon_list_empty);
        emptyText.setText("暂无数据");
        setEmptyView(emptyView);
    }
}
