/*
 * Shows one drawn route with its details and a paged list of its orders, and lets the courier
 * start a new draw. initPage resolves the team id, wires the title bar, fetches the route and
 * schedules the first list refresh. The route response seeds two second counters. One drives a
 * draw-button countdown and the other drives a status-line countdown or overtime clock, each on
 * its own Handler. Order pages come from loadOrders, which replaces the list on refresh and
 * appends on load-more. onDestroy removes any pending ticks so no Runnable fires after the screen
 * is gone.
 */
package com.branotro.deliver.ui.activity.clockJob;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.adapter.clockJob.TripDetailsAdapter;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;
import com.branotro.deliver.ui.model.ClockJobModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ClipboardUtils;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽签趟次详情及订单列表
 */
public class DrawRouteOrdersActivity extends PagedListActivity<OrdersBean> {
    TitleRightBar titleBar;
    TextView statusText;

    TextView orderCountText;
    TextView drawTimeRangeText;
    TextView drawLineNameText;
    TextView drawTimeText;
    TextView pickPlaceNameText;
    TextView buildingNamesText;
    TextView drawButton;

    /**
     * Route identifiers from the caller: loadDrawRoute falls back to drawRoute's id when
     * drawRouteId is null, and a non-empty drawRouteCode hides the trip-record entry in the title
     * bar.
     */
    Integer drawRouteId;
    /**
     * Falls back to the session team in initPage when not supplied.
     */
    Integer teamId;
    DrawRouteBean drawRoute;
    String drawRouteCode;

    private ClockJobModel clockJobModel;

    /**
     * Separate Handlers let the draw-button countdown and the status ticker stop independently;
     * each is set to null once its countdown ends, so later code must null-check them.
     */
    private Handler drawCountdownHandler = new Handler();
    private Handler statusHandler = new Handler();
    //倒计时
    private int countdownSeconds;
    private Runnable drawCountdownTask;
    /**
     * Shared by the overtime clock and the status countdown, so it holds whichever of the two was
     * started last.
     */
    private Runnable statusTickTask;
    /**
     * Seeded from getShowTime; it counts down for Drawed and WaitDraw and counts up from that
     * value for DeliverTimeOut.
     */
    private int showSeconds;

