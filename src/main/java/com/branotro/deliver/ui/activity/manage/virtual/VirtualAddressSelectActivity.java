/*
 * Shows the team's virtual points as a fixed list, sends the tapped one out on EventBus, then
 * closes. Pulling is disabled and loadData and loadMore are empty, so the list is filled only when
 * initData runs loadAddressPoints. That call asks getVirtualPoint for teamId, true and pointType,
 * and passes the whole result to replacePage.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.virtual.VirtualSelectAddressAdapter;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VirtualAddressSelectActivity extends PagedListActivity<CreateReceivingBean> {
    Integer teamId;
    String pointType;

    @Override
    public BaseQuickAdapter<CreateReceivingBean, BaseViewHolder> createAdapter() {
        // Pull gestures are turned off, which matches the empty loadData and loadMore below.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CreateReceivingBean item = (CreateReceivingBean) adapter.getItem(position);
                // The tapped bean is posted as a normal event. Removing the sticky
                // CreateReceivingBean afterwards keeps an older sticky copy from reaching
                // subscribers that register later, and finish then closes the picker.
                EventBus.getDefault()
                        .post(item);
                EventBus.getDefault()
                        .removeStickyEvent(CreateReceivingBean.class);
                finish();
            }
        });
        return new VirtualSelectAddressAdapter(new ArrayList<CreateReceivingBean>());
    }

    @Override
    public void loadData(int index, int pageSize) {
    }

    @Override
    public void loadMore(int index, int pageSize) {
    }

    // 初始化数据
    void initData() {
        loadAddressPoints();
    }

    private void loadAddressPoints(){
        // The request carries no index or page size, so the whole list arrives at once and
        // replaces the page; nothing is ever appended.
        new VirtualBoxModel(this).getVirtualPoint(teamId, true, pointType,
                new OnHttpCallback<List<CreateReceivingBean>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<CreateReceivingBean>> response) {
                        replacePage(response);
                    }

                    @Override
                    public boolean onError(BaseDataResponse<List<CreateReceivingBean>> response) {
                        // A failure leaves the list contents alone and only calls completeRefresh.
                        completeRefresh();
                        return false;
                    }
                });
    }
}
