/*
 * Lists online session messages for the current user's team in a pull-to-refresh list, and opens
 * the matching online screen when a row is tapped. loadData and loadMore both go through
 * requestMessages, which posts the page number, the page size and the session's team id. The
 * result then replaces or extends the list. The list is refreshed again each time the fragment
 * becomes visible, and the tap handler turns the message's fields into launch extras for
 * OnlineActivity.
 */
package com.branotro.deliver.ui.fragment.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.MessageParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.online.OnlineActivity_;
import com.branotro.deliver.ui.adapter.OnlineMessageAdapter;
import com.branotro.deliver.ui.bean.message.OnlineMessageBean;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class OnlineMessageFragment extends PagedListFragment<OnlineMessageBean> {

    @Override
    public BaseQuickAdapter<OnlineMessageBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineMessageBean msg = (OnlineMessageBean) adapter.getItem(position);
                // A tap on a position with no item is ignored.
                if (msg == null) {
                    return;
                }
                String orderShipDate = msg.getOrderShipDate();
                String orderShipTime = msg.getOrderShipTime();
                // Date and time are joined with one space, so D and T become "D T"; a null part
                // appears as the text null, as Java string concatenation does.
                String orderShipDateTime = orderShipDate + " " + orderShipTime;
                OnlineActivity_.intent(OnlineMessageFragment.this)
                        .orderNo(msg.getOrderNo())//订单id
                        .deliverOrderNo(msg.getDeliverOrderNo())//订单号
                        .orderShopName(msg.getOrderShopName())//门店名称
                        .orderCreateTime(msg.getOrderCreateTime())//订单创建时间
                        .orderShipTime(orderShipDateTime)//送达时间
                        .teamId(String.valueOf(msg.getDeliverTeamId()))//配送队伍id
                        .start();
            }
        });
        // The adapter starts with an empty list.
        return new OnlineMessageAdapter(new ArrayList<OnlineMessageBean>());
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
        // The team id is read from the session at request time, so each page uses the current
        // team.
        Integer teamId = UserSession.getTeamId();
        MessageParams messageParams = new MessageParams(page, pageSize, teamId);
        // onError only stops the refresh indicator through completeRefresh; on success the flag
        // set by loadData or loadMore picks replacePage or appendPage.
        HttpManager.getInstance().requestPost("https://api.example/session/group/gets", messageParams, "msg",
                new OnHttpCallback<List<OnlineMessageBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<OnlineMessageBean>> error) {
                        completeRefresh();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<OnlineMessageBean>> response) {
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
     * Refreshes every time the fragment becomes visible, whatever invokeInResumeOrPause says;
     * becoming hidden does nothing.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            refreshMessages();
        }
    }
}
