/*
 * Loads today's schedule detail when the screen is initialised and, if the response carries at
 * least one schedule, fills a shared adapter and pops up a locked dialog that lists them. The
 * dialog does not build its own list: its finish callback attaches the activity's adapter to the
 * dialog's RecyclerView, so the adapter must be filled before the dialog is shown. Taps on the
 * page open the clock screen with a fixed type and job role, or open the detail screen. The rider
 * or sorter role for one of those taps comes from the session user's role list.
 */
package com.branotro.deliver.ui.activity.clock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.dialog.ClockDialogFragment;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.clock.ClockDetailScheduleAdapter;
import com.branotro.deliver.ui.bean.ClockDetailsBean;
import com.branotro.deliver.ui.bean.ClockListBean;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ClockPlanRecordActivity extends BaseActivity2 {

    TitleRightBar titleBar;
    TextView titleText;

    private ClockDetailScheduleAdapter scheduleAdapter;
    /**
     * Only passed to the adapter's constructor; loaded data reaches the adapter through
     * setNewData, not through this list.
     */
    private List<ClockListBean> schedules;

    private void loadScheduleDetail() {
        // The request uses today's date from DateUtils; the null and true arguments are passed as
        // they stand.
        new ClockModel(this).clockScheduleDetail(DateUtils.getCurrentDate(), null, true, new OnHttpCallback<ClockDetailsBean>() {
            @Override
            public boolean onError(BaseDataResponse<ClockDetailsBean> response) {
                // Failures change nothing on screen: the adapter stays empty and no dialog
                // appears.
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<ClockDetailsBean> response) {
                if (response != null && response.data != null) {
                    ClockDetailsBean detailsBean = response.data;
                    // A missing or empty schedule list ends here, so the dialog is shown only when
                    // there is something to list.
                    if (detailsBean.getSchedules() != null && detailsBean.getSchedules().size() > 0) {
                        // Hands the adapter a new list instead of the bean's own list; this local
                        // shadows the schedules field.
                        List<ClockListBean> schedules = new ArrayList<>(detailsBean.getSchedules());
                        scheduleAdapter.setNewData(schedules);
                        // Called after setNewData so the adapter already holds the rows when
                        // bindDialogView attaches it.
                        showPlanDialog();
                    }
                }
            }
        });
    }

    // rider role wins over sorter role
    private String getUserRole() {
        // Checks the roles in a fixed order: a user holding both "sorter" and "deliverRider" gets
        // "deliverRider", one holding only "sorter" gets "sorter", and anyone else, or no session
        // user, gets "".
        List<String> roles = new ArrayList<>();
        if (UserSession.getUserInfo() == null) {
            return "";
        }
        roles.addAll(UserSession.getUserInfo().getRoles());
        if (roles.contains("deliverRider")) {
            return "deliverRider";
        } else if (roles.contains("sorter")) {
            return "sorter";
        }
        return "";
    }

    private void bindDialogView(ClockDialogFragment dialog) {
        View view = dialog.getView();
        // With no view yet nothing is bound, and the dialog shows without date, name or list.
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.rv_clock);
            TextView timeText = view.findViewById(R.id.text_select_time);
            TextView nameMobile = view.findViewById(R.id.text_name_mobile);
            timeText.setText(DateUtils.getCurrentDate());
            if (UserSession.getUserInfo() != null) {
                // %1s and %2s are minimum widths, not argument positions, so the text reads
                // name(mobile) and only values shorter than 1 or 2 characters are padded with
                // spaces.
                nameMobile.setText(String.format("%1s(%2s)", UserSession.getUserInfo().getName(), UserSession.getUserInfo().getMobile()));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(scheduleAdapter);
        }
    }

    private void showPlanDialog() {
        final ClockDialogFragment clockDialog = ClockDialogFragment.newInstance();
        // The tv_know button only dismisses; the dialog has no other listener here.
        clockDialog.setClickListener(R.id.tv_know, v -> {
            clockDialog.dismiss();
        });
        clockDialog.setOnFinishListener(() -> bindDialogView(clockDialog));
        clockDialog.setLocked(true);
        clockDialog.show(this);
    }

    void initView() {
        schedules = new ArrayList<>();
        scheduleAdapter = new ClockDetailScheduleAdapter(schedules, "schedules");
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                ClockWorkRuleActivity_.intent(ClockPlanRecordActivity.this).start();
            }
        });
        titleText.setText("计划计时记录");
        loadScheduleDetail();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_take_meals:
                // Type 6 always uses the job role "deliver", whatever roles the user holds.
                ClockWorkActivity_.intent(this).setType(6).setJobRole("deliver").start();
                break;
            case R.id.rel_delivery_meals:
                // Type 5 uses the session role, which is "" when the user is neither rider nor
                // sorter.
                ClockWorkActivity_.intent(this).setType(5).setJobRole(getUserRole()).start();
                break;
            case R.id.text_save_draft:
                ClockDetailActivity_.intent(this).start();
                break;
        }
    }
}
