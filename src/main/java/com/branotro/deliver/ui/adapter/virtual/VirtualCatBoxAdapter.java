/*
 * Binds each ReceivingBean to a box card that shows its frame name, order count and a status line.
 * The status string drives the rest of the card. For "sortingAccept" it shows a finished icon and
 * fixed text and hides the receive button. Any other status, null included, shows a countdown to
 * automatic acceptance and a receive button whose taps reach the host through the library's
 * child-click callback.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class VirtualCatBoxAdapter extends BaseQuickAdapter<ReceivingBean, BaseViewHolder> {

    public VirtualCatBoxAdapter(List<ReceivingBean> data) {
        super(R.layout.item_virtual_cat_box, data);
    }


    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, ReceivingBean item) {
        ImageView imgStatus = helper.getView(R.id.img_status);
        String status = item.getStatus();
        String text;
        // TextUtils.equals treats null as unequal to the literal, so a missing status takes the
        // countdown branch.
        if (TextUtils.equals("sortingAccept", status)) {
            //订单已全部收到
            text = "全部订单已领取";
            imgStatus.setBackgroundResource(R.drawable.icon_status_finish);
        } else {
            //x s后自动收到
            text = String.format("%s后自动接收", FormatUtils.formatMinutesSeconds(item.getCountdownTime()));
            imgStatus.setBackgroundResource(R.drawable.icon_status_delivery);
        }
        //订单数量
        helper.setText(R.id.text_order_count, String.format("%d单", item.getDeliverOrderCount()));
        //箱框名
        helper.setText(R.id.text_virtual_box_name, item.getFrameName());
        helper.setText(R.id.text_status, text);
        // Uses the same status test as the branch above, so the receive button is hidden exactly
        // when the finished state is shown.
        helper.setVisible(R.id.text_receive_box, !TextUtils.equals("sortingAccept", status));
        //接收虚拟箱
        helper.addOnClickListener(R.id.text_receive_box);
    }
}
