/*
 * Lists the team's route records for a date range and an optional pickup address, with paging, and
 * opens a record's details on tap. initPage sets the default range to today, from 00:00:00 to
 * 23:59:59, and triggers a refresh. The date picker result, the address choice and the search
 * button each change the shared startTime, endTime or addressCode and refresh again. loadRecords
 * sends those filters with the page number and replaces or appends the list.
 */
package com.branotro.deliver.ui.activity.clockJob;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.order.RangeTimeActivity_;
import com.branotro.deliver.ui.adapter.clockJob.TripRecordAdapter;
import com.branotro.deliver.ui.bean.TeamAddressBean;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;
import com.branotro.deliver.ui.model.ClockJobModel;
import com.branotro.deliver.ui.model.DeliverPlanModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 趟次记录
 */
public class TripRecordListActivity extends PagedListActivity<DrawRouteBean> {
    TextView dateRangeText;
    TextView addressText;

    /**
     * Sent with every records query and passed on to the details screen; the address list uses the
     * session team instead.
     */
    Integer teamId;

    private ClockJobModel clockJobModel;
    private String startTime;
    private String endTime;
    /**
     * Kept index-aligned with addressNames, so the wheel index chosen in the picker selects both
     * the shown text and the address code.
     */
    private List<TeamAddressBean> addressList;
    private List<String> addressNames;

    /**
     * Null until an address is chosen, and sent as-is with every records query.
     */
    private String addressCode;

    @SuppressLint("SetTextI18n")
    void initPage() {
        clockJobModel = new ClockJobModel(this);

        addressList = new ArrayList<>();
        addressNames = new ArrayList<>();

        emptyView.setEmptyViewHint("暂无记录");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);

        //默认查今天
        String toDay = DateUtils.getToday();
        // Whole-day bounds: today's date with 00:00:00 and 23:59:59 appended.
        startTime = toDay + " 00:00:00";
        endTime = toDay + " 23:59:59";

        setRefreshingDelayed(true, 500);

        dateRangeText.setText(DateUtils.formatDate(toDay) + "至" + DateUtils.formatDate(toDay));

        setRefreshingDelayed(true, 500);
    }

    @SuppressLint("SetTextI18n")
    void onDateRangeResult(Intent data) {
        if (null != data) {
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");

            this.startTime = startTime + " 00:00:00";
            this.endTime = endTime + " 23:59:59";

            setRefreshingDelayed(true, 500);

            dateRangeText.setText(DateUtils.formatDate(startTime) + "至" + DateUtils.formatDate(endTime));
        }
    }

    /**
     * The date button opens the range picker for a result, the point button reloads addresses
     * before showing the picker, and search refreshes with the current filters.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_select_time:
                RangeTimeActivity_.intent(this).startForResult(10020);
                break;
            case R.id.text_select_point:
                // Cleared first because fetchAddressList appends with addAll, which would
                // otherwise duplicate entries on every tap.
                if (null != addressList) {
                    addressList.clear();
                }
                fetchAddressList();
                break;
            case R.id.img_search:
                setRefreshingDelayed(true, 500);
                break;
        }
    }

    /**
     * Shows a loading dialog that both callbacks dismiss. A non-empty result fills addressList and
     * opens the picker; an empty or null list shows a toast.
     */
    private void fetchAddressList() {
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        DeliverPlanModel.getTeamAddressList(UserSession.getTeamId(), new OnHttpCallback<List<TeamAddressBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<TeamAddressBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<TeamAddressBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();

                List<TeamAddressBean> data = response.data;
                if (null != data && data.size() > 0) {
                    addressList.addAll(data);
                    showAddressPicker();
                } else {
                    ToastUtils.showShortToast("获取分拣点为空");
                }

            }
        });
    }

    /**
     * Rebuilds addressNames from addressList in the same order, so the selected index maps back to
     * the matching bean.
     */
    private void showAddressPicker() {
        if (addressList.size() == 0) {
            return;
        }
        if (addressNames != null) {
            addressNames.clear();
        }
        for (TeamAddressBean bean : addressList) {
            addressNames.add(bean.getAddress());
        }
        DialogHelper.showSingleWheelDialog(addressNames, "", this, this::onAddressSelected);

    }

    /**
     * Shows the chosen name, stores its code as the query filter and refreshes the list.
     */
    private void onAddressSelected(int index) {
        addressText.setText(addressNames.get(index));
        addressCode = addressList.get(index).getAddressCode();
        setRefreshingDelayed(true, 500);
    }

    /**
     * Item taps open the details screen with type tripRecord, the tapped record and this screen's
     * teamId.
     */
    @Override
    public BaseQuickAdapter<DrawRouteBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DrawRouteBean drawRouteBean = ((DrawRouteBean) adapter.getItem(position));
                TripDetailsActivity_.intent(TripRecordListActivity.this).type("tripRecord").drawRouteBean(drawRouteBean).teamId(teamId).start();
            }
        });
        return new TripRecordAdapter(new ArrayList<DrawRouteBean>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        loadRecords(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        loadRecords(page, pageSize, false);
    }

    /**
     * Sends teamId, the full-day time bounds, the address filter and paging. Results replace the
     * list on refresh or are appended on load-more, and errors only call completeRefresh.
     */
    private void loadRecords(final int page, int pageSize, final boolean refresh) {
        clockJobModel.drawRouteGets(teamId, startTime, endTime, addressCode, page, pageSize,
                new OnHttpCallback<List<DrawRouteBean>>() {

                    @Override
                    public boolean onError(BaseDataResponse<List<DrawRouteBean>> response) {
                        completeRefresh();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<DrawRouteBean>> response) {
                        if (refresh) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }
                }
        );
    }
}