    void initPage() {
        if (null == teamId) {
            teamId = UserSession.getTeamId();
        }

        clockJobModel = new ClockJobModel(this);

        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // 点击趟次记录
                TripRecordListActivity_.intent(DrawRouteOrdersActivity.this).teamId(teamId).start();
            }
        });

        // The button is made visible when an id was passed in or when no code was given; opened
        // with only a code and no id, it is not made visible here.
        if (drawRouteId != null || TextUtils.isEmpty(drawRouteCode)) {
            drawButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(drawRouteCode)) {
            titleBar.hideRightTextView();
        }

        loadDrawRoute();

        // The order list refresh is requested with a 500 ms delay and runs independently of the
        // route request above.
        setRefreshingDelayed(true, 500);
    }
    /**
     * Colours and fills the status line by status code and starts the matching timer, then fills
     * the detail fields; Delivering and unrecognised statuses get static text only.
     */
    @SuppressLint("DefaultLocale")
    private void showRouteDetail(DrawRouteBean drawRoute) {
        String status = drawRoute.getStatus();
        String statusDesc = drawRoute.getStatusDesc();
        if (TextUtils.equals(status, "Delivering")) {
            statusText.setTextColor(getResources().getColor(R.color.draw_status0));
            statusText.setText(String.format("趟次%s", statusDesc));
        } else if (TextUtils.equals(status, "Drawed")) {
            statusText.setTextColor(getResources().getColor(R.color.draw_status1));
            startStatusCountdown(statusDesc);
        } else if (TextUtils.equals(status, "DeliverTimeOut")) {
            statusText.setTextColor(getResources().getColor(R.color.draw_status2));
            startOvertimeTimer(statusDesc);
        } else if (TextUtils.equals(status, "WaitDraw")) {
            statusText.setTextColor(getResources().getColor(R.color.draw_status3));
            startStatusCountdown(statusDesc);
        } else {
            statusText.setTextColor(getResources().getColor(R.color.text_color_third));
            statusText.setText(String.format("趟次%s", drawRoute.getStatusDesc()));

        }

        // The draw-button countdown starts for every status, using the countdownSeconds value that
        // loadDrawRoute sets just before calling this method.
        startDrawCountdown();
        orderCountText.setText(String.format("已送达 %d 单", drawRoute.getOrderNum()));
        drawTimeRangeText.setText(drawRoute.getDrawTimeRange());
        drawLineNameText.setText(drawRoute.getDrawLineName());
        drawTimeText.setText(drawRoute.getDrawTime());
        pickPlaceNameText.setText(drawRoute.getPickPlaceName());

        // Joins building names with the 、 separator: [A, B] builds "A、B、", and the trailing
        // separator is then deleted to give "A、B"; with an empty list the text is left unchanged.
        if (drawRoute.getBuildingNames().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < drawRoute.getBuildingNames().size(); i++) {
                builder.append(drawRoute.getBuildingNames().get(i));
                builder.append("、");
            }
            builder.deleteCharAt(builder.length() - 1);
            buildingNamesText.setText(builder.toString());
        }
    }

    /**
     * Counts up from showSeconds, so a showTime of 90 shows 91 seconds as hours:minutes:seconds on
     * the first tick. It never stops itself and is only removed in onDestroy.
     */
    private void startOvertimeTimer(final String statusDesc) {
        statusTickTask = new Runnable() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void run() {
                showSeconds++;

                statusText.setText(String.format("趟次%s %s", statusDesc, FormatUtils.formatHoursMinutesSeconds(showSeconds)));
                statusHandler.postDelayed(statusTickTask, 1000);
            }
        };
        statusHandler.postDelayed(statusTickTask, 1000);
    }

    /**
     * Decrements before displaying, so a value of 3 shows 2, then 1, and enables the button on the
     * third tick; a value of 0 or less enables it on the first tick. While counting, the button is
     * disabled and labelled with the remaining minutes:seconds.
     */
    private void startDrawCountdown() {
        drawCountdownTask = new Runnable() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    drawCountdownHandler.removeCallbacks(drawCountdownTask);
                    drawCountdownHandler.removeCallbacksAndMessages(null);
                    // Nulling the handler marks the countdown as finished, so onDestroy skips it.
                    drawCountdownHandler = null;
                    drawButton.setText("抽签");
                    drawButton.setEnabled(true);
                } else {
                    drawButton.setEnabled(false);
                    drawButton.setText(String.format("抽签(%s)", FormatUtils.formatMinutesSeconds(countdownSeconds)));
                    drawCountdownHandler.postDelayed(drawCountdownTask, 1000);
                }
            }
        };
        drawCountdownHandler.postDelayed(drawCountdownTask, 1000);
    }
    /**
     * Counts showSeconds down once per second as minutes:seconds and ends on the fixed 00:00 text
     * at zero; for example, 2 shows 1 second, then 00:00.
     */
    private void startStatusCountdown(final String statusDesc) {
        statusTickTask = new Runnable() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void run() {
                showSeconds--;
                if (showSeconds <= 0) {
                    statusHandler.removeCallbacks(statusTickTask);
                    statusHandler.removeCallbacksAndMessages(null);
                    // Nulling the handler marks this countdown as finished, so onDestroy skips it.
                    statusHandler = null;

                    statusText.setText(String.format("趟次%s %s", statusDesc, "00:00"));

                } else {

                    statusText.setText(String.format("趟次%s %s", statusDesc, FormatUtils.formatMinutesSeconds(showSeconds)));
                    statusHandler.postDelayed(statusTickTask, 1000);
                }
            }
        };
        statusHandler.postDelayed(statusTickTask, 1000);
    }

    /**
     * Asks the server which draw flow applies to the team. It stops with a toast when drawing is
     * switched off, opens the countdown draw screen for type goCountdown and the scanner screen
     * for any other type. A null response or data does nothing, and onError only returns true.
     */
    void onDrawLotsClick() {
        clockJobModel.getDrawRouteType(teamId, new OnHttpCallback<DrawRouteBean>() {
            @Override
            public void onSuccess(BaseDataResponse<DrawRouteBean> response) {
                if (null != response && response.data != null) {
                    DrawRouteBean data = response.data;
                    String type = data.getType();
                    if (!data.isDrawRouteSwitch()) {
                        ToastUtils.showShortToast("商圈未开启抽签功能");
                        return;
                    }
                    if (TextUtils.equals(type, "goCountdown")) {
                        RouteDrawLotsActivity_.intent(DrawRouteOrdersActivity.this).drawRouteBean(data).start();

                    } else {
                        CaptureActivity_.intent(DrawRouteOrdersActivity.this).setType(10).start();
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<DrawRouteBean> response) {
                return true;
            }
        });

    }


    /**
     * Fetches the route by id, taking the passed-in drawRoute's id when no id was given. On
     * success it seeds countdownSeconds and showSeconds before showRouteDetail, because the timers
     * started there read both values.
     */
    private void loadDrawRoute() {
        if (null == drawRouteId) {
            if (null != drawRoute) {
                drawRouteId = drawRoute.getId();
            }
        }
        clockJobModel.drawRouteGet(drawRouteId, new OnHttpCallback<DrawRouteBean>() {
            @Override
            public boolean onError(BaseDataResponse<DrawRouteBean> response) {
                ToastUtils.showShortToast("请求失败，请退出重新分拣点抽签二维码");
                return true;
            }

            @Override
            public void onSuccess(BaseDataResponse<DrawRouteBean> response) {
                if (null != response) {
                    DrawRouteBean data = response.data;
                    if (data != null) {
                        DrawRouteBean bean = data;

                        countdownSeconds = bean.getDrawDownTime();
                        showSeconds = bean.getShowTime();

                        showRouteDetail(bean);
                    }
                }
            }
        });

    }

    /**
     * Requests one page of the route's orders for the team; a refresh replaces the adapter
     * contents via replacePage and a load-more appends via appendPage, while errors only call
     * completeRefresh.
     */
    private void loadOrders(final int page, int pageSize, final boolean refresh) {
        clockJobModel.teamOrderGetsRouteDraw(teamId, drawRouteId, page, pageSize,
                new OnHttpCallback<List<OrdersBean>>() {

                    @Override
                    public boolean onError(BaseDataResponse<List<OrdersBean>> response) {
                        completeRefresh();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<OrdersBean>> response) {
                        if (refresh) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }
                }
        );
    }

    /**
     * Enables pulling in both directions and turns off change animations so updated rows are not
     * cross-faded. A child click copies the order's receiver mobile to the clipboard, and an item
     * click opens the order details for its id.
     */
    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView recyclerView = refreshView.getRefreshableView();
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean ordersBean = (OrdersBean) adapter.getItem(position);
                ClipboardUtils.copyToClipboard(DrawRouteOrdersActivity.this, ordersBean.getReceiverMobile());
                ToastUtils.showShortToast("复制手机号成功");
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean ordersBean = (OrdersBean) adapter.getItem(position);
                OrdersDetailsActivity_.intent(DrawRouteOrdersActivity.this).withOrderId(ordersBean.getId()).start();
            }
        });

        return new TripDetailsAdapter(new ArrayList<OrdersBean>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        // A refresh always passes refresh=true, so the fetched page replaces the list.
        loadOrders(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        // A load-more passes refresh=false, so the fetched page is appended.
        loadOrders(page, pageSize, false);
    }

    /**
     * Cleanup runs only for a timer that was started and whose handler was not already nulled at
     * the end of its countdown; removeCallbacksAndMessages(null) also clears any other pending
     * posts on that handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != drawCountdownTask && null != drawCountdownHandler) {
            drawCountdownHandler.removeCallbacks(drawCountdownTask);
            drawCountdownHandler.removeCallbacksAndMessages(null);
            drawCountdownHandler = null;
        }
        if (null != statusTickTask && null != statusHandler) {
            statusHandler.removeCallbacks(statusTickTask);
            statusHandler.removeCallbacksAndMessages(null);
            statusHandler = null;
        }

    }
}
