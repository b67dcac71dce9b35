/*
 * Drives the home tab of the delivery app. It shows the selected team, order count tiles chosen by
 * permission, a vehicle battery line, a route draw status strip with a countdown, a dismissible
 * banner and shortcut tools. initView shows or hides tools from the user's modules and
 * permissions, then loads the team list; once a team is settled, onTeamListLoaded starts the
 * count, battery, route status and banner requests, and their callbacks update the views. teamId
 * is the state every request reads, and it changes when the team list loads or another team is
 * picked through the team search screen. Becoming visible again reloads battery and route status,
 * and reloads counts only after the first team load has finished.
 */
package com.branotro.deliver.delivery.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.event.RefreshEvent;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.SearchDeliveryActivity_;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.clock.ClockQRActivity_;
import com.branotro.deliver.ui.activity.clock.ClockRoleActivity_;
import com.branotro.deliver.ui.activity.clockJob.RouteDrawLotsActivity_;
import com.branotro.deliver.ui.activity.clockJob.TripDetailsActivity_;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.activity.order.ExOrderListActivity_;
import com.branotro.deliver.ui.activity.order.ExceptionOrderActivity_;
import com.branotro.deliver.ui.activity.order.OrderScanningActivity_;
import com.branotro.deliver.ui.activity.order.SearchBoxActivity_;
import com.branotro.deliver.ui.activity.webView.RiderInfoWebActivity_;
import com.branotro.deliver.ui.adapter.OrderCountAdapter;
import com.branotro.deliver.ui.bean.CarBatteryBean;
import com.branotro.deliver.ui.bean.NoticeActiveBean;
import com.branotro.deliver.ui.bean.OrderCountBean;
import com.branotro.deliver.ui.bean.OrderHomeCountBean;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;
import com.branotro.deliver.ui.model.ClockJobModel;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.TeamCallBack;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.PermissionUtils2;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment wired by AndroidAnnotations: the views below are injected before initView runs, and
 * taps on the count grid arrive through onItemClick.
 */
@SuppressLint("NonConstantResourceId")
@EFragment(R.layout.fragment_home)
public class HomeFragment extends VisibleHintFragment implements BaseQuickAdapter.OnItemClickListener {
    @ViewById(R.id.text_team_name)
    TextView teamNameText;
    @ViewById(R.id.text_clock)
    TextView clockText;
    @ViewById(R.id.text_bind_GPS)
    TextView vehicleBindText;
    @ViewById(R.id.text_scanning)
    TextView lotteryText;
    @ViewById(R.id.tv_empty_box_query)
    TextView emptyBoxText;
    @ViewById(R.id.lin_battery)
    LinearLayout batteryLayout;
    @ViewById(R.id.text_battery)
    TextView batteryText;
    @ViewById(R.id.rel_active)
    RelativeLayout bannerLayout;
    @ViewById(R.id.img_active)
    ImageView bannerImage;
    @ViewById(R.id.img_refresh)
    ImageView refreshImage;
    @ViewById(R.id.rv_order)
    KpRecyclerView orderRecyclerView;
    @ViewById(R.id.rel_status)
    RelativeLayout routeStatusLayout;
    @ViewById(R.id.rel_order_count)
    RelativeLayout orderCountLayout;
    @ViewById(R.id.text_status)
    TextView routeStatusText;
    @ViewById(R.id.lin_tools)
    LinearLayout toolsLayout;
    /**
     * Backing list for the count grid; showOrderCounts clears and refills it and hands it to the
     * adapter on each refresh.
     */
    private List<OrderHomeCountBean> countItems;
    private OrderCountAdapter countAdapter;
    /**
     * Team whose data the requests use; it starts from the session, is matched against the loaded
     * team list and is replaced when another team is picked. While null, the count, battery and
     * route requests are skipped.
     */
    private Integer teamId;
    private OrdersModel ordersModel;
    private ClockJobModel clockJobModel;
    /**
     * First HomePage notice from the last banner load; the banner tap and close buttons read its
     * redirect url and id.
     */
    private NoticeActiveBean activeNotice;
    /**
     * Each battery warning level fires at most once per fragment instance, even though battery
     * info reloads on every visibility change.
     */
    private boolean warnedBelow20;
    private boolean warnedBelow10;
    private Animation refreshAnimation;
    /**
     * Posts the countdown ticks; it is set to null when a countdown reaches zero or the fragment
     * is destroyed, and startCountdown creates a new one when needed.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left in the route countdown, decremented by countdownRunnable once per second.
     */
    private int countdownSeconds;
    /**
     * Legend for the visible count tiles, built by showOrderCounts and shown by the help button.
     */
    private String helpText;
    private Runnable countdownRunnable;
    /**
     * True when the clock tool opens the QR clock screen instead of the role clock screen.
     */
    private boolean hasClockQr;
    /**
     * Stays true until the first team list load settles a team, so visibility changes don't
     * request counts before that; nothing sets it back to true.
     */
    private boolean teamLoadPending = true;

