/*
 * Shows the frames sent to one sorting point, identified by teamId and addressCode, under a header
 * that counts today's received frames and orders. loadData fetches that count and the first page,
 * and loadMore appends further pages. Each row's child click opens a dialog that accepts or
 * rejects the frame. Every successful list response restarts a one-second timer that counts down
 * rows in the "sortingPreAccept" status, switches them to "sortingAccept" at zero, and redraws
 * each row it touches. onDestroy removes that timer from countdownHandler.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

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
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.virtual.VirtualCatBoxAdapter;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.bean.virtual.SortingOrderCountBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualReceivingActivity extends PagedListActivity<ReceivingBean> {
    TextView todayCountText;

    Integer teamId;
    String addressCode;
    private VirtualBoxModel virtualBoxModel;
    /**
     * Created with no looper argument, so it uses the thread that builds the activity. The timer's
     * runnable therefore runs on that thread and updates the adapter directly.
     */
    private Handler countdownHandler = new Handler();
    private Runnable countdownRunnable;

    @Override
    public BaseQuickAdapter<ReceivingBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshableView = refreshView.getRefreshableView();
        // 关闭item动画
        RecyclerView.ItemAnimator itemAnimator = refreshableView.getItemAnimator();
        // Row change animations are turned off because the timer rewrites rows every second, and
        // each change would otherwise animate.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        refreshableView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceivingBean item = (ReceivingBean) adapter.getItem(position);
                // The id is copied before the dialog opens, so both buttons act on the row that
                // was tapped even if the list reloads in between.
                final Integer frameId = item.getId();
                UseDialogControl.getInstance().showVirtualDialog(VirtualReceivingActivity.this,
                        "接收收餐框", String.format("是否确定接收[%s]?", item.getFrameName()), "拒绝接收", "确定接收",
                        new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                // The first button is labelled as a refusal and sends accept
                                // false; the second confirms and sends true.
                                acceptFrame(frameId, false);
                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                acceptFrame(frameId, true);
                            }
                        });
            }
        });
        return new VirtualCatBoxAdapter(new ArrayList<ReceivingBean>());
    }

    @Override
    public void loadData(int index, int pageSize) {
        // The count and the list are separate requests that can finish in either order. An error
        // in either one calls completeRefresh.
        loadSortingCount();
        // 加载收餐框列表
        loadReceivingList(index, pageSize, true);
    }

    @Override
    public void loadMore(int index, int pageSize) {
        // 加载收餐框列表
        loadReceivingList(index, pageSize, false);
    }

    @Override
    protected void onDestroy() {
        // 清理定时器，防止内存泄漏
        if (countdownRunnable != null && countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        super.onDestroy();
    }

    // -------------------------------- 网络请求处理 ---------------------------------------------
    void initData() {
        virtualBoxModel = new VirtualBoxModel(this);
        setRefreshingDelayed(true,500);
    }

    private void acceptFrame(Integer id, boolean accept) {
        // Accepting and refusing use the same request; only the boolean differs, while the
        // "sorting" type and the null argument stay fixed.
        virtualBoxModel.acceptOrderFrame(teamId, id, "sorting", null, accept,
                new OnHttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        ToastUtils.showShortToast("收餐框状态已变更");
                        setRefreshingDelayed(true, 500);
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        return false;
                    }
                });
    }

    private void loadSortingCount() {
        virtualBoxModel.countOrderSorting(teamId, addressCode, "sorting",
                new OnHttpCallback<SortingOrderCountBean>() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onSuccess(BaseDataResponse<SortingOrderCountBean> response) {
                        // A missing body leaves the header text as it was.
                        if (response == null || response.data == null) {
                            return;
                        }
                        SortingOrderCountBean data = response.data;
                        // getOrderCount fills the frame count and getDeliverOrderCount fills the
                        // order count. The format uses no explicit locale, hence the DefaultLocale
                        // suppression.
                        todayCountText.setText(String.format("今日已收到%d个收餐框，共%d单",
                                data.getOrderCount(), data.getDeliverOrderCount()));
                    }

                    @Override
                    public boolean onError(BaseDataResponse<SortingOrderCountBean> response) {
                        completeRefresh();
                        return false;
                    }
                });
    }

    /**
     * Every refresh and every load-more calls this method, so the old runnable is removed first.
     * Without that, timers would stack, and after two loads each row would lose two seconds per
     * real second.
     */
    private void startCountdown() {
        // 首先清除已存在的定时任务
        if (countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }

        // After each pass over the list, the runnable posts itself again 1000 ms later, so it
        // keeps running until its callbacks are removed.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // 获取适配器中的数据
                List<ReceivingBean> dataList = adapter.getData();

                // 遍历所有倒计时项目
                for (int i = 0; i < dataList.size(); i++) {
                    ReceivingBean bean = dataList.get(i);
                    String status = bean.getStatus();

                    // 只处理 sortingPreAccept 状态的项目
                    if (TextUtils.equals(status, "sortingPreAccept")) {
                        // Example: a row with countdownTime 3 reads 2, 1 and 0 on the first three
                        // ticks. On the fourth tick the value is not above zero, so its status
                        // becomes "sortingAccept" with the finished description, and later ticks
                        // skip it.
                        int countdown = bean.getCountdownTime();

                        // 倒计时减1
                        if (countdown > 0) {
                            bean.setCountdownTime(--countdown);
                        } else {
                            // 倒计时结束，更新状态
                            bean.setStatusDesc("已完成");
                            bean.setStatus("sortingAccept");
                        }

                        // 更新列表中的单项
                        adapter.setData(i, bean);
                    }
                }

                // 继续定时任务
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }
        };

        // 启动定时任务
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    private void loadReceivingList(int index, int pageSize, boolean replace) {
        virtualBoxModel.getOrderVirtualList(teamId, addressCode, "sorting",
                "sortingPoint", "", null,
                index, pageSize,
                new OnHttpCallback<List<ReceivingBean>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<ReceivingBean>> response) {
                        // The countdown is restarted before the page is applied. Its first pass
                        // runs one second later over whatever the adapter holds at that moment.
                        startCountdown();
                        if (replace) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }

                    @Override
                    public boolean onError(BaseDataResponse<List<ReceivingBean>> response) {
                        completeRefresh();
                        return false;
                    }
                });
    }
}
