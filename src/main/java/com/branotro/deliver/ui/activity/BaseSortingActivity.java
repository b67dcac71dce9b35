/*
 * Shows the session's sorting point and lets the user pick a new one from the current team's
 * address list. onSortingPointClick loads the list into sortingPoints and opens a single-column
 * picker of address strings. onOkBtnClick maps the chosen string back to its bean and saves that
 * bean to UserSession.
 */
package com.branotro.deliver.ui.activity;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.ui.model.DeliverPlanModel;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置当前团队的分拣点, 保存为会话中的团队地址
 */
public class BaseSortingActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {

    TitleRightBar titleBar;
    OptionBar sortingPointBar;

    /**
     * Replaced on each load and read by onOkBtnClick to turn the picked text back into a bean.
     */
    private List<CreateReceivingBean> sortingPoints = new ArrayList<>();

    void initViews() {
        titleBar.hideRightTextView();
        CreateReceivingBean current = UserSession.getTeamAddress();
        sortingPointBar.setSubText(current != null ? current.getAddress() : "请选择");
    }

    void onSortingPointClick() {
        showLoading();
        DeliverPlanModel.getTeamAddressList(UserSession.getTeamId(), new OnHttpCallback<List<CreateReceivingBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<CreateReceivingBean>> response) {
                hideLoading();
                // Null data is treated as an empty list, which only shows a toast.
                sortingPoints = response.data != null ? response.data : new ArrayList<CreateReceivingBean>();
                if (sortingPoints.isEmpty()) {
                    ToastUtils.showShortToast("暂无可选的分拣点");
                    return;
                }
                List<String> names = new ArrayList<>();
                for (CreateReceivingBean point : sortingPoints) {
                    names.add(point.getAddress());
                }
                SingleWheelPicker picker = new SingleWheelPicker(BaseSortingActivity.this, names, "sorting");
                picker.setOnBtnsClickListener(BaseSortingActivity.this);
                picker.show();
            }

            @Override
            public boolean onError(BaseDataResponse<List<CreateReceivingBean>> response) {
                hideLoading();
                return false;
            }
        });
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] selectedItems) {
        // The match is by address text, so with duplicate addresses the first one in the list is
        // saved. If nothing matches, nothing is saved.
        String name = selectedItems != null && selectedItems.length > 0 ? selectedItems[0] : null;
        for (CreateReceivingBean point : sortingPoints) {
            if (TextUtils.equals(name, point.getAddress())) {
                UserSession.setTeamAddress(point);
                sortingPointBar.setSubText(point.getAddress());
                ToastUtils.showShortToast("分拣点已设置");
                break;
            }
        }
        // Returns true whether or not a point matched.
        return true;
    }

    /**
     * The clear and search buttons do nothing on this page.
     */
    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] selectedItems) {
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {
    }
}
