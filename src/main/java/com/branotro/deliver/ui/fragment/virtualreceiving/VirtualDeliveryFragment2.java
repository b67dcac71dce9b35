/*
 * Paged list of receiving items for one team, with actions on each row. createAdapter switches
 * pull-to-refresh to both directions, attaches a child-click listener to the RecyclerView and
 * returns an empty adapter. loadData and loadMore both go through loadReceivingList and differ
 * only in whether the result replaces the rows or extends them. A row's buttons open the capture
 * screen, open the order list for that frame, or, after confirmation, post a delivery to building
 * and schedule a refresh. Becoming visible also schedules a refresh, so the list reloads each time
 * the page is shown.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualOrderActivity_;
import com.branotro.deliver.ui.adapter.virtual.VirtualDeliveryAdapter;
import com.branotro.deliver.ui.bean.virtual.OrderBuildings;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class VirtualDeliveryFragment2 extends PagedListFragment<ReceivingBean> {

    /**
     * Filled from the fragment arguments by the binding subclass before super.onCreate reaches
     * this class; teamId stays null when that argument is absent.
     */
    String type;
    Integer teamId;


    @Override
    public BaseQuickAdapter<ReceivingBean, BaseViewHolder> createAdapter() {
        // Requires refreshView to be bound already; called before view binding this would
        // dereference a null field.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter handed to the callback, so position indexes the
                // list that was actually clicked.
                ReceivingBean data = (ReceivingBean) adapter.getItem(position);
                int orderCount = data.getDeliverOrderCount();
                switch (view.getId()) {
                    case R.id.text_two_btn:
                        CaptureActivity_.intent(context).setType(9).setVirtualId(data.getId()).start();
                        break;
                    case R.id.text_order_count:
                        // A frame with no orders does nothing: a count of 0 skips the order
                        // screen, while 3 opens it with this row's status, frame type and id plus
                        // the fragment's teamId.
                        if (orderCount > 0) {
                            VirtualOrderActivity_.intent(context)
                                    .status(data.getStatus())
                                    .teamId(teamId)
                                    .frameType(data.getFrameType())
                                    .frameId(data.getId())
                                    .start();
                        }
                        break;
                    case R.id.text_building_btn:
                        // The first callback is empty and only the second posts the delivery, so
                        // nothing is sent unless the confirming button is used.
                        UseDialogControl.getInstance().showFrameDialog(context, "是否从收餐点直接送达到楼栋？点击确认默认分拣框已送达楼栋，分拣框状态为已送达",
                                new OnBtnClick() {
                                    @Override
                                    public void onBtnClick() {
                                    }
                                }, new OnBtnClick() {
                                    @Override
                                    public void onBtnClick() {
                                        deliverToBuilding(data.getId());
                                    }
                                });
                        break;
                }
            }
        });
        // Starts with an empty list; rows arrive only through replacePage or appendPage after a
        // load.
        return new VirtualDeliveryAdapter(context, type, new ArrayList<>());
    }


    @Override
    public void loadData(int start, int count) {
        loadReceivingList(start, count, true);
    }

    @Override
    public void loadMore(int start, int count) {
        loadReceivingList(start, count, false);
    }

    /**
     * Passes the team, the fixed value sorting, nulls and 0 as fixed filters, and start and count
     * as the page window; isClear picks whether the page replaces or extends the rows.
     */
    private void loadReceivingList(int start, int count, boolean isClear) {
        new VirtualBoxModel(this).getOrderVirtualList(teamId, null, "sorting", null, 0, start, count,
                new OnHttpCallback<List<ReceivingBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<ReceivingBean>> result) {
                        // On error only the refresh indicator is stopped, so the rows already
                        // shown stay as they were.
                        completeRefresh();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ReceivingBean>> result) {
                        if (isClear) {
                            // A fresh load replaces the list and a load-more appends; for example
                            // loadData(0, 20) replaces the rows, while loadMore(20, 20) adds the
                            // next twenty after them.
                            replacePage(result);
                        } else {
                            appendPage(result);
                        }
                    }
                });
    }

    private void deliverToBuilding(Integer id) {
        // Moves one frame from sorting to building for this team; on success a refresh is
        // scheduled after 500 so the list shows the frame's new state.
        new VirtualBoxModel(this).deliveryOrderFrame(teamId, id, "sorting", "building", new OnHttpCallback<OrderBuildings>() {
            @Override
            public boolean onError(BaseDataResponse<OrderBuildings> result) {
                completeRefresh();
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(BaseDataResponse<OrderBuildings> result) {
                setRefreshingDelayed(true, 500);
            }
        });
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInit) {
        // Only becoming visible schedules a refresh; becoming hidden does nothing, and
        // invokeForInit is not consulted.
        if (isVisibleToUser)
            setRefreshingDelayed(true, 500);
    }
}
