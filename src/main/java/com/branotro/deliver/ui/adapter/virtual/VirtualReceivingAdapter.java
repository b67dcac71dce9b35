/*
 * Binds each ReceivingBean to an item_virtual_receiving row and chooses the status icon, which
 * action buttons show, and their labels from the item's status string. There are four cases:
 * "unsealed", "sealed", "transferPreAccept", and every other value, including null, which falls
 * into the last branch. After the branch, the edit icon, frame name and order count are filled in.
 * The building, two action and order-count views are then registered so that their taps reach the
 * adapter's child-click listener.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

/**
 * 虚拟收餐框
 */
public class VirtualReceivingAdapter extends BaseQuickAdapter<ReceivingBean, BaseViewHolder> {

    public VirtualReceivingAdapter(List<ReceivingBean> data) {
        super(R.layout.item_virtual_receiving, data);
    }

    /**
     * The lint suppression is needed because String.format below is called without a Locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, ReceivingBean item) {
        TextView text_one_btn = helper.getView(R.id.text_one_btn);
        TextView text_two_btn = helper.getView(R.id.text_two_btn);
        TextView text_three = helper.getView(R.id.text_three);
        ImageView img_status = helper.getView(R.id.img_status);
        String status = item.getStatus();
        helper.setVisible(R.id.img_edit, TextUtils.equals("unsealed", status));
        // The building button shows only for a sealed frame; TextUtils.equals accepts null, so a
        // null status hides it.
        helper.setVisible(R.id.text_building_btn, TextUtils.equals("sealed", status));

        // Rows are recycled, so each branch sets the visibility of all three text views instead of
        // relying on what an earlier item left behind.
        if (TextUtils.equals("unsealed", status)) {
            img_status.setBackgroundResource(R.drawable.icon_unframe);
            text_one_btn.setVisibility(View.VISIBLE);
            text_two_btn.setVisibility(View.VISIBLE);
            text_three.setVisibility(View.GONE);
            text_one_btn.setText("扫面单码入框");
            text_two_btn.setText("封框");
        } else if (TextUtils.equals("sealed", status)) {
            img_status.setBackgroundResource(R.drawable.icon_frame);
            text_one_btn.setVisibility(View.VISIBLE);
            text_two_btn.setVisibility(View.VISIBLE);
            text_three.setVisibility(View.GONE);
            text_one_btn.setText("送达中转收餐点");
            text_two_btn.setText("送达分拣点");
        } else if (TextUtils.equals("transferPreAccept", status)) {
            img_status.setBackgroundResource(R.drawable.icon_received);
            text_one_btn.setVisibility(View.VISIBLE);
            text_two_btn.setVisibility(View.GONE);
            text_three.setVisibility(View.VISIBLE);
            text_one_btn.setText("中转接收收餐框");
            text_three.setText(String.format("%s后自动接收", FormatUtils.formatMinutesSeconds(item.getCountdownTime())));
        } else {
            img_status.setBackgroundResource(R.drawable.icon_transfer_received);
            text_one_btn.setVisibility(View.VISIBLE);
            text_two_btn.setVisibility(View.VISIBLE);
            text_three.setVisibility(View.GONE);
            text_one_btn.setText("送达中转收餐点");
            text_two_btn.setText("送达分拣点");
        }
        // Decides the edit icon's final visibility: the frame must be unsealed and hold at least
        // one order, so an empty unsealed frame hides it.
        helper.setVisible(R.id.img_edit, TextUtils.equals("unsealed", status) && item.getDeliverOrderCount() > 0);
        helper.setText(R.id.text_virtual_box_name, item.getFrameName());
        // A count of 3, for example, renders as "3单".
        helper.setText(R.id.text_order_count, String.format("%d单", item.getDeliverOrderCount()));
        helper.addOnClickListener(R.id.text_building_btn);
        helper.addOnClickListener(R.id.text_one_btn);
        helper.addOnClickListener(R.id.text_two_btn);
        helper.addOnClickListener(R.id.text_order_count);
    }
}
