/*
 * Manages a team's virtual points: it lists them, creates new ones from an address dialog, and
 * abandons one after confirmation. loadPoints loads the whole list and ignores the paging index
 * and size, so only pull-from-start is enabled and loadMore is empty. Abandoning reloads the list
 * after a 500 ms delay, while creating calls setRefreshing(true) at once. virtualBoxModel is
 * created in initData, so every request method depends on initData having run first.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.virtual.VirtualCreateAdapter;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualPointManageActivity extends PagedListActivity<CreateReceivingBean> {

    Integer teamId;
    private VirtualBoxModel virtualBoxModel;

    @Override
    public BaseQuickAdapter<CreateReceivingBean, BaseViewHolder> createAdapter() {
        // Only pull-down refresh is allowed, because loadMore has nothing to fetch.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The point is captured when the row is tapped and held in a final local so the
                // dialog callback can read it later and abandon that point's address code.
                final CreateReceivingBean point = (CreateReceivingBean) adapter.getItem(position);
                UseDialogControl.getInstance().showVirtualDialog(VirtualPointManageActivity.this,
                        "提示", "放弃收餐点后，收餐点将不可用，是否确定放弃？", "", "", new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                abandonPoint(point.getAddressCode());
                            }
                        });
            }
        });

        return new VirtualCreateAdapter(new ArrayList<CreateReceivingBean>());
    }

    @Override
    public void loadData(int index, int pageSize) {
        // index and pageSize are not used; every refresh fetches the whole list again.
        loadPoints();
    }

    @Override
    public void loadMore(int index, int pageSize) {
    }

    // 初始化数据
    void initData() {
        virtualBoxModel = new VirtualBoxModel(this);
        setRefreshingDelayed(true, 500);
    }

    void showAddPointDialog() {
        // The dialog hands back an address code and a name, which become the code and detail of
        // the new point.
        DialogHelper.showAddressDialog(this, new DialogHelper.OnAddressConfirmListener() {
            @Override
            public void onConfirm(String code, String name) {
                createPoint(code, name);
            }
        });
    }

    private void abandonPoint(String addressCode) {
        virtualBoxModel.abandonVirtualPoint(teamId, addressCode, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("废弃成功");
                // A success shows a toast and schedules a refresh. On error nothing more is done
                // here and false is returned.
                setRefreshingDelayed(true, 500);
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    private void createPoint(String addressCode, String addressDetail) {
        virtualBoxModel.addVirtualPoint(teamId, addressCode, addressDetail,
                new OnHttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        ToastUtils.showShortToast("创建成功");
                        setRefreshing(true);
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        return false;
                    }
                });
    }

    private void loadPoints() {
        // Passes null and an empty string where the picker screens pass true and a point type.
        virtualBoxModel.getVirtualPoint(teamId, null, "",
                new OnHttpCallback<List<CreateReceivingBean>>() {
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
}
