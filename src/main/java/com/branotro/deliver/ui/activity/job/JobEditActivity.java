/*
 * Form for creating or editing a job adjustment. initData prepares the money field and, when a
 * JobBean is present, fills every bar from it. Taps in onClick open pickers or a user search, and
 * onOkBtnClick and onUserPicked write the choices back into the bars and into teamId, userId and
 * adjustType. The chosen adjustment item also sets the money field's allowed sign and maximum.
 * Saving runs validateInput, builds a JobAddParams from the bars and fields, and on success
 * finishes with a refresh extra that the list screen reacts to.
 */
package com.branotro.deliver.ui.activity.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.JobAddParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.JobBean;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.model.JobModel;
import com.branotro.deliver.ui.model.TeamCallBack;
import com.branotro.deliver.ui.view.KpTextWatcher;
import com.branotro.deliver.ui.view.LimitDecimalEditNewText;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JobEditActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {

    OptionBar teamBar;
    OptionBar dateBar;
    OptionBar nameBar;
    OptionBar userNameBar;
    OptionBar userMobileBar;
    OptionBar adjustTypeBar;
    LimitDecimalEditNewText moneyEdit;
    EditText reasonEdit;
    TextView wordCountText;

    /**
     * When non-null, the form starts prefilled from this record.
     */
    JobBean job;
    String jobCode;
    /**
     * Sent as the params id only when non-null. initData copies it from job only when jobCode is
     * empty.
     */
    Integer  jobId;

    // 选择
    private SingleWheelPicker dateDialog;// 日期
    /**
     * Built once on first use and reused afterwards, like the date picker.
     */
    private SingleWheelPicker projectDialog;// 项目
    private List<String> projectList;//项目类型

    /**
     * Null until a team is picked or copied from job. While null, both the user search and saving
     * are blocked.
     */
    private Integer teamId; // 队id
    /**
     * Replaced by each team fetch and read by onOkBtnClick to turn a picked name back into an id.
     */
    private List<TeamListBean> teamList;
    private Integer userId;//人员id
    /**
     * Code sent as adjustType. It starts as award, which matches the default non-negative money
     * range set in initData.
     */
    private String adjustType = "award";

    /**
     * The generic money setup runs first, so a new form gets the 0 to 10000 non-negative limit.
     * The signed input type lets the minus sign through for the ranges that need it. In edit mode
     * the limits are then overridden from the job's adjust type description, using the same three
     * ranges as onOkBtnClick.
     */
    @SuppressLint("StringFormatMatches")
    void initData(){
        KeyboardUtils.hideSoftInput(this);
        teamList = new ArrayList<>();
        projectList = new ArrayList<>();
        projectList = Arrays.asList(getResources().getStringArray(R.array.job_arr));
        moneyEdit.setHint("必填,可填数字0~10000");
        moneyEdit.setMaxValue(10000.00);
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Refreshes the character counter after every edit of the reason text.
        reasonEdit.addTextChangedListener(new KpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                wordCountText.setText(getString(R.string.word_count_bill, s.length()));
            }
        });
        if (job != null) {
            if (TextUtils.isEmpty(jobCode)) {
                jobId = job.getId();
            }

            teamBar.setSubText(job.getTeamName());
            teamId = job.getTeamId();

            dateBar.setSubText(job.getSalaryDate());

            nameBar.setSubText(job.getName());
            String adjustTypeDesc = job.getAdjustTypeDesc();
            if (TextUtils.equals(adjustTypeDesc, "处罚")){
                moneyEdit.setHint("必填,可填数字-1500~0");
                moneyEdit.setMaxValue(0.00);
                moneyEdit.setNonNegativeOnly(false);
            } else if (TextUtils.equals(adjustTypeDesc,"其他")){
                moneyEdit.setHint("必填,可填数字-1500~10000");
                moneyEdit.setMaxValue(10000.00);
                moneyEdit.setNonNegativeOnly(false);
            } else {
                moneyEdit.setHint("必填,可填数字0~10000");
                moneyEdit.setMaxValue(10000.00);
                moneyEdit.setNonNegativeOnly(true);
            }
            userNameBar.setSubText(job.getUserName());
            userId = job.getUserId();

            userMobileBar.setSubText(job.getUserMobile());

            adjustTypeBar.setSubText(adjustTypeDesc);

            moneyEdit.setNumberText(job.getMoney());

            adjustType = job.getAdjustType();
            reasonEdit.setText(job.getAdjustReason());
            // Sets the counter directly from the stored reason so a prefilled form shows the right
            // count at once.
            wordCountText.setText(getString(R.string.word_count_bill, job.getAdjustReason().length()));

        }

    }

    /**
     * 加载队列表
     */
    private void loadTeams() {
        // Fetches teams asynchronously. The picker opens only from onTeamsLoaded, so every tap on
        // the team bar fetches again.
        TeamCallBack.getTeamList(this, false, this::onTeamsLoaded);
    }

    /**
     * 队列表加载完成
     */
    private void onTeamsLoaded(List teamLists) {
        this.teamList = teamLists;
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            TeamListBean team = teamList.get(i);
            teams.add(team.getTeamName());
        }
        if (teams.size() == 0) {
            ToastUtils.showShortToast("暂无配送队");
            return;
        }
        showTeamPicker(teams);
    }

    /**
     * 显示日期选择
     */
    private void showDatePicker(List<String> dates) {
        // The dialog is built with the list from the first call, and later calls reuse it. The
        // date options are therefore those computed on the first tap.
        if (null == dateDialog) {
            dateDialog = new SingleWheelPicker(this, dates, "date");
        }
        dateDialog.setOnBtnsClickListener(this);
        dateDialog.show();
    }
    /**
     * 显示项目选择
     */
    private void showProjectPicker(List<String> projects) {
        if (null == projectDialog) {
            projectDialog = new SingleWheelPicker(this, projects, "project");
        }
        projectDialog.setOnBtnsClickListener(this);
        projectDialog.show();
    }

    /**
     * Unlike the date and project pickers, a new dialog is built each time, so it always shows the
     * team names just loaded.
     */
    private void showTeamPicker(List<String> teams) {
        BaseWheelPickerDialog teamDialog;
        teamDialog = new SingleWheelPicker(this, teams, "team");
        teamDialog.setOnBtnsClickListener(this);
        teamDialog.show();
    }

    /**
     * On success, shows a toast and finishes with a result carrying refresh=refresh.
     * JobListActivity.handleRefreshIntent only checks that this extra is non-empty.
     */
    public void saveJob(JobAddParams params) {
        JobModel model = new JobModel(this);
        model.jobSava(params, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("保存成功");
                IntentBuilder builder = IntentBuilder.from(JobEditActivity.this);
                builder.putString("refresh","refresh");
                builder.finishWithResult();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.op_team:
                loadTeams();
                break;
            case R.id.op_time:
               // Offers today and the two previous days, newest first: offsets 0, -1 and -2.
               List<String> dates = new ArrayList<>();
               String todayDate = DateUtils.getToday();
               String yesterdayDate = DateUtils.getDateByOffset(-1);
               String yesBeforeDate = DateUtils.getDateByOffset(-2);
               dates.add(todayDate);
               dates.add(yesterdayDate);
               dates.add(yesBeforeDate);
               showDatePicker(dates);
                break;
            case R.id.op_name:
                // The user search is scoped to a team, so it cannot open before teamId is known.
                // The break leaves the switch without starting it.
                if (teamId == null) {
                    ToastUtils.showShortToast("请先选择配送队");
                    break;
                }
                // Request code 11002. onUserPicked reads the userBean extra that
                // UserSearchActivity puts in its result.
                SearchMerchantActivity_.intent(this).setTeamId(teamId).startForResult(11002);
                break;
            case R.id.op_project:
                showProjectPicker(projectList);
                break;
            case R.id.text_save_draft:
                // validateInput shows its own toast for the first failing field, so nothing is
                // sent unless every check passes.
                if (!validateInput()) {
                    return;
                }
                String teamName = teamBar.getSubText();
                String salaryDate = dateBar.getSubText();
                String userRealName = nameBar.getSubText();
                String userName = userNameBar.getSubText();
                String userMobile = userMobileBar.getSubText();
                String reason = reasonEdit.getText().toString().trim();
                // getNumberText turns the field text into the Integer sent as money.
                Integer money = moneyEdit.getNumberText();

                JobAddParams params = new JobAddParams();
                params.setTeamId(teamId);
                params.setTeamName(teamName);
                params.setAdjustReason(reason);
                params.setAdjustType(adjustType);
                params.setMoney(money);
                params.setSalaryDate(salaryDate);
                params.setUserId(userId);
                params.setName(userRealName);
                params.setUserName(userName);
                params.setUserMobile(userMobile);

                // The id is added only when jobId is known; otherwise the params carry none.
                if (jobId != null) {
                    params.setId(jobId);
                }

                saveJob(params);
                break;
        }
    }

    /**
     * Takes the UserBean parcelled under userBean, fills the name, user name and mobile bars, and
     * stores its id as userId. A null intent or a missing extra leaves the form untouched.
     */
    void onUserPicked(Intent data) {
        if (data != null) {
            UserBean user = data.getParcelableExtra("userBean");
            if (user != null) {
                nameBar.setSubText(user.getName());
                userNameBar.setSubText(user.getUserName());
                userMobileBar.setSubText(user.getMobile());
                userId = user.getId();
            }
        }
    }

    /**
     * Routes the first wheel value by the tag given when the picker was built: team, date or
     * project. Every path returns true, so the dialog closes after each confirm.
     */
    @Override
    public boolean onOkBtnClick(final BaseWheelPickerDialog dialog, String[] text) {
        boolean dismiss = true;
        if (dialog instanceof SingleWheelPicker) {
            final String selectedText = text[0];
            final String tag = dialog.getTag();

            // 所属配送队
            if (TextUtils.equals(tag, "team")) {
                teamBar.setSubText(selectedText);
                // Maps the picked name to the first team with that name. If no team matches,
                // teamId keeps its previous value.
                for (int i = 0; i < teamList.size(); i++) {
                    TeamListBean teamBean = teamList.get(i);
                    String teamName = teamBean.getTeamName();
                    if (TextUtils.equals(selectedText, teamName)) {
                        teamId = teamBean.getTeamId();
                        break;
                    }
                }
            } else if (TextUtils.equals(tag, "date")) {//日期
                dateBar.setSubText(selectedText);
            } else if (TextUtils.equals(tag, "project")){ // 项目
                // Money is cleared only when the item actually changes, because the old amount may
                // lie outside the new range. For example, 500 entered under an award item would
                // exceed the punishment item's maximum of 0.
                if (!TextUtils.equals(selectedText, adjustTypeBar.getSubText())) {
                    moneyEdit.setText("");
                }
                adjustTypeBar.setSubText(selectedText);
                // Punishment allows negatives with a maximum of 0. Other allows negatives with a
                // maximum of 10000. Every remaining item is non-negative with a maximum of 10000.
                if (TextUtils.equals(selectedText, "处罚")) {
                    moneyEdit.setHint("必填,可填数字-1500~0");
                    moneyEdit.setMaxValue(0.00);
                    adjustType = "punish";
                    moneyEdit.setNonNegativeOnly(false);
                } else if (TextUtils.equals(selectedText, "其他")) {
                    moneyEdit.setHint("必填,可填数字-1500~10000");
                    moneyEdit.setMaxValue(10000.00);
                    moneyEdit.setNonNegativeOnly(false);
                    adjustType = "other";
                } else {
                    moneyEdit.setHint("必填,可填数字0~10000");
                    moneyEdit.setMaxValue(10000.00);
                    moneyEdit.setNonNegativeOnly(true);
                    // Within the non-negative branch, the code is set per label. A label not
                    // listed here keeps the previous adjustType.
                    if (TextUtils.equals(selectedText, "奖励")) {
                        adjustType = "award";
                    } else if (TextUtils.equals(selectedText, "业务服务费补贴")) {
                        adjustType = "wageSubsidy";
                    } else if (TextUtils.equals(selectedText, "封校补贴")) {
                        adjustType = "schoolCloseSubsidy";
                    }
                }
            }
        }
        return dismiss;
    }

    /**
     * Checks team, date, user, money and reason in that order, and stops at the first failure
     * after showing its toast.
     */
    @SuppressLint("DefaultLocale")
    private boolean validateInput() {
        if (teamId == null) {
            ToastUtils.showShortToast("请选择配送队");
            return false;
        }

        String salaryDate = dateBar.getSubText();
        // A date bar that still shows only the fixed prompt text counts as unselected.
        if (TextUtils.isEmpty(salaryDate) || TextUtils.equals(salaryDate, "必选，可选当日和昨日的日期")) {
            ToastUtils.showShortToast("请选择发生日期");
            return false;
        }

        if (userId == null) {
            ToastUtils.showShortToast("请选择姓名");
            return false;
        }

        String moneyStr = moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(moneyStr)) {
            ToastUtils.showShortToast("请填写异动金额");
            return false;
        }

        // A lone minus sign or -0. can be typed into the signed field but is not a complete
        // number, so it is rejected here.
        if (TextUtils.equals(moneyStr, "-") || TextUtils.equals(moneyStr, "-0.")) {
            ToastUtils.showShortToast("异动金额格式不对，请重新输入");
            return false;
        }

        String adjustReason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(adjustReason)) {
            ToastUtils.showShortToast("请填写异动原因2-100字");
            return false;
        }

        // The trimmed reason needs at least 2 characters, so a single character surrounded by
        // spaces fails.
        if (adjustReason.length() < 2){
            ToastUtils.showShortToast("请填写异动原因2-100字");
            return false;
        }


        return true;
    }

    /**
     * The picker's clear and search buttons get no handling on this screen.
     */
    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] text) {

    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }
}