    /**
     * 初始化控件
     */
    @AfterViews
    void initView() {
        // Sets up the count grid, the request models and the refresh spin, applies
        // permission-based visibility and starts the team load that drives all data requests.
        countItems = new ArrayList<>();
        countAdapter = new OrderCountAdapter(new ArrayList<>());
        orderRecyclerView.setAdapter(countAdapter);
        countAdapter.setOnItemClickListener(this);
        // Three tiles per row.
        orderRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        ordersModel = new OrdersModel(this);
        clockJobModel = new ClockJobModel(this);
        // Spins the refresh icon one full turn about its own centre in 2000 ms; a repeat count of
        // 1 plays it twice, about 4 seconds in all, and fill-after keeps the final angle.
        refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setDuration(2000);
        refreshAnimation.setRepeatCount(1);
        refreshAnimation.setInterpolator(new AccelerateInterpolator());

        // Team chosen earlier, read from the session; the team list may replace it once it
        // arrives.
        teamId = UserSession.getTeamId();
        if (PermissionUtils2.hasModule("mytime")) {
            // The QR clock permission wins over the plain clock permission: it sets the clock icon
            // and makes the tool open ClockQRActivity, while DeliverJobClock alone sets the
            // scanning icon and the tool opens ClockRoleActivity.
            if (PermissionUtils2.hasAnyPermission("DeliverJobClockQR")) {
                clockText.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(context, R.drawable.icon_home_clock), null, null);
                hasClockQr = true;
                clockText.setVisibility(View.VISIBLE);
            } else if (PermissionUtils2.hasAnyPermission("DeliverJobClock") && !hasClockQr) {
                clockText.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(context, R.drawable.icon_home_scanning), null, null);
                clockText.setVisibility(View.VISIBLE);
            }
        }
        if (PermissionUtils2.hasModule("carbind") && PermissionUtils2.hasAnyPermission("VehicleUserBind")) {
            vehicleBindText.setVisibility(View.VISIBLE);
        }
        if (PermissionUtils2.hasModule("line") && PermissionUtils2.hasAnyPermission("RouteLottery")) {
            lotteryText.setVisibility(View.VISIBLE);
        }
        if (PermissionUtils2.hasAnyPermission("EmptyBoxSearch")) {
            emptyBoxText.setVisibility(View.VISIBLE);
        }
        // Hides the whole tools row when the user holds none of the permissions behind its five
        // tools.
        if (!PermissionUtils2.hasAnyPermission("DeliverJobClockQR", "DeliverJobClock", "VehicleUserBind",
                "EmptyBoxSearch", "RouteLottery")) {
            toolsLayout.setVisibility(View.GONE);
        }
        // These twelve Data_ permissions are the ones showOrderCounts turns into tiles; with none
        // of them the count section is hidden.
        if (!PermissionUtils2.hasAnyPermission("Data_daichucan", "Data_dailingqu", "Data_daipeisong",
                "Data_yipeisong", "Data_dayinjiyichang", "Data_shangjiachucanchaoshi",
                "Data_lingquhouchaoshiweijiaofu", "Data_xiadanhouchaoshiweijiaofu", "Data_jiaji", "Data_jiduanchaoshi",
                "Data_peisongpingjunshixiao", "Data_jishidingdanzongshixiao")) {
            orderCountLayout.setVisibility(View.GONE);
        }
        // The other data requests wait for this load, because onTeamListLoaded settles teamId
        // first.
        loadTeamList();
    }

    /**
     * Replaces any running countdown with a new one that ticks every second. The first tick runs
     * one second after the call; for example a show time of 3 displays 2, then 1 through
     * formatMinutesSeconds, then the fixed 00:00:00 text, and then drops the handler.
     */
    private void startCountdown(String drawLineName, String statusDesc) {
        // 只保留一个倒计时
        if (handler == null) {
            // handler is null after an earlier countdown finished or after onDestroy, so a fresh
            // one is made.
            handler = new Handler();
        }
        // Removing the old runnable keeps two chains from decrementing the same counter.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = new Runnable() {
            @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
            @Override
            public void run() {
                // The decrement comes before the zero check, so no tick displays the starting
                // value itself.
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    handler.removeCallbacks(countdownRunnable);
                    // Ending the countdown clears every pending post and nulls handler, which is
                    // why other code checks handler for null before using it.
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                    routeStatusText.setText(drawLineName + " | " + "趟次" + statusDesc + " " + "00:00:00");
                } else {
                    String text = String.format("%s | 趟次%s %s",
                            drawLineName, statusDesc, FormatUtils.formatMinutesSeconds(countdownSeconds));
                    routeStatusText.setText(text);
                    // Re-posts itself; the chain stops only at zero, on a new startCountdown or in
                    // onDestroy.
                    handler.postDelayed(countdownRunnable, 1000);
                }
            }
        };
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * 加载团队
     */
    private void loadTeamList() {
        // The list is delivered to onTeamListLoaded, which also runs again after each refresh tap.
        TeamCallBack.getTeamList(context, false, this::onTeamListLoaded);
    }

    /**
     * Settles teamId and the team name, then starts the dependent loads. An empty list returns at
     * once, and on the first load that leaves teamLoadPending true with no data loaded.
     */
    private void onTeamListLoaded(List<TeamListBean> teamListBeans) {
        if (teamListBeans.size() == 0) {
            return;
        }
        String teamName = null;
        // With a saved team, the stored name is shown unless the list holds an entry with the
        // current teamId, whose name from the list replaces it; teamId keeps its value either way.
        if (UserSession.getTeam() != null) {
            // 找到之前选择的团队
            teamName = UserSession.getTeam().getTeamName();
            for (int i = 0; i < teamListBeans.size(); i++) {
                String name = teamListBeans.get(i).getTeamName();
                int id = teamListBeans.get(i).getTeamId();
                if (id == teamId) {
                    teamName = name;
                    teamId = id;
                    break;
                }
            }
        } else {
            // 从未选择过团队
            TeamListBean listBean = teamListBeans.get(0);
            teamName = listBean.getTeamName();
            teamId = listBean.getTeamId();
            UserSession.saveTeam(listBean);
        }
        // 设置团队名称
        if (isAdded() && !TextUtils.isEmpty(teamName)) {
            teamNameText.setText(teamName);
        }
        // Cleared before the loads below so that later visibility changes reload counts as well.
        teamLoadPending = false;
        loadOrderCount();
        loadBatteryInfo();
        loadRouteStatus(true);
        // A zero business zone id means no banner request.
        if (UserSession.getBizZoneId() != 0) {
            loadBanner(UserSession.getBizZoneId());
        }

    }

    /**
     * Requests the order counts for teamId and renders them as tiles when data comes back and the
     * fragment is still attached.
     */
    private void loadOrderCount() {
        if (teamId == null) {
            return;
        }
        ordersModel.getOrderCount(teamId, new OnHttpCallback<OrderCountBean>() {
            @Override
            public boolean onError(BaseDataResponse<OrderCountBean> responseT) {
                // Errors leave the current tiles as they are.
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<OrderCountBean> responseT) {
                if (responseT.data != null && isAdded()) {
                    OrderCountBean countBean = responseT.data;
                    showOrderCounts(countBean);
                }
            }
        });
    }

    /**
     * Rebuilds the tiles in a fixed order, one per Data_ permission the user has, each tagged with
     * the number onItemClick switches on, and writes one help line per tile. For example, perms
     * holding only Data_dailingqu and Data_jiaji give two tiles numbered 1 and 8 and a two-line
     * helpText.
     */
    private void showOrderCounts(OrderCountBean countBean) {
        countItems.clear();
        UserInfo userInfo = UserSession.getUserInfo();
        // Without user info or permissions the grid gets no items and helpText keeps its previous
        // value.
        if (userInfo == null) {
            countAdapter.setNewData(null);
            return;
        }
        List<String> perms = userInfo.getPerms();
        if (perms == null || perms.size() == 0) {
            countAdapter.setNewData(null);
        } else {
            StringBuilder builder = new StringBuilder();
            if (perms.contains("Data_daichucan")) {
                countItems.add(new OrderHomeCountBean(0, countBean.getWaitMealReadyCount(), "待出餐"));
                builder.append("待出餐" + "：" + "待出餐的订单\n");
            }
            if (perms.contains("Data_dailingqu")) {
                countItems.add(new OrderHomeCountBean(1, countBean.getWaitPickCount(), "待领取"));
                builder.append("待领取" + "：" + "待领取的订单\n");
            }
            if (perms.contains("Data_daipeisong")) {
                countItems.add(new OrderHomeCountBean(2, countBean.getWaitDeliverCount(), "待配送"));
                builder.append("待配送" + "：" + "已领取未送达的订单\n");
            }
            if (perms.contains("Data_yipeisong")) {
                countItems.add(new OrderHomeCountBean(3, countBean.getDeliveredCount(), "已配送"));
                builder.append("已配送" + "：" + "已送达的订单\n");
            }
            if (perms.contains("Data_dayinjiyichang")) {
                countItems.add(new OrderHomeCountBean(4, countBean.getErrorPrintOrderCount(), "打印机异常"));
                builder.append("打印机异常" + "：" + "展示最近2天数据\n");
            }
            if (perms.contains("Data_shangjiachucanchaoshi")) {
                countItems.add(new OrderHomeCountBean(5, countBean.getTimeoutAcceptOrderCount(), "商家出餐超时"));
                builder.append("商家出餐超时" + "：" + "展示最近2天数据\n");
            }
            if (perms.contains("Data_lingquhouchaoshiweijiaofu")) {
                countItems.add(new OrderHomeCountBean(6, countBean.getTimeoutPickedOrderCount(), "领取后超时未交付"));
                builder.append("领取后超时未交付" + "：" + "展示最近2天数据\n");
            }
            if (perms.contains("Data_xiadanhouchaoshiweijiaofu")) {
                countItems.add(new OrderHomeCountBean(7, countBean.getTimeoutDeliveredOrderCount(), "下单后超时未交付"));
                builder.append("下单后超时未交付" + "：" + "展示最近2天数据\n");
            }
            if (perms.contains("Data_jiaji")) {
                countItems.add(new OrderHomeCountBean(8, countBean.getUrgencyCount(), "加急"));
                builder.append("加急" + "：" + "超过预设的时间，仍未领取的订单，需抓紧领取\n");
            }
            if (perms.contains("Data_jiduanchaoshi")) {
                countItems.add(new OrderHomeCountBean(9, countBean.getTimeoutCount(), "极端超时"));
                builder.append("极端超时" + "：" + "订单总时长超过商圈设定阈值的订单，需关注进度\n");
            }
            if (perms.contains("Data_peisongpingjunshixiao")) {
                // Tiles 10 and 11 show average times rather than counts, and onItemClick gives
                // them no tap action.
                countItems.add(new OrderHomeCountBean(10, countBean.getPickAvgTime(), "配送平均时效"));
                builder.append("配送平均时效" + "：" + "领取到送达的平均时长\n");
            }
            if (perms.contains("Data_jishidingdanzongshixiao")) {
                countItems.add(new OrderHomeCountBean(11, countBean.getNowAcceptDeliverAvgTime(), "即时订单总时效"));
                // Last legend line, so it has no trailing newline.
                builder.append("即时订单总时效" + "：" + "即时订单接单到送达的总体平均时长");
            }
            helpText = builder.toString();
            countAdapter.setNewData(countItems);
        }
    }

    /**
     * Loads the first HomePage notice for the given zone, and does nothing when the banner module
     * is off.
     */
    private void loadBanner(Integer id) {
        if (!PermissionUtils2.hasModule("banner")) {
            return;
        }
        List<String> codes = new ArrayList<>();
        codes.add("HomePage");
        CommonModel.getNoticeActiveList(id, codes, new OnHttpCallback<List<NoticeActiveBean>>() {

            @Override
            public void onSuccess(BaseDataResponse<List<NoticeActiveBean>> responseT) {
                if (responseT.data != null && responseT.data.size() > 0) {
                    activeNotice = responseT.data.get(0);
                    // A closed banner is stored as its id joined with today's date, so the same
                    // notice stays hidden only while both match. Closing notice 5 stores 5, an
                    // underscore and today's date; on another day the key differs and the banner
                    // appears again.
                    String showList = UserSession.getClosedBanner();
                    if (!TextUtils.isEmpty(showList)) {
                        String showInfo = activeNotice.getId() + "_" + DateUtils.getToday();
                        if (TextUtils.equals(showInfo, showList)) {
                            bannerLayout.setVisibility(View.GONE);
                            return;
                        }
                    }
                    GlideUtils.loadUrlImage(context, activeNotice.getContent(), bannerImage);
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty or missing list hides any banner shown before.
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<NoticeActiveBean>> responseT) {
                return false;
            }
        });

    }

    /**
     * Called on each visibility change; only becoming visible triggers reloads.
     */
    @Override
    public void onVisibleToUserChanged(boolean visible, boolean invokeResumeMethod) {
        super.onVisibleToUserChanged(visible, invokeResumeMethod);
        if (visible) {
            loadBatteryInfo();
            loadRouteStatus(true);
            // Before the first team load settles, counts are left to onTeamListLoaded so they
            // aren't requested for an unsettled team.
            if (!teamLoadPending) {
                loadOrderCount();
            }
        }
    }

    /**
     * Shows the plate and battery rate of the rider's vehicle and warns once per level when the
     * rate is low. It needs a team and the carbattery module, although the request itself takes no
     * team id.
     */
    private void loadBatteryInfo() {
        if (teamId == null) {
            return;
        }
        if (!PermissionUtils2.hasModule("carbattery")) {
            return;
        }
        ordersModel.getCarBatteryInfo(new OnHttpCallback<CarBatteryBean>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(BaseDataResponse<CarBatteryBean> responseT) {
                if (responseT.data == null || !isAdded()) {
                    return;
                }
                CarBatteryBean batteryBean = responseT.data;
                // The battery line becomes visible only once a reading arrives.
                batteryLayout.setVisibility(View.VISIBLE);
                Integer rate = batteryBean.getRate();
                // A missing rate prints placeholder dashes and never warns.
                if (rate == null) {
                    batteryText.setText(String.format("车牌%s | 电量--", batteryBean.getVehicleNo()));
                } else {
                    batteryText.setText(String.format("车牌%s | %d%%电量", batteryBean.getVehicleNo(), rate));
                    // The bands are 11 to 20 and 10 or less. A rate of 15 warns once for the upper
                    // band and a later 8 warns again for the lower band; starting at 8 sets only
                    // the lower flag, so a later 15 still warns for the upper band.
                    if (!warnedBelow20 && rate <= 20 && rate > 10) {
                        warnedBelow20 = true;
                        showBatteryWarning(rate);
                    } else if (!warnedBelow10 && rate <= 10) {
                        warnedBelow10 = true;
                        showBatteryWarning(rate);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<CarBatteryBean> responseT) {
                return false;
            }
        });
    }

    /**
     * With isShow true, refreshes the route status strip; with false, asks the server which step
     * the rider is at and opens the trip details, the scanner in mode 10 or the draw lots screen.
     * Types other than those three open nothing.
     */
    private void loadRouteStatus(boolean isShow) {
        if (teamId == null) {
            return;
        }
        clockJobModel.getDrawRouteType(teamId, new OnHttpCallback<DrawRouteBean>() {
            @Override
            public void onSuccess(BaseDataResponse<DrawRouteBean> responseT) {
                if (responseT == null || responseT.data == null) {
                    return;
                }
                DrawRouteBean drawRouteBean = responseT.data;
                String type = drawRouteBean.getType();
                String status = drawRouteBean.getStatus();
                if (!isShow) {
                    if (TextUtils.equals(type, "goDeliver")) {
                        TripDetailsActivity_.intent(context).drawRouteBean(drawRouteBean).teamId(teamId).start();
                    } else if (TextUtils.equals(type, "goDrawRoute")) {
                        CaptureActivity_.intent(activity).setType(10).start();
                    } else if (TextUtils.equals(type, "goCountdown")) {
                        RouteDrawLotsActivity_.intent(context).drawRouteBean(drawRouteBean).start();
                    }
                } else {
                    // Only a Drawed status shows the strip; any other status hides it.
                    if (TextUtils.equals(status, "Drawed")) {
                        routeStatusLayout.setVisibility(View.VISIBLE);
                        countdownSeconds = drawRouteBean.getShowTime();
                        // A positive show time starts a countdown; zero or less stops any running
                        // one and shows the line name and status without a time.
                        if (countdownSeconds > 0) {
                            startCountdown(drawRouteBean.getDrawLineName(), drawRouteBean.getStatusDesc());
                        } else {
                            // handler may already be null after a finished countdown.
                            if (handler != null && countdownRunnable != null) {
                                handler.removeCallbacks(countdownRunnable);
                            }
                            String text = String.format("%s | 趟次%s",
                                    drawRouteBean.getDrawLineName(), drawRouteBean.getStatusDesc());
                            routeStatusText.setText(text);
                        }
                    } else {
                        routeStatusLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<DrawRouteBean> responseT) {
                return true;
            }
        });
    }

    /**
     * 切换团队
     */
    @OnActivityResult(11129)
    void onTeamSelected(Intent data) {
        // Result of the team search screen, opened with request code 11129 from the team name tap.
        // A returned team becomes the current team, is saved to the session and reloads counts,
        // battery and the banner for that team's business zone.
        if (data != null) {
            TeamListBean teamListBean = data.getParcelableExtra("TEAM");
            if (teamListBean != null) {
                teamNameText.setText(teamListBean.getTeamName());
                teamId = teamListBean.getTeamId();
                UserSession.saveTeam(teamListBean);
                UserSession.setShowCloud(null);
                loadOrderCount();
                loadBatteryInfo();
                loadBanner(teamListBean.getBizZoneId());
                // Posts RefreshEvent(true) on the EventBus so subscribers elsewhere can refresh
                // for the new team.
                EventBus.getDefault().post(new RefreshEvent(true));
            }
        }
    }

    /**
     * 监听点击事件
     */
    @Click({R.id.img_close, R.id.img_active, R.id.tv_empty_box_query, R.id.text_clock,
            R.id.text_bind_GPS, R.id.text_scanning, R.id.text_help, R.id.img_scan_open_box,
            R.id.lin_battery, R.id.img_refresh, R.id.text_team_name, R.id.rel_status})
    void handleClick(View view) {
        // Dispatches taps from the views listed in @Click; the route tool and the status strip
        // both run loadRouteStatus(false).
        switch (view.getId()) {
            case R.id.lin_battery:
                // The battery line opens the rider info page only for users holding bindBatteryID.
                if (PermissionUtils2.hasPermission("bindBatteryID")) {
                    RiderInfoWebActivity_.intent(this).start();
                }
                break;
            case R.id.img_scan_open_box:
                OrderScanningActivity_.intent(this).start();
                break;
            case R.id.text_bind_GPS:
                // null marks the first unbind attempt, whose success opens the scanner; see
                // unbindGps.
                unbindGps(null);
                break;
            case R.id.text_scanning:
                loadRouteStatus(false);
                break;
            case R.id.text_clock:
                if (hasClockQr) {
                    ClockQRActivity_.intent(HomeFragment.this).start();
                } else {
                    ClockRoleActivity_.intent(HomeFragment.this).start();
                }
                break;
            case R.id.text_help:
                // helpText is null until counts have been shown at least once.
                DialogHelper.showKnowDialog(context, helpText);
                break;
            case R.id.rel_status:
                loadRouteStatus(false);
                break;
            case R.id.img_active:
                // Banner tap and close do nothing until a notice has loaded.
                if (activeNotice == null) {
                    return;
                }
                String url = activeNotice.getRedirectUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                WebManagementActivity_.intent(this).type("active").activeUrl(url).start();
                break;
            case R.id.img_close:
                if (activeNotice == null) {
                    return;
                }
                // Same key format that loadBanner compares, so this notice stays hidden until the
                // date changes.
                String id = activeNotice.getId() + "_" + DateUtils.getToday();
                UserSession.saveClosedBanner(id);
                bannerLayout.setVisibility(View.GONE);
                break;
            case R.id.text_team_name:
                SearchDeliveryActivity_.intent(this).startForResult(11129);
                break;
            case R.id.tv_empty_box_query:
                SearchBoxActivity_.intent(this).start();
                break;
            case R.id.img_refresh:
                // Taps within the 2000 window that ClickUtils enforces only show a toast, so rapid
                // taps don't stack team loads.
                if (!ClickUtils.isClickAllowed(2000)) {
                    ToastUtils.showShortToast("正在刷新数据...");
                    break;
                }
                refreshImage.startAnimation(refreshAnimation);
                // Refresh reruns the whole chain, starting from the team list.
                loadTeamList();
                break;
        }
    }

    /**
     * Asks the server to unbind the rider's GPS device. With isIgnore null, success opens the
     * scanner in mode 7; on error code 100 a dialog shows the server message, and its confirm
     * action retries with true, whose success only shows a toast.
     */
    private void unbindGps(Boolean isIgnore) {
        UserModel.unBindGPSImei(isIgnore, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> responseT) {
                if (isIgnore == null) {
                    CaptureActivity_.intent(activity).setType(7).start();
                } else {
                    ToastUtils.showShortToast("解绑成功");
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> responseT) {
                // Other error codes get no dialog here.
                if (responseT.code == 100) {
                    ToastUtils.hideToast();
                    UseDialogControl.getInstance().showCarUnrecognizeDialog(context, responseT.msg, () -> {
                    }, () -> unbindGps(true));
                }
                return false;
            }
        });
    }

    /**
     * Shows the low battery dialog; a rate of 8 gives a text saying 8% remains and asking the
     * rider to charge. The dialog's callback does nothing.
     */
    private void showBatteryWarning(Integer rate) {
        // 提醒充电
        String hint = String.format("车辆剩余电量%s%%，请及时充电", rate);
        UseDialogControl.getInstance().showBatteryDialog(context, hint, () -> {
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so that no tick touches views after destroy; if no countdown was
        // ever started, handler is kept as it is.
        if (countdownRunnable != null && handler != null) {
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Routes a tile tap by the number showOrderCounts gave it: 0 to 3 switch the host
     * HomeTabActivity to the matching page, 4 to 7 open the exception order list with a type and
     * teamId, 8 and 9 open ExceptionOrderActivity on tabs 1 and 0, and 10 and 11 do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding only OrderHomeCountBean items.
        OrderHomeCountBean countBean = (OrderHomeCountBean) adapter.getItem(position);
        switch (countBean.getNum()) {
            // switchToPage is reached through a cast of the host, so these four cases need the
            // fragment to sit inside HomeTabActivity.
            case 0:
                //待出餐
                if (getActivity() != null) {
                    ((HomeTabActivity) getActivity()).switchToPage(0);
                }
                break;
            case 1:
                //待领取
                if (getActivity() != null) {
                    ((HomeTabActivity) getActivity()).switchToPage(1);
                }
                break;
            case 2:
                //待配送
                if (getActivity() != null) {
                    ((HomeTabActivity) getActivity()).switchToPage(2);
                }
                break;
            case 3:
                //已配送
                if (getActivity() != null) {
                    ((HomeTabActivity) getActivity()).switchToPage(3);
                }
                break;
            case 4:
                ExOrderListActivity_.intent(this).type("printer").teamId(teamId)
                        .title(getString(R.string.order_printer_ex_title)).start();
                break;
            case 5:
                ExOrderListActivity_.intent(this).type("merchant").teamId(teamId)
                        .title(getString(R.string.order_order_receipt)).start();
                break;
            case 6:
                ExOrderListActivity_.intent(this).type("deliver").teamId(teamId)
                        .title(getString(R.string.order_team_time_out_title)).start();
                break;
            case 7:
                ExOrderListActivity_.intent(this).type("pay").teamId(teamId)
                        .title(getString(R.string.order_team_pay_title)).start();
                break;
            case 8:
                ExceptionOrderActivity_.intent(activity).tabPage(1).start();
                break;
            case 9:
                ExceptionOrderActivity_.intent(activity).tabPage(0).start();
                break;
            default:
                break;
        }
    }
}
