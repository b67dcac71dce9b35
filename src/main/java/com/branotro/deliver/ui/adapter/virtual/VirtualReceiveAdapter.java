/*
 * Binds each ReceivingBean to a receiving card whose main button follows the box's status.
 * "unsealed" shows the edit icon and a seal button, greyed when the box holds zero orders.
 * "sealed" shows a button for choosing a delivery method, and "delivering" hides the button. The
 * card also shows the solution line, frame name, order count and a nested two-column grid of
 * delivery buildings. Taps on the button and on the order count reach the host through the
 * library's child-click callback.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class VirtualReceiveAdapter extends BaseQuickAdapter<ReceivingBean, BaseViewHolder> {

    /**
     * Supplies the context for the nested grid's layout manager.
     */
    private Activity activity;

    public VirtualReceiveAdapter(Activity activity, List<ReceivingBean> data) {
        super(R.layout.item_virtual_receive, data);
        this.activity = activity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, ReceivingBean item) {
        TextView textTwoBtn = helper.getView(R.id.text_two_btn);
        String status = item.getStatus();
        // The line label is hidden when the line name is empty, though its text is still set.
        helper.setVisible(R.id.text_line, !TextUtils.isEmpty(item.getFrameSolutionLineName()));
        helper.setText(R.id.text_line, FormatUtils.concat2(item.getFrameSolutionName(), "-", item.getFrameSolutionLineName()));
        helper.setVisible(R.id.img_edit, TextUtils.equals("unsealed", status));
        // Other statuses leave the button text as a recycled row or the layout left it, and
        // "delivering" hides the button below.
        if (TextUtils.equals("unsealed", status)) {
            textTwoBtn.setText("封框");
        } else if (TextUtils.equals("sealed", status)) {
            textTwoBtn.setText("设置配送方式");
        }
        // Unsealed with 0 orders gets grey text on a grey background. Unsealed with 3 orders, or
        // any sealed box, gets the orange style. Both branches set colour and background, so
        // recycled rows never keep the other style.
        if (TextUtils.equals("unsealed", status) && item.getDeliverOrderCount() == 0) {
            //如果虚拟箱框内无订单,封框按钮置灰
            textTwoBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_third));
            textTwoBtn.setBackgroundResource(R.drawable.shape_grey_button);
        } else {
            textTwoBtn.setBackgroundResource(R.drawable.shape_other_button);
            textTwoBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_orange));
        }
        // Hidden only for "delivering"; setVisible(false) in this library makes the view
        // INVISIBLE, so it keeps its space.
        helper.setVisible(R.id.text_two_btn, !TextUtils.equals("delivering", status));
        helper.setText(R.id.text_virtual_point_name, item.getFrameName());
        helper.setText(R.id.text_order_count, String.format("%d单", item.getDeliverOrderCount()));
        RecyclerView recyclerView = helper.getView(R.id.rv);
        // The nested grid is set up only when the bean has at least one delivery building.
        if (item.getDeliverBuildings() != null && item.getDeliverBuildings().size() > 0) {
            //配送楼栋
            recyclerView.setNestedScrollingEnabled(false);
            List<String> data = item.getDeliverBuildings();
            VirtualDeliverAdapter adapter = new VirtualDeliverAdapter(data);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            // Clears a recycled row's buildings when this item has none.
            recyclerView.setAdapter(null);
        }
        //封框or设置配送方式
        helper.addOnClickListener(R.id.text_two_btn);
        helper.addOnClickListener(R.id.text_order_count);
    }


}
