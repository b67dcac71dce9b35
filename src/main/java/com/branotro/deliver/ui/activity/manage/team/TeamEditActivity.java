/*
 * Edits a delivery team, or creates one when teamId is 0, as a list of form rows built from a
 * DeliverTeamDetailBean. Row clicks open the gallery, input dialogs or a remarks screen. Each
 * result is written both into the bean and into the matching row entity, and then that row is
 * redrawn. The right title action checks the bean and sends it to create or modify through the
 * view model. Asynchronous results come back through observed callbacks that rely on team and
 * clickedPosition still being set, and leaving without a successful save asks for confirmation
 * first.
 */
package com.branotro.deliver.ui.activity.manage.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.GalleryFinalManager;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.RemarksActivity_;
import com.branotro.deliver.ui.activity.manage.team.viewmodel.DeliverTeamViewModel;
import com.branotro.deliver.ui.adapter.manager.DeliverTeamAdapter;
import com.branotro.deliver.ui.adapter.manager.ManagerImageEntity;
import com.branotro.deliver.ui.bean.DeliverTeamDetailBean;
import com.branotro.deliver.ui.bean.UploadImgBean;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.FormItemFactory;
import com.branotro.deliver.utils.ImageCompressUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class TeamEditActivity extends BaseActivity2
        implements TitleRightBar.OnTitleRightClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        GalleryFinal.OnHanlderResultCallback {

    /**
     * Draft being edited. It stays null until loading succeeds for an existing team, and while it
     * is null the save action does nothing.
     */
    private DeliverTeamDetailBean team;

    /**
     * Row index of the last child click. The upload, dialog and remarks callbacks use it later to
     * pick the row to update, so it must still hold the row that started the edit.
     */
    private int clickedPosition;
    /**
     * Row entities shown by the adapter, rebuilt from team in setupAdapter. Edits change them in
     * place alongside team.
     */
    private List<ManagerImageEntity> teamItems;

    TitleRightBar titleBar;
    RecyclerView recyclerView;

    int teamId;
    String teamTitle;

    private DeliverTeamAdapter adapter;
    private DeliverTeamViewModel viewModel;
    /**
     * Set only after a successful save, so that finish() closes without the discard prompt.
     */
    private boolean refreshRequired = false;

    //无头像时点击头像选择图片，点击删除时清空头像
    private void handleLogoOrDelete(View view, int position) {
        // A logo tap opens the gallery only while no logo URL is set. When a logo is present, the
        // tap does nothing here.
        if (view.getId() == R.id.img_logo && TextUtils.isEmpty(team.getLogoUrl())) {
            openGallery();
        } else if (view.getId() == R.id.img_delete) {
            // Clearing both the bean and the row keeps the stored value and the shown image in
            // step. Saving is then blocked until a new logo is chosen.
            team.setLogoUrl("");
            teamItems.get(position).getImageBean().setUrl("");
            adapter.notifyItemChanged(position);
        }
    }

    private void openGallery() {
        GalleryFinalManager.getInstance().openGallerySingle(this, null, 18, this);
    }

    private void onSaveResult(Integer result) {
        hideLoading();
        // 0 is the success result. Null or any other value only hides the loading indicator and
        // keeps the screen open.
        if (result != null && result == 0) {
            // Must be set before finish() so that the overridden finish skips the confirmation
            // dialog.
            refreshRequired = true;
            IntentBuilder builder = IntentBuilder.from(this);
            builder.putBoolean("REFRESH", true);
            builder.setResultOk();
            finish();
        }
    }

    private void loadTeam() {
        // teamId 0 means create mode: an empty bean is built and the form is shown at once, with
        // no request.
        if (teamId == 0) {
            team = new DeliverTeamDetailBean();
            setupAdapter();
        } else {
            showLoading();
            // The adapter is created only in onTeamLoaded, so the list stays empty until the
            // detail arrives.
            viewModel.getTeamDetail(teamId).observe(this, this::onTeamLoaded);
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new DeliverTeamViewModel.Factory()).get(DeliverTeamViewModel.class);
    }

    void initViews() {
        // The view model must exist before loadTeam uses it.
        initViewModel();
        initTitleBar();
        loadTeam();
    }

    private void setupAdapter() {
        // Rows are built from the current team, so this must run after team is assigned.
        teamItems = FormItemFactory.buildTeamItems(team);
        adapter = new DeliverTeamAdapter(teamItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The team name is taken from this text-change listener rather than from onItemChildClick.
        adapter.setTextChangeListener(this::onNameEdited);
    }

    private void initTitleBar() {
        if (!TextUtils.isEmpty(teamTitle)) {
            titleBar.setTitle(teamTitle);
        }
        titleBar.setOnTitleRightClickListener(this);
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        // Only the first selected photo is used. It is compressed and passed to uploadLogo, whose
        // result arrives in onLogoUploaded.
        if (resultList != null && resultList.size() > 0) {
            ImageCompressUtils.compressImage(this, resultList.get(0).getPhotoPath(), this::uploadLogo);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with non-null data is treated as the introduction result from the
        // remarks screen started with code 1000.
        if (data == null) return;
        onRemarksResult(data);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void finish() {
        // Without a successful save, leaving goes through a confirmation dialog. Confirming it
        // calls superFinish.
        if (refreshRequired) {
            super.finish();
        } else {
            DialogHelper.showConfirmDialog(this, this::superFinish);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;
        // 列表项位置：1 头像，3 队伍简介，4 联系人，5 联系电话
        switch (position) {
            case 1:
                handleLogoOrDelete(view, position);
                break;

            case 4:
                editContact();
                break;

            case 5:
                editPhone();
                break;
            case 3:
                editIntroduction();
                break;
        }
    }

    @Override
    public void onRightText(View view) {
        // Returns early when ClickUtils.canClick() is false, so a rejected tap sends nothing.
        if (!ClickUtils.canClick()) return;
        if (team == null) return;

        // Fields are checked in this order and only the first missing one is reported. For
        // example, a team with no logo and no name shows only the logo message.
        if (TextUtils.isEmpty(team.getLogoUrl())) {
            ToastUtils.showShortToast("请选择队伍头像");
            return;
        }
        if (TextUtils.isEmpty(team.getTeamName())) {
            ToastUtils.showShortToast("请填写队伍名称");
            return;
        }
        if (TextUtils.isEmpty(team.getContact())) {
            ToastUtils.showShortToast("请填写队伍联系人");
            return;
        }
        if (TextUtils.isEmpty(team.getPhone())) {
            ToastUtils.showShortToast("请填写队伍联系人联系电话");
            return;
        }
        // A business zone id of 0 counts as not chosen.
        if (team.getBizZoneId() == 0) {
            ToastUtils.showShortToast("请选择队伍所在商圈");
            return;
        }

        showLoading();
        // Uses the same teamId rule as loadTeam: 0 creates a team, and any other value modifies
        // that team. Both report through onSaveResult.
        if (teamId == 0) {
            viewModel.createTeam(team).observe(this, this::onSaveResult);
        } else {
            viewModel.modifyTeam(teamId, team).observe(this, this::onSaveResult);
        }
    }

    //修改配送队伍名称
    private void onNameEdited(String teamName) {
        // An empty name is ignored, so clearing the field keeps the last non-empty name in the
        // bean.
        if (!TextUtils.isEmpty(teamName)) {
            team.setTeamName(teamName);
        }
    }

    private void editContact() {
        DialogHelper.showEditContactDialog(team.getContact(), this, this::onContactEdited);
    }

    private void onContactEdited(String contact) {
        // An empty contact is rejected with a toast, and neither the bean nor the row changes.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShortToast("请填写联系人");
            return;
        }
        team.setContact(contact);
        refreshItemContent(contact);
    }

    private void refreshItemContent(String content) {
        // Updates the hint content of the row at clickedPosition and redraws only that row.
        teamItems.get(clickedPosition).getHintContent().setContent(content);
        adapter.notifyItemChanged(clickedPosition);
    }

    private void editPhone() {
        DialogHelper.showInputDialog(team.getPhone(), this,
                getString(R.string.text_edit_mobile), getString(R.string.text_hint_team_mobile), "保存",
                this::onPhoneEdited);
    }

    private void onLogoUploaded(UploadImgBean uploadBean) {
        hideLoading();
        // Loading is hidden first, so it clears even when the upload returns nothing. A null bean
        // or an empty URL leaves the current logo unchanged.
        if (uploadBean == null) return;
        String uploadUrl = uploadBean.getUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            team.setLogoUrl(uploadUrl);
            teamItems.get(clickedPosition).getImageBean().setUrl(uploadUrl);
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    private void onPhoneEdited(String phone) {
        // Same rule as for the contact: an empty number is rejected and nothing is stored.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("请填写联系人号码");
            return;
        }
        team.setPhone(phone);
        refreshItemContent(phone);
    }

    private void editIntroduction() {
        // Opens the remarks screen prefilled with the current description. Its result comes back
        // through onActivityResult.
        RemarksActivity_.intent(this)
                .hint(getString(R.string.text_please_input_team_introduction))
                .title(getString(R.string.text_team_introduction))
                .content(team.getTeamDesc())
                .startForResult(1000);
    }

    private void onRemarksResult(Intent data) {
        String content = data.getStringExtra("REMARKS_CONTENT");
        // An empty returned description is ignored, and the previous one is kept.
        if (!TextUtils.isEmpty(content)) {
            team.setTeamDesc(content);
            refreshItemContent(content);
        }
    }

    private void onTeamLoaded(DeliverTeamDetailBean team) {
        hideLoading();
        // A null result leaves team null and sets no adapter.
        if (team != null) {
            this.team = team;
            setupAdapter();
        }
    }

    /**
     * Calls the base finish directly, skipping this class's confirmation override.
     */
    private void superFinish() {
        super.finish();
    }

    private void uploadLogo(File file) {
        // The loading indicator shown here is hidden in onLogoUploaded.
        showLoading();
        viewModel.uploadImage("deliverTeamLogo", file).observe(this, this::onLogoUploaded);
    }

}
