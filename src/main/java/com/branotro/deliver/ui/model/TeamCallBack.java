/*
 * Loads the delivery team list through TeamModel and hands a non-null result to a
 * TeamListListener. One getTeamList variant shows a loading dialog. In silent mode it instead
 * reacts to failure by showing a no-team dialog whose retry button calls getTeamList again with
 * the same arguments. The other variant shows no UI at all and only reports a successful result.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

import java.util.List;

public final class TeamCallBack {

    /**
     * With isShowDialog true, a loading dialog covers the request; on empty data or error it is
     * only dismissed. With false, there is no loading dialog, and failure shows the retry dialog
     * instead.
     */
    public static void getTeamList(final Activity activity, final boolean isShowDialog, final TeamListListener listener) {

        if (isShowDialog) {
            LoadDialogControl.getInstance().showLoadDialog(activity, "正在获取配送队列表，请稍后...");
        }
        TeamModel.getTeamList(new OnHttpCallback<List<TeamListBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<TeamListBean>> response) {
                // Dismissed even in silent mode, when no loading dialog was shown.
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null) {
                    if (response.data != null) {
                        if (listener != null) {
                            listener.onSuccess(response.data);
                        }
                        return;
                    }
                }
                // 数据为空的情况
                if (!isShowDialog) {
                    showNoTeamDialog(activity, isShowDialog, listener);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<TeamListBean>> response) {
                if (isShowDialog) {
                    LoadDialogControl.getInstance().dismissDialog();
                } else {
                    // The error path skips the retry dialog when the Activity is finishing; the
                    // empty-data path does not check this.
                    if (!activity.isFinishing()) {
                        showNoTeamDialog(activity, isShowDialog, listener);
                    }
                }
                return false;
            }
        });
    }

    private static void showNoTeamDialog(Activity activity, boolean isShowDialog, TeamListListener listener) {
        // The first button does nothing. The second retries, and a retry that fails again can show
        // this dialog again.
        UseDialogControl.getInstance().showTeamDialog(activity, new OnBtnClick() {
            @Override
            public void onBtnClick() {
            }
        }, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                // 重新获取配送队列表
                getTeamList(activity, isShowDialog, listener);
            }
        });
    }

    /**
     * Calls the listener only for code 0 with non-null data. Every other outcome, including
     * errors, is ignored with no UI.
     */
    public static void getTeamList(final TeamListListener listener) {
        TeamModel.getTeamList(new OnHttpCallback<List<TeamListBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<TeamListBean>> response) {
                if (response != null && response.code == 0) {
                    if (response.data != null) {
                        if (listener != null) {
                            listener.onSuccess(response.data);
                        }
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<TeamListBean>> response) {
                return false;
            }
        });
    }

    public interface TeamListListener {
        void onSuccess(List<TeamListBean> list);
    }
}
