/*
 * Lets a user pick a delivery team, then a shop within it, and shows a QR code for the shop's
 * unpaid amount. Picking a team goes through loadTeamList, onTeamListLoaded, showTeamPicker and
 * onOkBtnClick, which stores teamId. The shop bar refuses to open until teamId is set; it then
 * starts the store search for a result, and handleShopResult loads the code. Changing to a
 * different team clears the shop, amount and QR image.
 */
package com.branotro.deliver.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.order.SearchBizZoneStoreActivity_;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.TeamCallBack;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.MoneyUtils;
import com.branotro.deliver.utils.QrCodeUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类名称：ShopUnpayQrActivity
 * 类描述：扫码付（商户付款）
 */
public class ShopUnpayQrActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {
    LinearLayout qrLayout;
    TextView amountText;
    ImageView qrImageView;
    OptionBar teamOptionBar, shopOptionBar;

    private String selectedTeamName;

    /**
     * Null until a shop is returned, and set back to null when the team changes.
     */
    private Integer shopId;
    private Integer teamId;

    private List<TeamListBean> teamList;
    /**
     * Created on the first load only; later loads reuse it and just reattach this activity as
     * listener.
     */
    private SingleWheelPicker teamPicker;

    /**
     * Gives teamList an empty starting value so onOkBtnClick can loop over it before any load.
     */
    void initTeamList() {
        teamList = new ArrayList<>();
    }

    private void onTeamListLoaded(List<TeamListBean> list) {
        teamList = list;
        List<String> teamNames = new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            TeamListBean team = teamList.get(i);
            teamNames.add(team.getTeamName());
        }
        // An empty team list only shows a toast and opens no picker.
        if (teamNames.size() == 0) {
            ToastUtils.showShortToast("暂无配送队");
            return;
        }

        showTeamPicker(teamNames);
    }

    private void showTeamPicker(List<String> teamNames) {
        if (teamPicker == null) {
            teamPicker = new SingleWheelPicker(this, teamNames, "team");
        }
        teamPicker.setOnBtnsClickListener(this);
        teamPicker.show();
    }

    void handleShopResult(Intent data) {
        if (data == null) return;
        String shopName = data.getStringExtra("SHOP_NAME");
        // Missing extras fall back to 0, so shopId and money are 0 rather than null.
        this.shopId = data.getIntExtra("SHOP_ID", 0);
        Integer money = data.getIntExtra("SHOP_MONEY", 0);
        shopOptionBar.setSubText(shopName);
        amountText.setText(String.format("%s元", MoneyUtils.fenToYuanString(money)));
        if (shopId != null) {
            loadShopQrCode(shopId, money);
        }
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ob_deliver:
                loadTeamList();
                break;
            case R.id.op_shop_name:
                // The store search is given teamId, so a team must be picked first; the result
                // comes back with request code 11112.
                if (teamId == null) {
                    ToastUtils.showShortToast("请先选择配送队");
                    return;
                }
                SearchBizZoneStoreActivity_.intent(this).setTeamId(teamId).startForResult(11112);
                break;
        }
    }

    private void loadTeamList() {
        TeamCallBack.getTeamList(this, false, this::onTeamListLoaded);
    }

    private void loadShopQrCode(Integer shopId, Integer money) {
        // The loading dialog is dismissed on both error and success.
        LoadDialogControl.getInstance().showLoadDialog(this, "数据请求中...");
        CommonModel.getShopUnpayQrCode(teamId, shopId, money, new OnHttpCallback<Map<String, String>>() {
            @Override
            public boolean onError(BaseDataResponse<Map<String, String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Map<String, String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                Map<String, String> map = response.data;
                // No data or an empty qrCode leaves the QR layout as it was.
                if (map == null) return;
                String code = map.get("qrCode");
                if (!TextUtils.isEmpty(code)) {
                    qrLayout.setVisibility(View.VISIBLE);
                    // The returned string is encoded into a 240 by 240 bitmap and loaded into the
                    // image view.
                    Bitmap bitmap = QrCodeUtils.createQrCode(code, 240, 240, null);
                    GlideUtils.loadBitmapImage(ShopUnpayQrActivity.this, bitmap, qrImageView);
                }
            }
        });
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] array) {
        // Only the picker tagged "team" is handled; both paths return true.
        if (dialog instanceof SingleWheelPicker && dialog.getTag().equals("team")) {
            String selectedTeamName = array[0];
            teamOptionBar.setSubText(selectedTeamName);
            // Matching is by name. With duplicate names the first match wins, and with no match
            // teamId keeps its previous value.
            for (int j = 0; j < teamList.size(); j++) {
                TeamListBean teamListBean = teamList.get(j);
                if (TextUtils.equals(selectedTeamName, teamListBean.getTeamName())) {
                    teamId = teamListBean.getTeamId();
                    break;
                }
            }
            // Called before selectedTeamName is updated, so it compares against the previous pick.
            resetShopSelection(selectedTeamName);
            this.selectedTeamName = selectedTeamName;
            return true;
        }
        return true;
    }

    private void resetShopSelection(String selectedTeamName) {
        // Skips the reset on the first pick, when no team was chosen before, and when the same
        // team is picked again.
        if (TextUtils.isEmpty(this.selectedTeamName) || TextUtils.equals(this.selectedTeamName, selectedTeamName))
            return;
        qrLayout.setVisibility(View.GONE);
        shopOptionBar.setSubText("请选择");
        amountText.setText("0.00元");
        shopId = null;

    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] strings) {

    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }
}
