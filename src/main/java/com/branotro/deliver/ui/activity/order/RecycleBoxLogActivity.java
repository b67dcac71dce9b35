/*
 * Looks up the meal-box usage log of one order and shows it grouped by launch time. An order
 * number is typed or scanned into searchEdit and stored in orderNo when search is tapped, and
 * RecycleBoxModel then fetches that order's records. groupByLaunchTime folds them into one row per
 * launch time with the box serials joined by newlines, and replacePage fills the list.
 * Pull-to-refresh and paging both call the same fetch with the current orderNo.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.OrderSortingAdapter;
import com.branotro.deliver.ui.bean.OrderSortingBean;
import com.branotro.deliver.ui.model.RecycleBoxModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 循环餐盒
 */
public class RecycleBoxLogActivity extends PagedListActivity<OrderSortingBean> {

    EditText searchEdit;

    TitleBar titleBar;

    LinearLayout headerLayout;

    /**
     * Set only by a non-empty search; every refresh refetches this number.
     */
    String orderNo;

    /**
     * When 1, the search header is hidden, the title changes and a refresh starts after 500 ms.
     */
    int listMode;

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scanning:
                CaptureActivity_.intent(this).setType(2).startForResult(11010);
                break;
            case R.id.btn_retry:
                // The retry button only empties the search field.
                searchEdit.getText().clear();
                break;
            case R.id.btn_search:
                String search = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.showShortToast("订单号不能为空");
                } else {
                    orderNo = search;
                    loadBoxUsedLog();
                }
                break;

        }
    }

    void onScanResult(Intent data) {
        if (data != null) {
            String result = data.getStringExtra("scanning");
            if (!TextUtils.isEmpty(result)) {
                searchEdit.setText(result);
                searchEdit.setSelection(result.length());
            }
        }
    }

    void onSearchTextChanged(Editable editable) {
        // Any edit empties the list, so the rows shown always belong to the last searched number.
        adapter.setNewData(null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new OrderSortingAdapter(new ArrayList<OrderSortingBean>());
    }

    void setupViews() {
        if (listMode == 1) {
            titleBar.setTitle("循环餐盒");
            headerLayout.setVisibility(View.GONE);
            setRefreshingDelayed(true, 500L);
        }
        emptyView.setEmptyViewHint("暂无循环餐盒");
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void loadBoxUsedLog() {
        new RecycleBoxModel(this).boxUsedLog(orderNo, new OnHttpCallback<List<OrderSortingBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<OrderSortingBean>> response) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<OrderSortingBean>> response) {
                if (response != null && response.data != null) {
                    List<OrderSortingBean> sortingBeen = response.data;
                    // An empty log only ends the refresh; the list is not replaced.
                    if (sortingBeen.size() <= 0) {
                        completeRefresh();
                        return;
                    }
                    // The grouped rows are wrapped in a new response that keeps the server code
                    // and msg, so replacePage gets the folded list.
                    BaseDataResponse pageResponse = new BaseDataResponse();
                    pageResponse.code = response.code;
                    pageResponse.msg = response.msg;
                    pageResponse.data = groupByLaunchTime(sortingBeen);
                    replacePage(pageResponse);
                }
            }
        });
    }

    /**
     * Sorts the list in place by launch time string, newest first, and needs at least one element
     * (the caller checks this). Example: serials A and B at T2 and C at T1 give rows T2 "A\nB"
     * then T1 "C".
     */
    private List<OrderSortingBean> groupByLaunchTime(List<OrderSortingBean> list) {
        List<OrderSortingBean> oss = new ArrayList<>();
        Collections.sort(list, new Comparator<OrderSortingBean>() {
            @Override
            public int compare(OrderSortingBean o1, OrderSortingBean o2) {
                return o2.getLaunchTime().compareTo(o1.getLaunchTime());
            }
        });
        String tempTime = list.get(0).getLaunchTime();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            String launchTime = list.get(i).getLaunchTime();
            // A new launch time closes the group built so far and starts a fresh buffer for the
            // new time.
            if (!(tempTime.equals(launchTime))) {
                OrderSortingBean os = new OrderSortingBean();
                os.setLaunchTime(tempTime);
                os.setBoxLabelStr(trimTrailingNewline(sb.toString()));
                oss.add(os);
                sb = new StringBuffer();
                tempTime = launchTime;
            }
            sb.append(list.get(i).getMealBoxSerial());
            sb.append("\n");
            // The last element also closes the group it belongs to, since no later change of time
            // would do it.
            if (i == list.size() - 1) { //遍历到最后一个情况
                OrderSortingBean os = new OrderSortingBean();
                os.setLaunchTime(launchTime);
                os.setBoxLabelStr(trimTrailingNewline(sb.toString()));
                oss.add(os);
            }
        }

        return oss;
    }

    /**
     * Drops the final character, and also a \r in front of it when the string ends in \r\n; a lone
     * "\n" gives "". Example: "A\nB\n" becomes "A\nB".
     */
    private String trimTrailingNewline(String line) {
        if (TextUtils.isEmpty(line))
            return line;
        if (line.length() == 1) {
            return line.charAt(0) == '\n' ? "" : line;
        }
        int idx = line.length() - 1;
        if (line.charAt(idx) == '\n' && line.charAt(idx - 1) == '\r') {
            idx = idx - 1;
        }
        return line.substring(0, idx);
    }

    @Override
    public void loadData(int pageNo, int pageSize) {
        loadBoxUsedLog();
    }

    @Override
    public void loadMore(int pageNo, int pageSize) {
    }
}
