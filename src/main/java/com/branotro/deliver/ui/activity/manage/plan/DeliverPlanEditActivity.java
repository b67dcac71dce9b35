/*
 * Edits or displays one delivery plan, called a solution here. initViews, which runs once the
 * views are bound, sets up the title bar, the time options and DeliverPlanEditViewModel, then
 * loads the teams. When planId is nonzero it also loads the existing plan; otherwise it starts
 * from an empty DeliverSolutionBean. The form rows come from FormItemFactory and are shown by
 * DeliverPlanAdapter, whose callbacks write the name, service days, team and time slots back into
 * solution and timeBeans. onRightText validates these fields, creates or modifies the plan, and
 * closes the screen only on status 0; any other finish asks for confirmation first.
 */
package com.branotro.deliver.ui.activity.manage.plan;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.plan.viewmodel.DeliverPlanEditViewModel;
import com.branotro.deliver.ui.adapter.manager.DeliverPlanAdapter;
import com.branotro.deliver.ui.adapter.manager.ManagerTimeEntity;
import com.branotro.deliver.ui.bean.DeliverSolutionBean;
import com.branotro.deliver.ui.bean.MultipleTimeBean;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.DeliverTimeUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.FormItemFactory;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeliverPlanEditActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private androidx.appcompat.app.AppCompatActivity context = this;
    /**
     * Both views are package-private and are assigned by the subclass from the layout before
     * initViews runs.
     */
    TitleRightBar titleBar;
    KpRecyclerView recyclerView;
    private List<TeamListBean> teamList = new ArrayList<>();
    /**
     * The hours are fixed-width, zero-padded strings, so comparing "HH:mm" strings in pickTime
     * matches time order, for example "09:30" < "10:00". The list runs up to "24".
     */
    private String[] hourOptions = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
    private String[] minuteOptions = {"00", "30"};
    private DeliverPlanAdapter planAdapter;
    private List<String> hourList;
    private List<String> minuteList;
    /**
     * These are set from Intent extras by the subclass, and a planId of 0 means a new plan.
     */
    int planId;
    String titleName;
    private DeliverPlanEditViewModel viewModel;
    private DeliverSolutionBean solution;
    /**
     * This holds the row last clicked in onItemChildClick, and onTeamSelected writes the chosen
     * team name into that row.
     */
    private int clickedPosition;
    /**
     * This is the time-slot list of form row 5. addTimeSlot appends through the adapter's row 5,
     * so both must refer to the same list for new slots to reach buildTimeParams on save.
     */
    private List<MultipleTimeBean> timeBeans;
    /**
     * This becomes true only after a successful save, and until then finish() shows a confirmation
     * dialog.
     */
    private boolean canFinish = false;

    private void observeTeams() {
        viewModel.getTeams().observe(this, this::onTeamsLoaded);
    }

    /**
     * This bypasses the overridden finish() and its confirmation check, and is used as the confirm
     * callback.
     */
    private void superFinish() {
        super.finish();
    }

    /**
     * Opens a time picker for one slot. A type of 0 sets the start time and a type of 1 sets the
     * end time of the slot at the given position.
     */
    private void pickTime(List<MultipleTimeBean> timeBeans, BaseQuickAdapter adapter, final int type, final int position) {
        DialogHelper.showTimePickerDialog(hourList, minuteList, "", this, (hour, minute) -> {
            String time = hour + ":" + minute;
            // If the slot list has been emptied, the picked value is discarded.
            if (timeBeans.size() == 0) return;
            MultipleTimeBean multipleTimeBean = timeBeans.get(position);
            switch (type) {
                case 0:
                    if (!TextUtils.isEmpty(multipleTimeBean.getEndTime())) {
                        // A start time is accepted only if it is strictly before the end time. For
                        // example, "10:00" against an end of "09:30" compares >= 0 and is
                        // rejected, and an equal time is rejected too.
                        if (time.compareToIgnoreCase(multipleTimeBean.getEndTime()) >= 0) {
                            ToastUtils.showShortToast("开始时间要小于结束时间");
                            return;
                        }
                    }
                    multipleTimeBean.setStartTime(time);
                    break;
                case 1:
                    if (!TextUtils.isEmpty(multipleTimeBean.getStartTime())) {
                        // An end time must be strictly after the start time.
                        if (time.compareToIgnoreCase(multipleTimeBean.getStartTime()) <= 0) {
                            ToastUtils.showShortToast("开始时间要大于结束时间");
                            return;
                        }
                    }
                    multipleTimeBean.setEndTime(time);
                    break;
            }
            // This row is redrawn only when the picked value was accepted.
            adapter.notifyItemChanged(position);
        });
    }

    private void onTimeItemChildClick(List<MultipleTimeBean> list, BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                pickTime(list, adapter, 0, position);
                break;
            case R.id.tv_end_time:
                pickTime(list, adapter, 1, position);
                break;
            case R.id.tv_delete:
                list.remove(position);
                adapter.notifyItemRemoved(position);
                // The rows after the removed one are rebound so their positions stay current in
                // click callbacks. For example, deleting position 1 of 3 rebinds range (1, 1).
                // Deleting the last row needs no rebind.
                if (position != list.size()) {
                    adapter.notifyItemRangeChanged(position, list.size() - position);
                }
                break;
        }
    }

    private void initViewModel() {
        // The factory builds the view model, which the provider keeps across configuration
        // changes.
        viewModel = ViewModelProviders.of(this, new DeliverPlanEditViewModel.Factory())
                .get(DeliverPlanEditViewModel.class);
    }

    private void initTitleBar() {
        titleBar.setOnTitleRightClickListener(this);
        if (!TextUtils.isEmpty(titleName)) {
            titleBar.setTitle(titleName);
            // When the title is the view-plan string, the recycler view is told to intercept
            // events. The adapter gets the same flag in setupAdapter.
            if (TextUtils.equals(getString(R.string.title_view_plan), titleName)) {
                recyclerView.interceptEvent(true);
            }
        }
    }

    private void initTimeOptions() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        Collections.addAll(hourList, hourOptions);
        Collections.addAll(minuteList, minuteOptions);
    }

    /**
     * The order matters: initTitleBar needs titleName, and the view model must exist before
     * observeTeams and loadSolution use it.
     */
    void initViews() {
        initTitleBar();
        initTimeOptions();
        initViewModel();
        observeTeams();
        loadSolution();
    }

    private void loadSolution() {
        // A nonzero id loads the existing plan, and the adapter is built only once that plan
        // arrives.
        if (planId != 0) {
            showLoading();
            viewModel.getPlan(planId).observe(this, this::onSolutionLoaded);
        } else {
            solution = new DeliverSolutionBean();
            setupAdapter();
        }
    }

    private void setupAdapter() {
        // 数据成型
        List<ManagerTimeEntity> list = FormItemFactory.buildSolutionItems(solution);
        planAdapter = new DeliverPlanAdapter(list, TextUtils.equals(getString(R.string.title_view_plan), titleName));
        // Index 5 is the time-slot row. Together with row 2 for the team and row 6 for adding a
        // slot, this depends on the row order produced by FormItemFactory.
        timeBeans = list.get(5).getTimes();
        recyclerView.setAdapter(planAdapter);
        planAdapter.setOnItemChildClickListener(this);
        // The edit callbacks write straight into solution, which onRightText reads on save.
        planAdapter.setNameChangeListener(this::onSolNameChanged);
        planAdapter.setValueChangeListener(this::onServiceDaysChanged);
        planAdapter.setItemChildClickListener(this::onTimeItemChildClick);
    }

    private void onSolNameChanged(String name) {
        solution.setSolName(name);
    }

    private void onServiceDaysChanged(String days) {
        // The value must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        solution.setServiceDays(Integer.parseInt(days));
    }

    /**
     * 选择配送队伍
     */
    private void pickTeam() {
        // teamList stays empty until onTeamsLoaded receives a non-empty list.
        if (teamList == null || teamList.size() == 0) {
            ToastUtils.showShortToast("请先添加配送队");
            return;
        }
        List<String> teamNames = new ArrayList<>();
        for (TeamListBean bean : teamList) {
            teamNames.add(bean.getTeamName());
        }
        // The selected index refers to teamList, since teamNames was built in the same order.
        DialogHelper.showSingleWheelDialog(teamNames, "", context, this::onTeamSelected);
    }

    private void addTimeSlot() {
        // This appends an empty slot to row 5's list and redraws row 5 so the new slot appears.
        planAdapter.getData().get(5).getTimes().add(new MultipleTimeBean());
        planAdapter.notifyItemChanged(5);
    }

    @Override
    public void finish() {
        if (canFinish) {
            super.finish();
        } else {
            // Confirming the dialog calls superFinish, which closes the screen without saving.
            DialogHelper.showConfirmDialog(this, this::superFinish);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        // The switch is on the row position, not the view id: row 6 is the add-slot row and row 2
        // is the team row.
        switch (position) {
            case 6:
                addTimeSlot();
                break;
            case 2:
                pickTeam();
                break;
        }
    }

    @Override
    public void onRightText(View view) {
        // solution is null until a plan has loaded or a new one has been created, and in that case
        // the click is ignored.
        if (solution == null || !ClickUtils.canClick()) {
            return;
        }
        String name = solution.getSolName();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请填写方案名称");
            return;
        }
        if (TextUtils.isEmpty(solution.getTeamName())) {
            ToastUtils.showShortToast("请选择队伍名称");
            return;
        }
        String days = solution.getServiceDays();
        if (TextUtils.isEmpty(days)) {
            ToastUtils.showShortToast("请填写签约有效天数");
            return;
        }
        // An empty result means the slots are incomplete. Otherwise element 0 is sent as
        // deliverFee and element 1 as deliverTimeRange.
        List<String> list = DeliverTimeUtils.buildTimeParams(timeBeans);
        if (list.size() == 0) {
            ToastUtils.showShortToast("请完善配送信息");
            return;
        }
        String deliverFee = list.get(0);
        String deliverTimeRange = list.get(1);
        showLoading();
        // A planId of 0 creates a new plan, while any other value modifies that plan.
        if (planId == 0) {// 新增
            viewModel.createPlan(name, solution.getTeamId(), solution.getBizZoneId(), deliverFee, deliverTimeRange, Integer.parseInt(days))
                    .observe(this, this::onSaveResult);
        } else {// 修改
            viewModel.modifyPlan(planId, name, solution.getTeamId(), solution.getBizZoneId(), deliverFee, deliverTimeRange, Integer.parseInt(days))
                    .observe(this, this::onSaveResult);
        }
    }

    private void onSaveResult(Integer status) {
        hideLoading();
        // A null or nonzero status only hides the loading indicator and leaves the form open for
        // another try.
        if (status != null && status == 0) {
            // canFinish is set first, so the following finish() closes the screen without asking
            // for confirmation.
            canFinish = true;
            finish();
        }
    }

    /**
     * 解决方案加载结果
     */
    private void onSolutionLoaded(DeliverSolutionBean data) {
        hideLoading();
        // If the load returns null, no adapter is attached and the form stays empty.
        if (data != null) {
            solution = data;
            setupAdapter();
        }
    }

    /**
     * 队伍信息加载结果
     */
    private void onTeamsLoaded(List<TeamListBean> list) {
        // A null or empty team list keeps the previous list, so pickTeam shows its "add a team
        // first" toast.
        if (list != null && list.size() > 0) {
            teamList = list;
        }
    }

    /**
     * 队伍选择结果
     */
    private void onTeamSelected(int index) {
        TeamListBean bean = teamList.get(index);
        solution.setTeamId(bean.getTeamId());
        solution.setTeamName(bean.getTeamName());
        solution.setBizZoneId(bean.getBizZoneId());
        // The clicked row's hint text shows the chosen team, and the row is redrawn to display it.
        planAdapter.getData().get(clickedPosition).getHintContent().setContent(bean.getTeamName());
        planAdapter.notifyItemChanged(clickedPosition);
    }

}
