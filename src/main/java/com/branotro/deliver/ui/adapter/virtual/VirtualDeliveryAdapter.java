/*
 * Binds each ReceivingBean to a delivery card with its solution line, frame name, order count and
 * a nested two-column grid of buildings. The list-wide status passed to the constructor puts every
 * row in one of two modes. With "all", rows show a selection icon and list the bean's deliver
 * buildings. With any other value, rows hide that icon, list the bean's order buildings, and show
 * the two action buttons only when the row's own status is "delivering". Four views are registered
 * as child clicks on each bind, so the host tells taps apart by view id and position.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.OrderBuildings;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class VirtualDeliveryAdapter extends BaseQuickAdapter<ReceivingBean, BaseViewHolder> {
    /**
     * List-wide mode, fixed at construction and compared with "all" in convert; it is separate
     * from each item's own status.
     */
    private String status;
    /**
     * Supplies the context for each nested grid's layout manager.
     */
    private Activity activity;

    public VirtualDeliveryAdapter(Activity activity, String status, List<ReceivingBean> data) {
        super(R.layout.item_virtual_delivery, data);
        this.status = status;
        this.activity = activity;
    }


    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, ReceivingBean item) {
        TextView textTwoBtn = helper.getView(R.id.text_two_btn);
        TextView textBuildingBtn = helper.getView(R.id.text_building_btn);
        String itemStatus = item.getStatus();
        // The edit icon is always hidden on this card.
        helper.setVisible(R.id.img_edit, false);
        // The line label is hidden when the line name is empty, but its text is still set from the
        // solution name, "-" and the line name.
        helper.setVisible(R.id.text_line, !TextUtils.isEmpty(item.getFrameSolutionLineName()));
        helper.setText(R.id.text_line, FormatUtils.concat2(item.getFrameSolutionName(), "-", item.getFrameSolutionLineName()));
        helper.setText(R.id.text_virtual_point_name, item.getFrameName());
        helper.setText(R.id.text_order_count, String.format("%d单", item.getDeliverOrderCount()));
        //分单
        RecyclerView recyclerView = helper.getView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        // A new grid layout manager is set on every bind, replacing the one left by a recycled
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        if (TextUtils.equals("all", status)) {
            //可设置所有楼栋配送
            textBuildingBtn.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.text_two_btn, false);
            helper.setVisible(R.id.img_select, true);
            // The selection icon mirrors the bean's select flag, and this adapter never changes
            // that flag itself.
            helper.setBackgroundRes(R.id.img_select, item.isSelect() ? R.drawable.icon_order_select : R.drawable.icon_order_unselect);
            helper.addOnClickListener(R.id.img_select);
            if (item.getDeliverBuildings() != null && item.getDeliverBuildings().size() > 0) {
                List<String> data = item.getDeliverBuildings();
                VirtualDeliverAdapter adapter = new VirtualDeliverAdapter(data);
                recyclerView.setAdapter(adapter);
            } else {
                // Clearing the adapter keeps a recycled row from showing an earlier item's
                // buildings.
                recyclerView.setAdapter(null);
            }
        } else {
            //剩余楼栋配送
            textBuildingBtn.setVisibility(TextUtils.equals("delivering", itemStatus) ? View.VISIBLE : View.GONE);
            helper.setVisible(R.id.img_select, false);
            helper.setVisible(R.id.text_two_btn, TextUtils.equals("delivering", itemStatus));
            // In this library, setVisible(false) leaves a view INVISIBLE. This line then sets GONE
            // for rows that are not delivering, so the button takes no space.
            textTwoBtn.setVisibility(!TextUtils.equals("delivering", itemStatus) ? View.GONE : View.VISIBLE);
            if (item.getOrderBuildings() != null && item.getOrderBuildings().size() > 0) {
                List<OrderBuildings> data = item.getOrderBuildings();
                VirtualOrderBuildingAdapter adapter = new VirtualOrderBuildingAdapter(data);
                recyclerView.setAdapter(adapter);
            } else {
                // Clears buildings left over from a recycled row when this item has none.
                recyclerView.setAdapter(null);
            }
        }
        //全楼栋配送
        helper.addOnClickListener(R.id.text_building_btn);

        helper.addOnClickListener(R.id.text_two_btn);

        // Registered in both modes; when the icon is hidden it cannot receive taps.
        helper.addOnClickListener(R.id.img_select);

        // Tapping the order count is also reported to the host.
        helper.addOnClickListener(R.id.text_order_count);


    }


}
