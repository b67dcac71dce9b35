/*
 * Shows one day's clock detail: a schedule list, a clock record list and a delivery-order count,
 * fetched through ClockModel for the date in selectedDate and the user in mchUserId. bindViews
 * sets up both lists and picks one of two modes: when selectedDate is already non-empty, the date
 * and user come from selectedClock and the date view is disabled; otherwise today's date and the
 * session user are shown and mchUserId stays null. Tapping the date view opens a wheel picker, and
 * its OK callback rewrites selectedDate and reloads. Each successful load replaces the contents of
 * both adapters.
 */
package com.branotro.deliver.ui.activity.clock;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.clock.ClockDetailScheduleAdapter;
import com.branotro.deliver.ui.bean.ClockDetailsBean;
import com.branotro.deliver.ui.bean.ClockListBean;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DateWheelPickerDialog;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockDetailActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {

    TitleBar titleBar;
    TextView dateView;
    TextView countView;
    /**
     * When selectedDate is non-empty at bindViews, selectedClock must also be set, because its
     * user fields are read there with no null check.
     */
    String selectedDate;
    ClockListBean selectedClock;
    ImageView arrowView;
    TextView userView;
    private DateWheelPickerDialog datePicker;
    private ClockDetailScheduleAdapter scheduleAdapter;
    private ClockDetailScheduleAdapter clockAdapter;
    /**
     * Makes the picker default to today's month and day only the first time it opens; later
     * openings keep the reused dialog's own state.
     */
    private boolean dateSet;
    /**
     * Stays null in session-user mode and is passed unchanged to clockScheduleDetail.
     */
    private Integer mchUserId;
    RecyclerView scheduleList;
    RecyclerView clockList;

    /**
     * Only the date view's id opens the picker; any other id is ignored.
     */
    void onClick(View view) {
        if (view.getId() == R.id.text_select_time) {
            showDatePicker();
        }
    }

    void bindViews() {
        dateView.setText(DateUtils.getToday());
        // Layout managers are set only when absent, so a repeat bindViews call keeps the existing
        // ones, while both adapters are rebuilt every time.
        if (scheduleList.getLayoutManager() == null) {
            scheduleList.setLayoutManager(new LinearLayoutManager(this));
        }
        if (clockList.getLayoutManager() == null) {
            clockList.setLayoutManager(new LinearLayoutManager(this));
        }
        // The two adapters are the same class and differ only in the string tag passed here.
        scheduleAdapter = new ClockDetailScheduleAdapter(new ArrayList(), "schedules");
        scheduleList.setAdapter(scheduleAdapter);
        clockAdapter = new ClockDetailScheduleAdapter(new ArrayList(), "clocks");
        clockList.setAdapter(clockAdapter);

        if (!TextUtils.isEmpty(selectedDate)) {
            arrowView.setVisibility(View.GONE);
            dateView.setText(selectedDate);
            dateView.setEnabled(false);
            userView.setText(String.format("%1s(%2s)", selectedClock.getMchUserName(), selectedClock.getMchUserMobile()));
            mchUserId = selectedClock.getMchUserId();
            titleBar.setTitle("计时记录");
        } else {
            titleBar.setTitle("计划计时记录");
            String currentDate = DateUtils.getToday();
            // Storing today in selectedDate means loadDetails always has a date to send, even
            // before the user picks one.
            selectedDate = currentDate;
            dateView.setText(currentDate);
            // With no logged-in user the user line stays unchanged, but loading still runs with a
            // null user id.
            if (UserSession.getCurrentUser() != null) {
                userView.setText(String.format("%1s(%2s)", UserSession.getCurrentUser().getName(), UserSession.getCurrentUser().getMobile()));
            }
            mchUserId = null;
        }

        // Runs only after mchUserId and selectedDate are settled, so both modes send a complete
        // request.
        loadDetails();
    }

    private void showDatePicker() {
        // The dialog is built once and reused, which is why dateSet can preset it only once.
        if (datePicker == null) {
            datePicker = new DateWheelPickerDialog(ClockDetailActivity.this, "time");
        }
        if (!dateSet) {
            datePicker.setMonth(DateUtils.getCurrentMonth());
            datePicker.setSelectedItem(DateUtils.getCurrentDay());
            dateSet = true;
        }
        datePicker.setOnBtnsClickListener(this);
        datePicker.show();
    }

    private void loadDetails() {
        new ClockModel(this).clockScheduleDetail(selectedDate, mchUserId,
                false, new OnHttpCallback<ClockDetailsBean>() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(BaseDataResponse<ClockDetailsBean> response) {
                        // A null response or null data clears both lists, but the count text keeps
                        // its previous value.
                        if (response != null && response.data != null) {
                            ClockDetailsBean bean = response.data;
                            countView.setText(String.format("投餐记录：%d", bean.getDeliverOrderCount()));
                            if (bean.getClocks() != null && bean.getClocks().size() > 0) {
                                // Copies into a new ArrayList, so the adapter holds its own list
                                // rather than the bean's.
                                ArrayList<ClockListBean> scheduleBeans = new ArrayList(bean.getClocks());
                                clockAdapter.setNewData(scheduleBeans);
                            } else {
                                clockAdapter.setNewData(null);
                            }
                            // Because an empty schedule gets a placeholder row, the schedule list
                            // is never empty after a successful load, while the clock list can be.
                            if (bean.getSchedules() != null && bean.getSchedules().size() > 0) {
                                ArrayList<ClockListBean> scheduleBeans = new ArrayList(bean.getSchedules());
                                scheduleAdapter.setNewData(scheduleBeans);
                            } else {
                                // a single placeholder row stands in for an empty schedule
                                List<ClockListBean> list = new ArrayList<>();
                                ClockListBean emptyBean = new ClockListBean();
                                emptyBean.setContainSchedule(true);
                                list.add(emptyBean);
                                scheduleAdapter.setNewData(list);
                            }
                        } else {
                            clockAdapter.setNewData(null);
                            scheduleAdapter.setNewData(null);
                        }
                    }

                    // Returns false without touching the lists, so a failed load leaves the
                    // earlier data on screen.
                    @Override
                    public boolean onError(BaseDataResponse<ClockDetailsBean> response) {
                        return false;
                    }
                });
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] currentItemValues) {
        // Only date-picker values are used. Columns 0, 1 and 2 are joined with hyphens in column
        // order, so values A, B and C give "A-B-C". That string becomes both the shown text and
        // selectedDate before the reload.
        if (dialog instanceof DateWheelPickerDialog) {
            StringBuilder built = new StringBuilder();
            built.append(currentItemValues[0]).append("-")
                    .append(currentItemValues[1]).append("-")
                    .append(currentItemValues[2]);
            String date = built.toString();
            dateView.setText(date);
            selectedDate = date;
            loadDetails();
        }
        // Returns true for every dialog, including ones that are not the date picker.
        return true;
    }

    /**
     * The clear and search buttons do nothing on this screen.
     */
    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] currentItemValues) {

    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }
}
