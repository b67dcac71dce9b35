/*
 * Shows the jobs of one status in a pull-to-refresh list and lets each row be copied, viewed,
 * edited, discarded or submitted. loadData and loadMore both go through loadJobs. A refresh
 * replaces the list with the server's page, and loading more appends to it. Discarding and
 * submitting first ask for confirmation in a dialog, then call JobModel, and on success schedule a
 * refresh so the list shows the new state. jobStatus comes from fragment arguments read by the
 * subclass before creation, and it is used for the adapter and for every list request.
 */
package com.branotro.deliver.ui.fragment.job;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.job.AddJobActivity_;
import com.branotro.deliver.ui.activity.job.JobDetailsActivity_;
import com.branotro.deliver.ui.activity.job.JobListActivity;
import com.branotro.deliver.ui.adapter.job.JobAdapter;
import com.branotro.deliver.ui.bean.JobBean;
import com.branotro.deliver.ui.model.JobModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.PermissionUtils2;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JobListFragment extends PagedListFragment<JobBean> {

    /**
     * Created in initJobList; loadJobs, submitJob and cancelJob all use it, so none of them may
     * run before that call.
     */
    private JobModel jobModel;
    /**
     * Package-private so the argument-reading subclass can set it; it stays null when no status
     * argument was given.
     */
    String jobStatus;

    /**
     * Blocks the screen with a loading dialog while the request runs, and each callback dismisses
     * it.
     */
    private void submitJob(Integer jobId) {
        LoadDialogControl.getInstance().showLoadDialog(context, "请稍后...");
        jobModel.jobSubmit(jobId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // After success the dialog is closed and a delayed refresh reloads the list so the
                // submitted job shows its new state.
                ToastUtils.showShortToast("提交成功");
                LoadDialogControl.getInstance().dismissDialog();
                refreshJobs();
            }
        });
    }

    /**
     * Unlike submitJob, no loading dialog is shown. On success it reloads the list and asks the
     * host to reload its job count, which requires the host activity to be a JobListActivity; any
     * other host makes the cast throw ClassCastException.
     */
    private void cancelJob(Integer jobId) {
        jobModel.jobCancel(jobId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("废弃成功");
                refreshJobs();
                //更新数量
                ((JobListActivity) getActivity()).loadJobCount();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    /**
     * Enables pulling at both ends and wires child clicks on rows, choosing the action by the
     * clicked child's view id. The adapter gets the current jobStatus and starts with an empty
     * list.
     */
    @Override
    public BaseQuickAdapter<JobBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is captured as final so the dialog callbacks, which run later, can still
                // use it.
                final JobBean jobBean = (JobBean) adapter.getItem(position);
                final Integer id = jobBean.getId();
                switch (view.getId()) {
                    // Copy and edit both open AddJobActivity with the same bean and request code
                    // 1007; copy also passes the literal text status.
                    case R.id.lin_bill_copy:
                        //订单复制
                        AddJobActivity_.intent(activity).setJobBean(jobBean).setStatus("status").startForResult(1007);
                        break;
                    case R.id.lin_bill_details:
                        //明细
                        JobDetailsActivity_.intent(activity).setId(jobBean.getId()).setType(jobStatus).start();
                        break;
                    case R.id.lin_bill_edit:
                        //修改
                        AddJobActivity_.intent(activity).setJobBean(jobBean).startForResult(1007);
                        break;
                    case R.id.lin_bill_invalid:
                        //废弃
                        UseDialogControl.getInstance().showBillAbandonDialog(context, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {

                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                cancelJob(id);
                            }
                        });
                        break;
                    case R.id.lin_bill_submit:
                        // Submitting needs the SalaryAdjustApply permission; without it a toast is
                        // shown and the handler returns before any dialog opens.
                        boolean hasAnyPermission = PermissionUtils2.hasAnyPermission("SalaryAdjustApply");
                        if (!hasAnyPermission) {
                            ToastUtils.showShortToast("无提交权限，请联系配送队管理人员");
                            return;
                        }
                        UseDialogControl.getInstance().showJobSureDialog(context, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {

                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                submitJob(id);
                            }
                        });
                        break;
                }
            }
        });
        // jobStatus is read here, so it must already be set whenever the adapter is created.
        return new JobAdapter(jobStatus, new ArrayList<JobBean>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        // A refresh passes true so the page replaces the list; loadMore below passes false so the
        // page is appended.
        loadJobs(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        loadJobs(page, pageSize, false);
    }

    /**
     * Must run once the views are bound: it sets the empty hint and creates jobModel, and only
     * then schedules the first refresh, so the load that refresh starts finds jobModel ready.
     */
    void initJobList() {
        emptyView.setEmptyViewHint(R.string.pull_to_refresh_empty_common_hint1);
        jobModel = new JobModel(this);
        //刷新列表
        setRefreshingDelayed(true, 500L);
    }

    /**
     * Same delayed refresh used after a successful submit or discard.
     */
    public void refreshJobs() {
        setRefreshingDelayed(true, 500);
    }

    /**
     * replace picks the success path: true hands the response to replacePage, false to appendPage.
     * On error only completeRefresh runs, which stops the pull indicator.
     */
    private void loadJobs(int page, int pageSize, final boolean replace) {
        jobModel.jobList(jobStatus, page, pageSize, new OnHttpCallback<List<JobBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<JobBean>> response) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<JobBean>> response) {
                if (replace) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }
        });

    }
}
