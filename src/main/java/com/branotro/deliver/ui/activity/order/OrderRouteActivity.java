/*
 * Shows an order's trace log and runs the confirm action for its delivery. initView builds the
 * list and loads the logs once through OrdersModel. With a receiver site code and a box type other
 * than face, handleConfirm requests a box and opens the box result screen with the returned box
 * name. Otherwise it either asks for face-to-face delivery and marks the order manually shipped,
 * or goes through showTakeConfirm to send a pickup notice. Each successful request finishes the
 * activity.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.TraceAdapter;
import com.branotro.deliver.ui.bean.TraceBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderRouteActivity extends BaseActivity2 {

    String receiverSiteCode;
    String shopOrderId;
    String orderId;
    String receiverAddress;
    boolean faceRequired;
    String boxType;

    String receiverMobile;
    boolean tracked;
    int notifyFeeCount;

    RecyclerView traceRecyclerView;
    private OrdersModel ordersModel;

    private List<TraceBean> traceList;
    private TraceAdapter traceAdapter;


    void goBack() {
        finish();
    }

    void handleConfirm() {
        // Example: a site code with box type "small" goes to the box request, while an empty site
        // code or box type "face" falls through to the face or notice paths.
        if (!TextUtils.isEmpty(receiverSiteCode) && !TextUtils.equals(boxType, "face")) {
            submitBoxApply();
        } else {
            if (faceRequired) {
                // In each two-button dialog here, the first button only closes it and the second
                // runs the request.
                UseDialogControl.getInstance().showFaceDialog1(this, receiverAddress, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        submitManualShipped();
                    }
                });
            } else {
                showTakeConfirm();
            }
        }
    }


    void initView() {
        ordersModel = new OrdersModel(this);
        traceList = new ArrayList<>();
        traceAdapter = new TraceAdapter(traceList);
        if (traceRecyclerView.getLayoutManager() == null) {
            traceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            traceRecyclerView.setAdapter(traceAdapter);
        }
        loadTraces();
    }

    private void showTakeConfirm() {
        // A positive notifyFeeCount shows the notify dialog first. With zero, an untracked order
        // shows the face dialog, and a tracked one sends the notice right away.
        if (notifyFeeCount > 0) {
            UseDialogControl.getInstance().showNotifyDialog(this, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                }
            }, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    notifyTake();
                }
            });
        } else {
            if (!tracked) {
                UseDialogControl.getInstance().showFaceDialog(this, receiverAddress, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        notifyTake();
                    }
                });
            } else {
                notifyTake();
            }
        }
    }

    private void loadTraces() {
        ordersModel.orderLogs(orderId, new OnHttpCallback<List<TraceBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<TraceBean>> response) {
                if (null != response) {
                    List<TraceBean> data = response.data;
                    // An empty or missing list leaves the view unchanged; a non-empty one is
                    // appended after any existing entries.
                    if (null != data && data.size() > 0) {
                        traceList.addAll(data);
                        traceAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<TraceBean>> response) {
                return false;
            }
        });
    }

    private void submitBoxApply() {
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        model.requestBoxApply(shopOrderId, orderId, boxType, "Scan", true, new OnHttpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(BaseDataResponse<Map<String, String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // When data is null the loading dialog is closed but the screen stays open with no
                // message.
                if (null != response.data) {
                    Map<String, String> data = response.data;
                    String boxName = data.get("boxName");
                    OpenBoxResultActivity_.intent(OrderRouteActivity.this)
                            .withOrderId(orderId).withId(shopOrderId).withBoxNum(boxName)
                            .start();
                    finish();
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Map<String, String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Code 301207 replaces the toast with an offline dialog whose second button falls
                // back to the pickup notice. Other codes only close the loading dialog.
                if (response.code == 301207) {
                    ToastUtils.hideToast();
                    UseDialogControl.getInstance().showOffLineDialog(OrderRouteActivity.this, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                        }
                    }, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            notifyTake();
                        }
                    });
                }
                return false;
            }
        });
    }

    private void submitManualShipped() {
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        // Success shows a toast and closes the screen; errors only close the loading dialog.
        model.requestManualShipped(orderId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("当面送达成功");
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    private void notifyTake() {
        // No loading dialog is shown for this request, unlike the box and manual shipped requests.
        new OrdersModel(this).requestNotifyTake(orderId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // The toast text comes from a string resource formatted with receiverMobile.
                ToastUtils.showShortToast(getString(R.string.order_take_notify, receiverMobile));
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }
}
