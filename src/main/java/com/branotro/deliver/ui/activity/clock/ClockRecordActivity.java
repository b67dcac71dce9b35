/*
 * Shows the clock records for one day in a pull-to-refresh list, with the day taken from the date
 * text rather than from the paging arguments. A refresh calls loadData, which ignores page and
 * pageSize and requests the whole day through loadRecordList. The response then goes to
 * replacePage. loadMore is empty and the refresh view only pulls from the start, so each date
 * yields one list. Picking a date rewrites the text and triggers a delayed refresh.
 */
package com.branotro.deliver.ui.activity.clock;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.clock.ClockHistoryAdapter;
import com.branotro.deliver.ui.bean.ClockBean;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DateWheelPickerDialog;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockRecordActivity extends PagedListActivity<ClockBean> implements BaseWheelPickerDialog.OnBtnsClickListener {

    TextView dateText;

    private DateWheelPickerDialog datePicker;
    /**
     * Set after the first seeding, so later openings keep the picker's last selection instead of
     * jumping back to today.
     */
    private boolean dateInitialized;

    private void loadRecordList() {
        // Hides the soft keyboard before each request.
        KeyboardUtils.hideSoftInput(this);
        ClockModel clockModel = new ClockModel(this);
        // The date text is the request parameter, so initView sets it before scheduling the first
        // refresh.
        clockModel.clockRecordList(dateText.getText().toString(), new OnHttpCallback<List<ClockBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<ClockBean>> response) {
                // On failure only the refresh indicator stops; the list keeps its previous rows.
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<ClockBean>> response) {
                replacePage(response);
            }
        });
    }

    private void showDatePicker() {
        if (datePicker == null) {
            // Created on first use and then reused.
            datePicker = new DateWheelPickerDialog(this, "time");
        }
        // the picker is filled with the current month and date only once
        if (!dateInitialized) {
            datePicker.setMonth(DateUtils.getPickerMonths());
            datePicker.setSelectedItem(DateUtils.getCurrentDateItems());
            dateInitialized = true;
        }
        datePicker.setOnBtnsClickListener(this);
        datePicker.show();
    }


    void initView() {
        dateText.setText(DateUtils.getCurrentDate());
        emptyView.setEmptyViewHint("暂无记录");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);
        // Starts a refresh after 500 ms, which reaches loadData and loads today's records.
        setRefreshingDelayed(true, 500);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_select_time:
                showDatePicker();
                break;
        }
    }

    @Override
    public BaseQuickAdapter<ClockBean, BaseViewHolder> createAdapter() {
        // Set here because createAdapter is this class's hook into the list setup; PULL_FROM_START
        // leaves no pull-up gesture for loading more.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return new ClockHistoryAdapter(new ArrayList<>());
    }

    @Override
    public void loadMore(int page, int pageSize) {

    }

    @Override
    public void loadData(int page, int pageSize) {
        // Page and pageSize are ignored; each refresh reloads the full list for the shown date.
        loadRecordList();
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] array) {
        if (dialog instanceof DateWheelPickerDialog) {
            // Joins the three wheel values in array order with hyphens, the same shape initView
            // writes; the local name shadows the field, hence this.dateText below.
            String dateText = array[0] + "-" + array[1] + "-" + array[2];
            this.dateText.setText(dateText);
            // Uses the same 500 ms delayed refresh as initView rather than calling loadRecordList
            // directly.
            setRefreshingDelayed(true, 500);
        }
        return true;
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] array) {

    }

}
