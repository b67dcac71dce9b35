/*
 * Lists the schedules for a chosen date, filtered by an optional search keyword. The date text and
 * the trimmed search input are read fresh on every request. A request runs once from initView,
 * again on the search icon, and again after a date is confirmed in the wheel picker. Each response
 * replaces the adapter's rows, and an empty or failed-to-parse result clears them. Tapping a row
 * opens the detail screen with the shown date and that row's bean, and the title's right text
 * opens the rules page.
 */
package com.branotro.deliver.ui.activity.clock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.clock.ClockListScheduleAdapter;
import com.branotro.deliver.ui.bean.ClockListBean;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DateWheelPickerDialog;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockScheduleActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {

    TextView timeText;
    EditText searchInput;
    RecyclerView recyclerView;
    TitleRightBar titleBar;

    private DateWheelPickerDialog datePicker;
    /**
     * Set after the picker is seeded with the current month and date, so later openings keep the
     * user's last choice.
     */
    private boolean dateInitialized;

    private ClockListScheduleAdapter scheduleAdapter;

    private void loadScheduleList() {

        // Hides the soft keyboard before each request, which matters when it is triggered from the
        // search icon.
        KeyboardUtils.hideSoftInput(this);
        ClockModel clockModel = new ClockModel(this);
        // Leading and trailing spaces are dropped; an empty field sends "", not null.
        String key = searchInput.getText().toString().trim();
        clockModel.clockScheduleList(timeText.getText().toString(), key, new OnHttpCallback<List<ClockListBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<ClockListBean>> response) {
                // Errors leave the current rows on screen.
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<ClockListBean>> response) {
                // A non-empty list replaces the rows directly; null or empty data goes to
                // setNewData(null), so the list is cleared rather than keeping the old date's
                // rows.
                if (response != null && response.data != null && response.data.size() > 0) {
                    scheduleAdapter.setNewData(response.data);
                } else {
                    scheduleAdapter.setNewData(null);
                }
            }
        });
    }

    void initView() {
        timeText.setText(DateUtils.getCurrentDate());
        // Keeps a layout manager that the layout may already provide and only adds a vertical one
        // when none is set.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        scheduleAdapter = new ClockListScheduleAdapter(new ArrayList<>());
        recyclerView.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is built with ClockListBean rows, so the cast matches what
                // loadScheduleList puts in.
                ClockListBean scheduleItem = (ClockListBean) adapter.getItem(position);
                // Read at tap time; confirming a new date reloads the list, so the date passed on
                // matches the rows shown.
                String selectDate = timeText.getText().toString().trim();
                ClockDetailActivity_.intent(ClockScheduleActivity.this).withScheduleDate(selectDate).withClockListBean(scheduleItem).start();
            }
        });
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                ClockWorkRuleActivity_.intent(ClockScheduleActivity.this).start();
            }
        });
        // Runs after the date text is set to today, so the first request is for today with an
        // empty keyword.
        loadScheduleList();
    }

    private void showDatePicker() {
        if (datePicker == null) {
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

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                // Search keeps the date from the time text and only the keyword changes.
                loadScheduleList();
                break;
            case R.id.text_select_time:
                showDatePicker();
                break;
        }
    }


    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] array) {
        if (dialog instanceof DateWheelPickerDialog) {
            // Wheel values joined with hyphens in array order, matching the date shape that
            // initView writes.
            String dateText = array[0] + "-" + array[1] + "-" + array[2];
            timeText.setText(dateText);
            // Reloads at once, with the current search keyword still applied.
            loadScheduleList();
        }
        // Returned for every dialog, whether or not it is the date picker.
        return true;
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] array) {

    }
}
