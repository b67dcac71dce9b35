/*
 * Lists system messages in a pull-to-refresh list and opens a screen chosen by each message's type
 * when a row is tapped. loadData and loadMore both go through requestMessages, which posts only
 * the page and size and then replaces or extends the list. The list refreshes whenever the
 * fragment becomes visible. Type routing checks for an order type first, then for a cash-out type,
 * then for one exact contract type; any other type, or an empty one, opens nothing.
 */
package com.branotro.deliver.ui.fragment.message;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.MessageParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.manage.contract.ContractManageActivity_;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.activity.wallet.WalletActivity_;
import com.branotro.deliver.ui.adapter.SystemMessageAdapter;
import com.branotro.deliver.ui.bean.SystemMessageBean;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends PagedListFragment<SystemMessageBean> {

    @Override
    public BaseQuickAdapter<SystemMessageBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemMessageBean messageBean = (SystemMessageBean) adapter.getItem(position);
                String type = messageBean.getType();
                // A null or empty type stops here without opening anything.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                //订单推送，跳转到订单详情
                if (type.contains("Order")) {
                    // The checks are substring matches in this order, so a type containing both
                    // Order and CashOut opens order details; the message's event id is passed as
                    // the order id.
                    OrdersDetailsActivity_.intent(SystemMessageFragment.this).withOrderId(messageBean.getEventId()).start();
                    return;
                }
                //提现推送，跳转到提现界面
                if (type.contains("CashOut")) {
                    // A type containing CashOut but not Order opens the wallet screen with no
                    // extras.
                    WalletActivity_.intent(SystemMessageFragment.this).start();
                    return;
                }
                //申请解绑合同推送，跳转到合同管理界面
                if (TextUtils.equals("Mch_ApplyUnbindContract", type)) {
                    ContractManageActivity_.intent(SystemMessageFragment.this).start();
                    return;
                }
            }
        });
        // The adapter starts with an empty list.
        return new SystemMessageAdapter(new ArrayList<SystemMessageBean>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        requestMessages(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        requestMessages(page, pageSize, false);
    }

    /**
     * Called by the binding subclass right after initView.
     */
    void initEmptyView() {
        emptyView.setEmptyViewHint(R.string.text_no_msg);
    }

    private void requestMessages(final int page, final int pageSize, final boolean replace) {
        // Unlike the online message list, no team id is sent, only the page and the page size.
        MessageParams messageParams = new MessageParams(page, pageSize);
        // onError only stops the refresh through completeRefresh; on success, replace, which
        // loadData sets to true, selects replacePage, and otherwise appendPage runs.
        HttpManager.getInstance().requestPost("https://api.example/merchant/message/gets", messageParams, "msg",
                new OnHttpCallback<List<SystemMessageBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<SystemMessageBean>> error) {
                        completeRefresh();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<SystemMessageBean>> response) {
                        if (replace) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }
                });
    }

    public void refreshMessages() {
        setRefreshingDelayed(true, 500);
    }

    /**
     * Refreshes on every change to visible, whatever invokeInResumeOrPause says; becoming hidden
     * does nothing.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            refreshMessages();
        }
    }
}
