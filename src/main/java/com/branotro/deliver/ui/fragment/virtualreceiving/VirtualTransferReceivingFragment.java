/*
 * Shows paged receiving frames for a transfer collection point, with the address taken from the
 * transfer slot in UserSession or from "transfer" CreateReceivingBean events. Frames in
 * "transferPreAccept" can be accepted or refused in a dialog. After each successful load, a
 * one-second countdown lowers their countdownTime in the adapter and switches a frame to
 * "transferAccept" locally once it runs out. "sealed" and "transferAccept" frames get the same
 * transfer and sorting actions. The handler and countdown task are shared state, and onDestroy
 * cancels them along with the EventBus registration.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualAddBoxActivity_;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualOrderActivity_;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualSelectAddressActivity_;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualSelectPointActivity_;
import com.branotro.deliver.ui.adapter.virtual.VirtualReceivingAdapter;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirtualTransferReceivingFragment extends PagedListFragment<ReceivingBean> {

    /**
     * Team passed to every request and launch; this class does not assign it.
     */
    Integer teamId;

    /**
     * Label for the chosen transfer address; it must be bound before initData or onEvent writes to
     * it.
     */
    TextView addressText;

    /**
     * Code of the chosen transfer point. While it is empty, loads end at once and adding a box is
     * refused.
     */
    private String addressCode;
    private VirtualBoxModel boxModel;
    private EventBus eventBus;

    /**
     * Posts countdownTask once per second; it is set to null in onDestroy after a countdown has
     * run.
     */
    private Handler handler = new Handler();
    /**
     * Current tick runnable. startCountdown removes the old one before posting a new one, so
     * reloads do not stack tick chains.
     */
    private Runnable countdownTask;

    /**
     * Same header handling as the initial list, but the address picker and the add-box screen open
     * in "transfer" mode.
     */
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.select_address:
                VirtualSelectAddressActivity_.intent(activity).withSubtype("transfer").withTeamId(teamId).startForResult(11110);
                break;
            case R.id.text_add_box:
                if (TextUtils.isEmpty(addressCode)) {
                    ToastUtils.showShortToast("请先选择中转收餐点");
                    return;
                }
                VirtualAddBoxActivity_.intent(activity).withTeamId(teamId).withSubtype("transfer").withStartAddressCode(addressCode).start();
                break;
        }
    }

    @Override
    public BaseQuickAdapter<ReceivingBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshRecyclerView = refreshView.getRefreshableView();
        RecyclerView.ItemAnimator itemAnimator = refreshRecyclerView.getItemAnimator();
        // With change animations on, each per-second setData from the countdown would animate the
        // changed row.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);//禁止局部刷新动画
        }
        refreshRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceivingBean bean = (ReceivingBean) adapter.getItem(position);
                String status = bean.getStatus();
                Integer id = bean.getId();
                String frameName = bean.getFrameName();
                String frameType = bean.getFrameType();
                int count = bean.getDeliverOrderCount();
                switch (view.getId()) {
                    case R.id.text_one_btn: {
                        if (TextUtils.equals("unsealed", status)) {
                            CaptureActivity_.intent(activity).setType(8).setVirtualId(id).setFrameName(frameName).setFrameType(frameType).start();
                        } else if (TextUtils.equals("sealed", status) || TextUtils.equals("transferAccept", status)) {
                            VirtualSelectPointActivity_.intent(activity).page("transfer").teamId(teamId).bean(bean).start();
                        } else if (TextUtils.equals("transferPreAccept", status)) {//接收
                            // Both buttons send a request: the first refuses (accept false) and
                            // the second accepts (accept true). The frame name fills the %s
                            // placeholder in the message.
                            UseDialogControl.getInstance().showVirtualDialog(activity, "接收收餐框", String.format("是否确定接收[%s]?", frameName), "拒绝接收", "确定接收", new OnBtnClick() {
                                @Override
                                public void onBtnClick() {
                                    acceptOrderFrame(id, false);
                                }
                            }, new OnBtnClick() {
                                @Override
                                public void onBtnClick() {
                                    acceptOrderFrame(id, true);
                                }
                            });
                        }
                        break;
                    }
                    case R.id.text_two_btn: {
                        if (TextUtils.equals("unsealed", status)) {
                            // A frame with zero orders cannot be sealed; a toast is shown instead
                            // of the dialog.
                            if (count == 0) {
                                ToastUtils.showShortToast("收餐框为空，不可封框");
                                return;
                            }
                            // The cancel callback is empty; only confirming sends the seal
                            // request.
                            UseDialogControl.getInstance().showVirtualDialog(activity, "提示", "封框后不可再扫面单入框，是否确定封框？", "不封框", "封框", new OnBtnClick() {
                                @Override
                                public void onBtnClick() {
                                }
                            }, new OnBtnClick() {
                                @Override
                                public void onBtnClick() {
                                    sealOrderFrame(bean.getId());
                                }
                            });
                        } else if (TextUtils.equals("sealed", status) || TextUtils.equals("transferAccept", status)) {
                            VirtualSelectPointActivity_.intent(activity).page("sorting").teamId(teamId).bean(bean).start();
                        }
                        break;
                    }
                    case R.id.text_building_btn: {
                        // Confirming calls deliverOrder for this frame; the cancel callback does
                        // nothing.
                        UseDialogControl.getInstance().showFrameDialog(activity, "是否从收餐点直接送达到楼栋？点击确认默认收餐框已送达楼栋，收餐框状态为已送达", new OnBtnClick() {
                            @Override
                            public void onBtnClick() {

                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                deliverOrder(id);
                            }
                        });
                        break;
                    }
                    case R.id.text_order_count: {
                        // Here the order list opens whatever the frame's order count, including
                        // zero.
                        VirtualOrderActivity_.intent(activity).status(bean.getStatus()).teamId(teamId).frameType(bean.getFrameType()).frameId(bean.getId()).start();
                        break;
                    }
                }
            }
        });
        return new VirtualReceivingAdapter(new ArrayList<>());
    }

    /**
     * Registers once for events and restores the saved transfer address. A sticky event handled
     * during register is also written to UserSession, so the read below matches it.
     */
    void initData() {
        boxModel = new VirtualBoxModel(this);
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if (UserSession.getTransferAddress() != null) {
            addressText.setText(UserSession.getTransferAddress().getAddress());
            addressCode = UserSession.getTransferAddress().getAddressCode();
        }
    }

    @Override
    public void loadMore(int offset, int limit) {
        loadOrders(offset, limit, false);
    }

    @Override
    public void loadData(int offset, int limit) {
        loadOrders(offset, limit, true);
    }

    /**
     * Reloads through the delayed refresh whenever the fragment becomes visible.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeResumeWhenInvisible) {
        if (isVisibleToUser) {
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // The handler is cleared only if a countdown was started: the tick and all other queued
        // messages are removed, then handler is set to null.
        if (countdownTask != null && handler != null) {
            handler.removeCallbacks(countdownTask);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    /**
     * Sticky, so the last posted CreateReceivingBean also arrives at registration; only "transfer"
     * events change the address and trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CreateReceivingBean bean) {
        if (TextUtils.equals(bean.getMealCollectAddressType(), "transfer")) {
            addressText.setText(bean.getAddress());
            addressCode = bean.getAddressCode();
            UserSession.setTransferAddress(bean);
            refreshList();
        }
    }

    /**
     * With no address chosen, only completeRefresh runs; otherwise the list for this team, address
     * and "transfer" type is fetched.
     */
    private void loadOrders(int offset, int limit, boolean refresh) {
        if (TextUtils.isEmpty(addressCode)) {
            completeRefresh();
            return;
        }
        boxModel.getOrderVirtualList(teamId, addressCode, "transfer", "", "", null, offset, limit, new OnHttpCallback<List<ReceivingBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<ReceivingBean>> error) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<ReceivingBean>> response) {
                // The countdown restarts on every successful load, whether a refresh or a later
                // page, and its first tick runs a second later over the adapter's data at that
                // time.
                startCountdown();
                if (refresh) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }
        });
    }

    /**
     * Delivers one frame; success reloads, failure only ends the refresh indicator.
     */
    private void deliverOrder(Integer frameId) {
        boxModel.orderDelivery(teamId, frameId, "transfer", new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                refreshList();
            }
        });
    }

    /**
     * Seals one frame, with the same success and failure handling as deliverOrder.
     */
    private void sealOrderFrame(Integer frameId) {
        boxModel.sealedOrderFrame(teamId, frameId, "transfer", new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                refreshList();
            }
        });
    }

    private void refreshList() {
        setRefreshingDelayed(true, 500);
    }

    /**
     * Every 1000 ms the runnable walks the adapter data and changes only "transferPreAccept" rows.
     * A positive countdownTime drops by one, and zero or less switches the row to "transferAccept"
     * with new status text. Example: a row at 2 reads 1 after the first tick, 0 after the second,
     * and becomes accepted on the third. Each tick reposts itself, so the loop runs until it is
     * replaced or removed.
     */
    private void startCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        countdownTask = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ReceivingBean bean = adapter.getData().get(i);
                    if (TextUtils.equals(bean.getStatus(), "transferPreAccept")) {
                        int loseTime = bean.getCountdownTime();
                        if (loseTime > 0) {
                            bean.setCountdownTime(--loseTime);
                        } else {
                            bean.setStatusDesc("已接收");
                            bean.setStatus("transferAccept");
                        }
                        // Writes the mutated row back at the same index so the adapter redraws it.
                        adapter.setData(i, bean);
                    }
                }
                // Reposting from inside run keeps the one-second cycle going without any outer
                // loop.
                handler.postDelayed(countdownTask, 1000);
            }
        };
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Sends accept or refuse for one frame, passing null for the fourth argument. Success reloads
     * after 500 ms; on error nothing happens here beyond returning false.
     */
    private void acceptOrderFrame(Integer frameId, boolean accept) {
        boxModel.acceptOrderFrame(teamId, frameId, "transfer",null, accept, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                setRefreshingDelayed(true, 500);
            }

            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                return false;
            }
        });
    }
}
