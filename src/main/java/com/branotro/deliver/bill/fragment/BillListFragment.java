/*
 * Shows a paged list of bills filtered by status and handles the action buttons on each row. A
 * subclass sets status from the fragment arguments and calls initBillList once the view exists.
 * initBillList creates the BillModel and starts a delayed refresh. Page requests from the base
 * class go to loadData or loadMore, and both pass through loadBills, which replaces or appends the
 * page. The abandon and submit actions each send a request and reload the list when it succeeds.
 */
package com.branotro.deliver.bill.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.bill.AddBillActivity_;
import com.branotro.deliver.ui.activity.bill.BillDetailsActivity_;
import com.branotro.deliver.ui.activity.bill.BillTabActivity;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.adapter.bill.BillAdapter;
import com.branotro.deliver.ui.bean.BillBean;
import com.branotro.deliver.ui.model.BillModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BillListFragment extends PagedListFragment<BillBean>{

    /**
     * Assigned only in initBillList, and loadBills uses it, so no page load may run before
     * initBillList.
     */
    private BillModel billModel;

    /**
     * Status filter taken from the "status" argument, and null if that argument is absent. It is
     * sent with each list request, given to the adapter and passed as the type to the details
     * screen.
     */
    String status;

    /**
     * Runs only after the view exists, because it uses emptyView.
     */
    void initBillList(){
        emptyView.setEmptyViewHint(R.string.pull_to_refresh_empty_common_hint);
        billModel = new BillModel(this);

        setRefreshingDelayed(true, 500L);
    }

    /**
     * Uses the same delayed refresh as the first load, so the list shows the result after an
     * abandon or a submit succeeds.
     */
    public void reload(){
        setRefreshingDelayed(true, 500L);
    }

    @Override
    public void loadMore(final int pageNo, final int pageSize) {

        // Passes replace = false, so the next page is added after the current rows.
        loadBills(pageNo, pageSize, false);
    }

    @Override
    public void loadData(int pageNo, int pageSize) {

        // Passes replace = true, so the response replaces the current rows.
        loadBills(pageNo, pageSize, true);
    }

    @Override
    public BaseQuickAdapter<BillBean, BaseViewHolder> createAdapter() {

        // Reads refreshView, so this must run only after the view is bound. Mode.BOTH allows
        // loading in both directions.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // A single listener on the recycler view handles every row button click, picks the action
        // by the clicked view's id, and gets the row's bean by its adapter position.
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final BillBean bean = (BillBean) adapter.getItem(position);
                final Integer id = bean.getId();
                switch (view.getId()) {
                    case R.id.lin_bill_invalid:
                        //作废
                        UseDialogControl.getInstance().showBillAbandonDialog(context, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {

                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                // Only the second dialog callback sends the abandon request.
                                abandonFinanceCost(id);
                            }
                        });
                        break;
                    // Edit and copy both open AddBillActivity with this bean and request code
                    // 10059. Copy differs only by the billNumber extra "type".
                    case R.id.lin_bill_edit:
                        //编辑
                        AddBillActivity_.intent(context)
                                .bill(bean)
                                .startForResult(10059);
                        break;
                    case R.id.lin_bill_copy:
                        //复制
                        AddBillActivity_.intent(context)
                                .bill(bean)
                                .billNumber("type")
                                .startForResult(10059);
                        break;
                    // Submit sends its request at once, with no confirmation dialog.
                    case R.id.lin_bill_submit:
                        //提交
                        applyFinanceCost(id);
                        break;
                    case R.id.lin_bill_details:
                        //详情
                        BillDetailsActivity_.intent(context)
                                .setBillBean(bean)
                                .setType(status)
                                .start();
                        break;
                }
            }
        });
        // The adapter gets status when it is created and starts with no rows.
        return new BillAdapter(status, new ArrayList<BillBean>());
    }

    /**
     * Uses a new BillModel, not the field. On success it reloads the list, asks the host to reload
     * its refuse count and ends the refresh. On error it only ends the refresh.
     */
    private void abandonFinanceCost(Integer id) {

        BillModel billModel = new BillModel(this);
        billModel.financeCostAbandon(id, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {

                ToastUtils.showShortToast("废弃成功");
                reload();
                //更新拒绝条目
                BillTabActivity activity = (BillTabActivity) getActivity();
                // The cast on the line above assumes the fragment is hosted in a BillTabActivity.
                activity.loadRefuseCount();
                completeRefresh();

            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {

                completeRefresh();
                return false;
            }
        });
    }

    /**
     * Shows the load dialog before sending the request. Both outcomes close the dialog and end the
     * refresh, and only a success also reloads the list.
     */
    private void applyFinanceCost(Integer id) {

        BillModel billModel = new BillModel(this);
        LoadDialogControl.getInstance().showLoadDialog(context, "请稍后...");
        billModel.financeCostApply(id, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {

                ToastUtils.showShortToast("提交成功");
                LoadDialogControl.getInstance().dismissDialog();
                reload();
                completeRefresh();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {

                LoadDialogControl.getInstance().dismissDialog();
                completeRefresh();
                return false;
            }
        });
    }

    /**
     * The replace flag chooses replacePage or appendPage for the response. On error, only
     * completeRefresh runs.
     */
    private void loadBills(final int pageNo, int pageSize, final boolean replace) {

        billModel.financeCostList(status, pageNo, pageSize, new OnHttpCallback<List<BillBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<BillBean>> response) {

                if (replace) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<BillBean>> response) {

                completeRefresh();
                return false;
            }
        });
    }
}
