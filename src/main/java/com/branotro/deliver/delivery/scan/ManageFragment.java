/*
 * Builds the management tab: a three-column grid of tiles chosen from the signed-in user's module
 * codes, plus an optional activity banner. loadManagerModules turns module codes into ManagerBean
 * tiles. Each tile's row number is the key that onItemClick switches on to open a screen, often
 * after a permission or role check. Each time the fragment becomes visible it reloads the banner
 * notice. For users with the on-site after-sales role it also reloads a pending ticket count shown
 * on the grid. The view fields are assigned from outside this class, and initView must run only
 * after they are set.
 */
package com.branotro.deliver.delivery.scan;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.bill.BillManageActivity_;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.activity.manage.contract.ContractManageActivity_;
import com.branotro.deliver.ui.activity.manage.merchant.MerchantManageActivity_;
import com.branotro.deliver.ui.activity.manage.team.TeamManageActivity_;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualBoxManageActivity_;
import com.branotro.deliver.ui.activity.manage.web.RiderWebActivity_;
import com.branotro.deliver.ui.activity.order.BoxManageActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanWebActivity_;
import com.branotro.deliver.ui.activity.webView.KfTicketListWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderInfoWebActivity_;
import com.branotro.deliver.ui.adapter.ManagerAdapter;
import com.branotro.deliver.ui.bean.ManagerBean;
import com.branotro.deliver.ui.bean.NoticeActiveBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.RecycleBoxModel;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.PermissionUtils2;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ManageFragment extends VisibleHintFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * These three view fields are package-private so the binding subclass can assign them after
     * inflation; they stay null before then and after the view is destroyed.
     */
    KpRecyclerView recyclerView;
    RelativeLayout activeBanner;
    ImageView activeImage;
    /**
     * Created in initView; the ticket-count callback writes its pending count into it, so that
     * callback relies on initView having already run.
     */
    private ManagerAdapter managerAdapter;

    /**
     * Reused tile list: loadManagerModules clears and refills this same instance on each call
     * rather than allocating a new one.
     */
    private List<ManagerBean> managerList;
    /**
     * First notice from the last successful banner load; it stays null until one arrives, which
     * handleClick checks before reading its redirect URL.
     */
    private NoticeActiveBean activeNotice;


    /**
     * Asks the server for the pending ticket count and, when it is positive, pushes it into the
     * adapter and redraws every tile. A missing response, data map or "count" entry returns early.
     * A count of zero or below leaves whatever count the adapter already held.
     */
    private void loadKfTicketCount() {
        RecycleBoxModel boxModel = new RecycleBoxModel(this);
        boxModel.getKfTicketCount(new OnHttpCallback<Map<String, Integer>>() {
            @Override
            public boolean onError(BaseDataResponse<Map<String, Integer>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(BaseDataResponse<Map<String, Integer>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response == null || response.data == null || response.data.get("count") == null) return;
                // The null check above is what keeps this unboxing of the map value from throwing.
                int count = response.data.get("count");
                if (count > 0) {
                    managerAdapter.setPendingCount(count);
                    managerAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 查询活动公告
     */
    private void loadActiveNotice(Integer motorcadeId) {
        // The query passes a one-element platform code list naming this page.
        List<String> platformCodeList = new ArrayList<>();
        platformCodeList.add("ManagePage");
        CommonModel.getNoticeActiveList(motorcadeId, platformCodeList, new OnHttpCallback<List<NoticeActiveBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<NoticeActiveBean>> response) {
                // Only the first notice is used, and its content is loaded as an image URL into
                // the banner. An empty or null list hides the banner, so the banner is gone after
                // the next visible refresh once no notice comes back.
                if (response.data != null && response.data.size() > 0) {
                    activeNotice = response.data.get(0);
                    GlideUtils.loadUrlImage(context, activeNotice.getContent(), activeImage);
                    activeBanner.setVisibility(View.VISIBLE);
                } else {
                    activeBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<NoticeActiveBean>> response) {
                return false;
            }
        });
    }

    /**
     * Shows a blocking load dialog, then asks for the team's recycleMealBoxSwitch setting; both
     * callbacks dismiss the dialog before acting.
     */
    private void checkRecycleBoxSwitch(int teamId) {
        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        RecycleBoxModel boxModel = new RecycleBoxModel(this);
        boxModel.getZoneProfile(teamId, "recycleMealBoxSwitch", new OnHttpCallback<Map<String, Boolean>>() {
            @Override
            public boolean onError(BaseDataResponse<Map<String, Boolean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Map<String, Boolean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Boolean.TRUE.equals treats a missing key or a null value as off, so the box
                // screen opens only for an explicit true and anything else shows a toast instead.
                if (response != null && response.data != null && Boolean.TRUE.equals(response.data.get("recycleMealBoxSwitch"))) {
                    BoxManageActivity_.intent(ManageFragment.this).start();
                } else {
                    ToastUtils.show("该商圈未开启循环餐盒");
                }
            }
        });
    }

    /**
     * Rebuilds the tiles from the user's module codes. Tiles follow the fixed order of the checks
     * below, not the order of the codes: modules ["team", "ticket"] yields row 0 then row 5.
     * Unknown codes are ignored, and a null user or an empty module list clears the grid through
     * setNewData(null).
     */
    private void loadManagerModules() {
        managerList.clear();
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            managerAdapter.setNewData(null);
            return;
        }
        List<String> modules = userInfo.getModules();
        if (modules == null || modules.size() == 0) {
            managerAdapter.setNewData(null);
            return;
        }
        // Each row number here must match the case with the same number in onItemClick; changing
        // one without the other opens the wrong screen.
        if (modules.contains("ticket")) {
            managerList.add(new ManagerBean(0, "工单管理"));
        }
        if (modules.contains("manual")) {
            managerList.add(new ManagerBean(1, "配送秘笈"));
        }
        if (modules.contains("recycle")) {
            managerList.add(new ManagerBean(2, "循环餐盒"));
        }
        if (modules.contains("solution")) {
            managerList.add(new ManagerBean(3, "配送方案"));
        }
        if (modules.contains("contract")) {
            managerList.add(new ManagerBean(4, "签约管理"));
        }
        if (modules.contains("team")) {
            managerList.add(new ManagerBean(5, "队伍管理"));
        }
        if (modules.contains("merchant")) {
            managerList.add(new ManagerBean(6, "商户管理"));
        }
        if (modules.contains("operation")) {
            managerList.add(new ManagerBean(7, "现场运营"));
        }
        if (modules.contains("corrupt")) {
            managerList.add(new ManagerBean(8, "廉政反馈"));
        }
        if (modules.contains("monitor")) {
            managerList.add(new ManagerBean(9, "骑行监控"));
        }
        if (modules.contains("frame")) {
            managerList.add(new ManagerBean(10, "虚拟框"));
        }
        if (modules.contains("forfeit")) {
            managerList.add(new ManagerBean(11, "超速违约金"));
        }
        if (modules.contains("apsite")) {
            managerList.add(new ManagerBean(12, "智慧分拣点"));
        }
        managerAdapter.setNewData(managerList);
    }

    /**
     * Must run after the view fields are bound, since it sets the adapter and layout manager on
     * recyclerView. The adapter starts empty and is filled by loadManagerModules.
     */
    void initView() {
        managerList = new ArrayList<>();
        managerAdapter = new ManagerAdapter(new ArrayList());
        recyclerView.setAdapter(managerAdapter);
        managerAdapter.setOnItemClickListener(this);
        //每行3个
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        //初始化加载界面
        loadManagerModules();
    }

    /**
     * Handles the banner image and the operating-data image. The banner opens a web page only if a
     * notice has loaded and it carries a non-empty redirect URL. The operating-data page needs the
     * deliverReportData permission.
     */
    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.img_active:
                if (activeNotice == null) return;
                String redirectUrl = activeNotice.getRedirectUrl();
                if (!TextUtils.isEmpty(redirectUrl)) {
                    WebManagementActivity_.intent(ManageFragment.this).type("active").activeUrl(redirectUrl).start();
                }
                break;
            case R.id.img_operating_data:
                if (PermissionUtils2.hasPermission("deliverReportData")) {
                    WebManagementActivity_.intent(ManageFragment.this).start();
                }
                break;
        }
    }

    /**
     * 项点击事件
     *
     * @param adapter  适配器
     * @param view     视图
     * @param position 位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch uses the tile's row, not its position, because which tiles exist depends on the
        // user's modules. requireNonNull throws if the adapter has no item at that position.
        ManagerBean managerBean = (ManagerBean) adapter.getItem(position);
        switch (Objects.requireNonNull(managerBean).getRow()) {
            case 0:
                if (PermissionUtils2.hasRole("onSiteAfterSales")) {
                    KfTicketListWebActivity_.intent(ManageFragment.this).start();
                }
                break;
            case 1:
                WebManagementActivity_.intent(ManageFragment.this).type("book").start();
                break;
            case 2:
                // A team id of 0 is treated as no team selected, so the switch lookup is skipped
                // and the user is prompted instead.
                int teamId = UserSession.getTeamId();
                if (teamId != 0) {
                    checkRecycleBoxSwitch(teamId);
                } else {
                    ToastUtils.show("请先选择配送队");
                }
                break;
            case 3:
                DeliveryPlanWebActivity_.intent(ManageFragment.this).start();
                break;
            case 4:
                if (PermissionUtils2.hasPermission("deliverContract"))
                    ContractManageActivity_.intent(ManageFragment.this).start();
                break;
            case 5:
                // The team screen checks two permission codes in one call; how they combine is
                // decided inside PermissionUtils2.
                if (PermissionUtils2.hasPermission("deliverTeam", "deliverMerchant")) {
                    TeamManageActivity_.intent(ManageFragment.this).start();
                }
                break;
            case 6:
                if (PermissionUtils2.hasPermission("deliverMerchant")) {
                    MerchantManageActivity_.intent(ManageFragment.this).start();
                }
                break;
            case 7:
                if (PermissionUtils2.hasPermission("DeliverOperation")) {
                    BillManageActivity_.intent(ManageFragment.this).start();
                }
                break;
            case 8:
                WebManagementActivity_.intent(ManageFragment.this).type("questionnaire").start();
                break;
            case 9:
                RiderInfoWebActivity_.intent(ManageFragment.this).start();
                break;
            case 10:
                // Returning here has the same effect as break, because nothing follows the switch.
                if (!PermissionUtils2.hasPermission("virtualDelivery")) return;
                VirtualBoxManageActivity_.intent(ManageFragment.this).start();
                break;
            case 11:
                if (!PermissionUtils2.hasPermission("OverspeedFine")) return;
                RiderWebActivity_.intent(ManageFragment.this).start();
                break;
            case 12:
                if (PermissionUtils2.hasPermission("deliverySortPointing")) {
                    CaptureActivity_.intent(ManageFragment.this).setType(11).start();
                }
                break;
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isFirstVisible) {
        // Runs on every change to visible, not only the first, so the banner and ticket count are
        // refreshed each time the tab is shown. The banner needs a non-zero team id but queries by
        // the business zone id.
        if (isVisibleToUser) {
            if (UserSession.getTeamId() != 0) {
                loadActiveNotice(UserSession.getBizZoneId());
            }
            if (PermissionUtils2.hasRole("onSiteAfterSales")) {
                loadKfTicketCount();
            }
            // Hides any toast still showing when the tab appears.
            ToastUtils.cancel();
        }
    }
}
