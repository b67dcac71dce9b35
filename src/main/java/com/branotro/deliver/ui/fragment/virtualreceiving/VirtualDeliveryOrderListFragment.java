/*
 * Paged list of receiving items for one team and sorting point, optionally narrowed to one
 * delivery line, with multi-select and a button to claim the selected items. Page requests go
 * through loadOrders: the first page replaces the list and later pages are appended. Tapping an
 * item's checkbox toggles its selection, and the receive button is enabled while anything is
 * selected. Pressing the button sends the selected ids and schedules a refresh on success. The
 * address code comes from the session when views are bound and, if empty, again when the fragment
 * becomes visible.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualOrderActivity_;
import com.branotro.deliver.ui.adapter.virtual.VirtualDeliveryAdapter;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Views and arguments are bound by {@link VirtualDeliveryLineFragment}.
 */
public class VirtualDeliveryOrderListFragment extends PagedListFragment<ReceivingBean> {

    /**
     * Filled from arguments by the subclass; teamId and frameSolutionLineId go into each list
     * request, while type goes only to the adapter.
     */
    Integer teamId;
    String type;
    Integer frameSolutionLineId;
    /**
     * Sent with each list request; null or empty while no sorting point is known.
     */
    String addressCode;

    /**
     * Enabled only while at least one item is selected; the subclass binds it and clears it when
     * the view is destroyed.
     */
    TextView receiveButton;

    @Override
    public BaseQuickAdapter<ReceivingBean, BaseViewHolder> createAdapter() {
        // Both pull directions are enabled on the list.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceivingBean bean = (ReceivingBean) adapter.getItem(position);
                String status = bean.getStatus();
                Integer id = bean.getId();
                String frameType = bean.getFrameType();
                int deliverOrderCount = bean.getDeliverOrderCount();
                int viewId = view.getId();
                // Checkbox tap: flip this item, redraw its row, then scan all items for any
                // selection.
                if (viewId == R.id.img_select) {
                    bean.setSelect(!bean.isSelect());
                    VirtualDeliveryOrderListFragment.this.adapter.notifyItemChanged(position);
                    List<ReceivingBean> beanList = VirtualDeliveryOrderListFragment.this.adapter.getData();
                    // The receive button is enabled while at least one item is selected
                    boolean isSelect = false;
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).isSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                    // For example, deselecting the last selected item leaves isSelect false and
                    // disables the button.
                    receiveButton.setEnabled(isSelect);
                } else if (viewId == R.id.text_order_count) {
                    // Items with no delivery orders open nothing; others open the order screen
                    // with this item's status, frame type and id, plus the team.
                    if (deliverOrderCount > 0) {
                        VirtualOrderActivity_.intent(VirtualDeliveryOrderListFragment.this.context)
                                .status(status)
                                .teamId(teamId)
                                .frameType(frameType)
                                .frameId(id)
                                .start();
                    }
                }
            }
        });
        // Starts empty; loadOrders fills it.
        return new VirtualDeliveryAdapter(context, type, new ArrayList<ReceivingBean>());
    }

    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.select_address:
                // Cleared so that onVisibleToUserChanged, which refills it only when empty, reads
                // the sorting point again after the picker.
                addressCode = null;
                SortingPointActivity_.intent(this).start();
                break;
            case R.id.text_receive_box:
                // Ids are collected in list order; for example, items 5 (selected), 7 and 9
                // (selected) give [5, 9].
                List<ReceivingBean> beanList = adapter.getData();
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).isSelect()) {
                        Integer id = beanList.get(i).getId();
                        ids.add(id);
                    }
                }
                pickOrders(ids);
                break;
        }
    }

    private void pickOrders(List<Integer> ids) {
        // The loading dialog is dismissed on both success and error.
        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        new VirtualBoxModel(this).pickOrderFrame(teamId, ids, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("领取成功");
                // The button is disabled at once, and a refresh is scheduled 500 ms later.
                receiveButton.setEnabled(false);
                VirtualDeliveryOrderListFragment.this.setRefreshingDelayed(true, 500L);
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    @Override
    public void loadData(int page, int pageSize) {
        loadOrders(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        loadOrders(page, pageSize, false);
    }

    /**
     * isLoadPage chooses between replacing the list (loadData) and appending to it (loadMore). The
     * three string arguments are fixed filters sent with every request.
     */
    private void loadOrders(int page, int pageSize, boolean isLoadPage) {
        new VirtualBoxModel(this).getOrderVirtualList(teamId, addressCode, "sorting", "", "unDeliver", frameSolutionLineId, page, pageSize, new OnHttpCallback<List<ReceivingBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ReceivingBean>> response) {
                if (isLoadPage) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<ReceivingBean>> response) {
                // Neither replacePage nor appendPage runs on failure, so completeRefresh is called
                // here instead.
                completeRefresh();
                return false;
            }
        });
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            // An address code already set, from the arguments or fetchAddressCode, is kept; only
            // an empty one is refilled.
            if (TextUtils.isEmpty(addressCode) && UserSession.getSortingPoint() != null) {
                this.addressCode = UserSession.getSortingPoint().getAddressCode();
            }
            // Each time the fragment is shown, a refresh starts after 500 ms.
            setRefreshingDelayed(true, 500L);
        }
    }

    /**
     * Unlike onVisibleToUserChanged, this overwrites any existing addressCode whenever the session
     * has a sorting point.
     */
    void fetchAddressCode() {
        if (UserSession.getSortingPoint() != null) {
            this.addressCode = UserSession.getSortingPoint().getAddressCode();
        }
    }
}
