/*
 * Lists temperature records for a chosen date and keyword in a pull-from-start list, loaded by
 * OrdersModel.queryHistoryList. The date text starts as today and changes only through the wheel
 * picker's OK button. Initial setup, the search tap and the picker's OK each call
 * setRefreshingDelayed. loadData runs loadHistory, which reads the current keyword and date text
 * when the request is made. There is no paging, because loadMore is empty.
 */
package com.branotro.deliver.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.ThermometryHistoryAdapter;
import com.branotro.deliver.ui.bean.HistoryBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DateWheelPickerDialog;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ThermometryHistoryActivity extends PagedListActivity<HistoryBean> implements BaseWheelPickerDialog.OnBtnsClickListener {

    TextView dateText;

    EditText keywordInput;

    /**
     * Makes the picker's initial month and selection be set only on the first show, so later shows
     * keep the user's last choice.
     */
    private boolean dateInitialized;
    private DateWheelPickerDialog datePicker;

    void initHistoryView(){
        dateText.setText(DateUtils.getTodayDate());
        emptyView.setEmptyViewHint("暂无测温历史");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);
        setRefreshingDelayed(true, 500);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                setRefreshingDelayed(true, 500);
                break;
            case R.id.text_select_time:
                showDatePicker();
                break;
        }
    }

    private void loadHistory(){
        // Hides the keyboard so the list is visible after a keyword search.
        KeyboardUtils.hideSoftInput(this);
        OrdersModel model = new OrdersModel(this);
        // The keyword is trimmed, but the date is sent exactly as displayed, either in the today
        // format or in the picker's dash-joined form.
        model.queryHistoryList(keywordInput.getText().toString().trim(), dateText.getText().toString(), new OnHttpCallback<List<HistoryBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<HistoryBean>> response) {
                // Only the error path ends the refresh here; on success the response goes to
                // replacePage.
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<HistoryBean>> response) {
                replacePage(response);
            }
        });
    }

    private void showDatePicker(){
        // The dialog is created on first use and reused afterwards.
        if(datePicker == null) {
            datePicker = new DateWheelPickerDialog(this, "time");
        }
        if(!dateInitialized) {
            datePicker.setMonth(DateUtils.getCurrentMonth());
            datePicker.setSelectedItem(DateUtils.getTodaySelection());
            dateInitialized = true;
        }
        datePicker.setOnBtnsClickListener(this);
        datePicker.show();
    }


    @Override
    public BaseQuickAdapter<HistoryBean, BaseViewHolder> createAdapter() {
        // Pull from the start only, since loadMore does nothing.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return new ThermometryHistoryAdapter(new ArrayList<HistoryBean>());
    }

    @Override
    public void loadData(int page, int maxResults) {
        loadHistory();
    }

    @Override
    public void loadMore(int page, int maxResults) {
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {
    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] selects) {
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] selects) {
        // Any other dialog type is ignored here.
        if(dialog instanceof DateWheelPickerDialog){
            // Joins the first three selections with dashes, so selections [y, m, d] become
            // "y-m-d".
            String date = selects[0]+"-"+selects[1]+"-"+selects[2];
            dateText.setText(date);
            setRefreshingDelayed(true, 500);
        }
        return true;
    }
}
