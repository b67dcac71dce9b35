/*
 * Lets the user choose where selectedFrame should be moved, then asks the server to move it.
 * initData picks the list source by frameType: for "sorting" it lists the team's addresses and
 * targets "sortingPoint"; otherwise it lists transfer points and targets "transfer". Pulling is
 * disabled and loadData and loadMore are empty, so the list is filled only from initData. Taps
 * keep a single selected row, recorded in selectedPosition. confirmSelected checks that row and
 * passes it to confirmTransfer, which shows a loading dialog and finishes the screen once the move
 * succeeds.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.virtual.VirtualSelectPointAdapter;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.model.DeliverPlanModel;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualTransferSelectActivity extends PagedListActivity<CreateReceivingBean> {
    Integer teamId;
    String frameType;
    ReceivingBean selectedFrame;
    TextView submitButton;
    TitleBar titleBar;
    /**
     * Starts at 0, so before any tap confirmSelected checks the first row, which is rejected
     * unless its select flag is already set.
     */
    private int selectedPosition = 0;
    private String targetPointType;

    /**
     * 确认流转到新节点
     */
    private void confirmTransfer(CreateReceivingBean selectedPoint) {
        // With no frame to move, nothing is sent and no dialog is shown.
        if (selectedFrame == null) return;
        LoadDialogControl.getInstance()
                .showLoadDialog(this, "请求中...");
        // Sends the frame's own id and type, the target type chosen in initData, and the picked
        // point's address code. The loading dialog is dismissed on both success and error.
        new VirtualBoxModel(this).confirmOrderFrame(teamId, selectedFrame.getId(),
                selectedFrame.getFrameType(), targetPointType, selectedPoint.getAddressCode(), null,
                null, new OnHttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        LoadDialogControl.getInstance()
                                .dismissDialog();
                        ToastUtils.showShortToast("收餐框已流转");
                        finish();
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        LoadDialogControl.getInstance()
                                .dismissDialog();
                        return false;
                    }
                });
    }

    /**
     * 加载团队地址列表
     */
    private void loadTeamAddresses() {
        // This is a static call on DeliverPlanModel, while the other requests here go through a
        // VirtualBoxModel instance.
        DeliverPlanModel.getTeamAddressList(teamId, new OnHttpCallback<List<CreateReceivingBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<CreateReceivingBean>> response) {
                replacePage(response);
            }

            @Override
            public boolean onError(BaseDataResponse<List<CreateReceivingBean>> response) {
                completeRefresh();
                return false;
            }
        });
    }

    /**
     * 加载中转收餐点列表
     */
    private void loadTransferPoints() {
        new VirtualBoxModel(this).getVirtualPoint(teamId, Boolean.TRUE, "transfer", new OnHttpCallback<List<CreateReceivingBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<CreateReceivingBean>> response) {
                replacePage(response);
            }

            @Override
            public boolean onError(BaseDataResponse<List<CreateReceivingBean>> response) {
                completeRefresh();
                return false;
            }
        });
    }

    @Override
    public BaseQuickAdapter<CreateReceivingBean, BaseViewHolder> createAdapter() {
        // No pull gestures, since loadData and loadMore fetch nothing.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ticks the tapped row and clears the previous one. For example, with
                // selectedPosition 0, tapping row 2 ticks row 2, unticks row 0 and stores 2.
                // Tapping the selected row again leaves it ticked, because there is no toggle.
                CreateReceivingBean item = (CreateReceivingBean) adapter.getItem(position);
                item.setSelect(true);
                VirtualTransferSelectActivity.this.adapter.notifyItemChanged(position);
                // The button is enabled on the first tap and never disabled again here, because
                // some row stays selected from then on.
                submitButton.setEnabled(true);
                List<CreateReceivingBean> data = VirtualTransferSelectActivity.this.adapter.getData();
                if (selectedPosition != position) {
                    CreateReceivingBean oldItem = data.get(selectedPosition);
                    if (oldItem != null) {
                        oldItem.setSelect(false);
                        VirtualTransferSelectActivity.this.adapter.notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                }
            }
        });

        return new VirtualSelectPointAdapter(new ArrayList<CreateReceivingBean>());
    }

    @Override
    public void loadData(int index, int pageSize) {
    }

    @Override
    public void loadMore(int index, int pageSize) {
    }

    // 初始化数据
    void initData() {
        if (TextUtils.equals("sorting", frameType)) {
            titleBar.setTitle("选择分拣点");
            targetPointType = "sortingPoint";
            loadTeamAddresses();
        } else {
            titleBar.setTitle("送至中转收餐点");
            loadTransferPoints();
            // targetPointType is read only in confirmTransfer, so setting it after the load call
            // in this branch makes no difference.
            targetPointType = "transfer";
        }
    }

    void confirmSelected() {
        CreateReceivingBean selectedPoint = adapter.getData()
                .get(selectedPosition);
        // The toast wording follows the same frameType test as initData.
        if (!selectedPoint.isSelect()) {
            if (TextUtils.equals("sorting", frameType)) {
                ToastUtils.showShortToast("请先选择分拣点");
            } else {
                ToastUtils.showShortToast("请先选择中转收餐点");
            }
            return;
        }
        confirmTransfer(selectedPoint);
    }
}
