/*
 * Lists the shops of the session's business zone with their contract status, page by page,
 * narrowed by a status chosen in a wheel picker and by a search keyword. Both loadData (fresh
 * page) and loadMore (next page) go through requestShops, which reads the keyword and statusFilter
 * at call time and routes the view model's response to replacePage or appendPage. onStart reloads
 * bizZoneId and starts a refresh after 500 ms, and the search icon and the picker's OK button also
 * start delayed refreshes, so filter changes take effect only through such a refresh. Tapping a
 * row opens the signed or unsigned shop screen.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.manage.contract.viewmodel.ContractViewModel;
import com.branotro.deliver.ui.adapter.ContractListAdapter;
import com.branotro.deliver.ui.bean.ContractShopBean;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 签约状态 已签约/未签约
 */

public class ContractShopListActivity extends PagedListActivity<ContractShopBean> implements BaseWheelPickerDialog.OnBtnsClickListener {

    TitleRightBar titleRightBar;

    EditText searchEdit;

    TextView selectStatusText;

    /**
     * Filled from a string array resource in initViews; onOkBtnClick compares picker results with
     * indices 1 and 2, so the array needs at least three entries.
     */
    List<String> statusOptions;

    private SingleWheelPicker statusPicker;

    private Activity self = this;

    private ContractViewModel viewModel;

    /**
     * Sent with every shop request: "sign" for option 1, "unsign" for option 2, and an empty
     * string for any other choice.
     */
    private String statusFilter = "";

    /**
     * Read from UserSession on each onStart, so a zone change is picked up whenever the screen
     * comes back to the foreground.
     */
    private int bizZoneId;

    /**
     * 获取店铺列表
     *
     * @param pageIndex
     * @param pageSize
     */
    private void requestShops(int pageIndex, int pageSize, boolean replace, int bizZoneId) {

        // The keyword is read at request time, so a later loadMore uses whatever the box holds
        // then, not the text used for the first page.
        String keyword = searchEdit.getText().toString().trim();
        // Each request observes a new LiveData; the captured replace flag decides whether the
        // result replaces the list or extends it.
        viewModel.getShopContractStatus(pageIndex, pageSize, bizZoneId, statusFilter, keyword).observe(this, (BaseDataResponse<List<ContractShopBean>> response) -> {
            handleShopResponse(replace, response);

        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new ContractViewModel.ContractViewModelFactory()).get(ContractViewModel.class);
    }

    private void onShopItemClick(BaseQuickAdapter adapter, int position) {
        ContractShopBean shop = (ContractShopBean) adapter.getItem(position);
        if (shop == null) {
            return;
        }
        String shopName = shop.getShopName();
        int shopId = shop.getShopId();
        // Unsigned shops open UnsignedShopActivity_ and signed ones SignedShopActivity_; both get
        // the shop id and name.
        if (!shop.isContractStatus()) {
            UnsignedShopActivity_.intent(self).setShopId(shopId).setShopName(shopName).start();
        } else {
            SignedShopActivity_.intent(self).setShopId(shop.getShopId()).setShopName(shopName).start();
        }
    }

    private void handleShopResponse(boolean replace, BaseDataResponse response) {
        renderShops(replace, response);

    }

    private void openHistory(View titleRightView) {
        ContractHistoryActivity_.intent(self).start();
    }

    private void refreshList() {
        // Called through a runnable posted 500 ms after onStart.
        setRefreshing(true);

    }

    private void showStatusPicker() {
        if (statusPicker == null) {
            // The picker is built once and reused; its tag "tag" is what onOkBtnClick checks to
            // recognise it.
            statusPicker = new SingleWheelPicker(this, statusOptions, "tag");
        }
        statusPicker.setOnBtnsClickListener(this);
        statusPicker.show();
    }

    void initViews() {
        // Must run before showStatusPicker, which hands this list to the picker.
        statusOptions = Arrays.asList(getResources().getStringArray(R.array.WheelArrayShopStatus));
        emptyView.setEmptyViewHint("暂无店铺");
        emptyView.setEmptyViewBG(R.drawable.icon_store_empty);
        titleRightBar.setOnTitleRightClickListener((View rightView) -> {
            openHistory(rightView);
        });
        initViewModel();
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // Search only starts a refresh; the keyword itself is picked up in requestShops.
                setRefreshingDelayed(true, 500);
                break;
            case R.id.img_select:
            case R.id.text_select_status:
                showStatusPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog picker, String[] selected) {
        // Only the status picker is handled; the method returns true in every case.
        if (picker instanceof SingleWheelPicker && picker.getTag().equals("tag")) {
            String result = selected[0];
            selectStatusText.setText(result);

            // Example: if the picked text equals the second array entry, statusFilter becomes
            // "sign" and the list refreshes 500 ms later with that filter.
            if (TextUtils.equals(statusOptions.get(1), result)) {
                statusFilter = "sign";
            } else if (TextUtils.equals(statusOptions.get(2), result)) {
                statusFilter = "unsign";
            } else {
                statusFilter = "";
            }
            setRefreshingDelayed(true, 500);
        }
        return true;
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog picker) {
    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog picker, String[] status) {

    }

    @Override
    public BaseQuickAdapter<ContractShopBean, BaseViewHolder> createAdapter() {
        // The listener is added to the recycler view itself and reacts to clicks on child views of
        // a row.
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onShopItemClick(adapter, position);
            }
        });
        return new ContractListAdapter(new ArrayList<>());
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        requestShops(pageIndex, pageSize, true, bizZoneId);
    }

    @Override
    public void loadMore(int pageIndex, int pageSize) {
        requestShops(pageIndex, pageSize, false, bizZoneId);
    }

    private void renderShops(boolean replace, BaseDataResponse<List<ContractShopBean>> response) {
        // A null response only ends the refresh animation, so the list keeps its current items.
        if (response != null) {
            if (replace) {
                replacePage(response);
            } else {
                appendPage(response);
            }
        } else {
            completeRefresh();
        }
    }

    @Override
    protected void onStart() {
        // bizZoneId is set before the refresh is posted so the first request uses the current
        // zone.
        bizZoneId = UserSession.getBizZoneId();
        refreshView.postDelayed(this::refreshList, 500);
        super.onStart();
    }
}
