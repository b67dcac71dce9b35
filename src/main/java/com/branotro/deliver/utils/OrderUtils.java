/*
 * Reacts on the order screen once a box size is chosen: from the usable counts of small, middle
 * and big boxes it either shows a dialog or asks OrderActivity to switch tab. Each dialog's second
 * button sends a notify-take request for the order; on success the host re-enables key dispatch
 * and toasts the given name. The fragment's host is cast to OrderActivity wherever a tab is
 * switched or key dispatch re-enabled, so these helpers expect to run inside it.
 */
package com.branotro.deliver.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.order.OrderActivity;
import com.branotro.deliver.ui.bean.BoxInfoBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

/**
 * @func 订单处理帮助类
 */
public class OrderUtils {

    /**
     * 通知顾客领取
     */
    private static void sendTakeNotify(final Fragment fragment, final String orderId, final String name) {
        // Sends the notify-take request for the order through a new OrdersModel tagged
        // "NotifyTake".
        new OrdersModel("NotifyTake").requestNotifyTake(orderId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // The response may arrive after the fragment has detached; a null activity skips
                // the UI work.
                Activity host = fragment.getActivity();
                if (host != null) {
                    ((OrderActivity) host).setKeyDispatchEnabled(true);
                    ToastUtils.showShortToast(host.getString(R.string.order_take_notify, name));
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                // Errors return false and do nothing else here.
                return false;
            }
        });
    }

    /**
     * 检查当前标签有没有箱子,没有则跳转
     *
     * @param size        标签
     * @param bean        箱子信息
     * @param orderId     订单id
     * @param name        通知成功提示中显示的名称
     * @param notifyCount 大于0时展示通知弹框
     */
    public static void checkBoxAndShowDialog(final Fragment fragment, String size, final String orderId, BoxInfoBean bean, final String name, int notifyCount) {

        // Without box information nothing is shown.
        if (bean == null)
            return;
        Activity activity = fragment.getActivity();

        BoxInfoBean.BoxBean smallBox = bean.getSmall();
        BoxInfoBean.BoxBean middleBox = bean.getMiddle();
        BoxInfoBean.BoxBean bigBox = bean.getBig();

        // A missing size counts as zero usable boxes.
        int smallNum = smallBox != null ? smallBox.getUsableNum() : 0;
        int midNum = middleBox != null ? middleBox.getUsableNum() : 0;
        int bigNum = bigBox != null ? bigBox.getUsableNum() : 0;

        // With no usable box of any size a dialog appears; a positive notifyCount chooses the
        // notify dialog over the no-box dialog. In both, the first button does nothing and the
        // second sends the notify-take request.
        if (smallNum == 0 && midNum == 0 && bigNum == 0) {
            if (notifyCount > 0) {
                UseDialogControl.getInstance().showNotifyDialog(activity, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {

                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        OrderUtils.sendTakeNotify(fragment, orderId, name);
                    }
                });
            } else {
                UseDialogControl.getInstance().showNoBoxDialog(activity, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {

                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        OrderUtils.sendTakeNotify(fragment, orderId, name);
                    }
                });
            }
        } else {
            // This null check guards the OrderActivity casts in the tab branches below; the dialog
            // branch above passes the activity as it is.
            if (activity == null) {
                return;
            }
            // Tab indexes are 0 small, 1 middle, 2 big, as these branches use them. The chosen
            // size's own count is not read: with small 5 and middle 2, "small" still selects tab
            // 1; with middle 0 and big 3 it selects tab 2; with neither, nothing happens. A size
            // other than small, middle or big changes nothing.
            if (TextUtils.equals(size, "small")) {
                if (midNum > 0) {
                    ((OrderActivity) activity).selectTabDelayed(1);
                } else if (midNum == 0 && bigNum > 0) {
                    ((OrderActivity) activity).selectTabDelayed(2);
                }
            } else if (TextUtils.equals(size, "middle")) {
                // For "middle" the larger size wins, then it falls back to small: small 4 with big
                // 0 selects tab 0.
                if (bigNum > 0) {
                    ((OrderActivity) activity).selectTabDelayed(2);
                } else if (bigNum == 0 && smallNum > 0) {
                    ((OrderActivity) activity).selectTabDelayed(0);
                }
            } else if (TextUtils.equals(size, "big")) {
                // For "big" a dialog is always shown; its first button moves to middle if any are
                // usable, otherwise to small, and its second sends the notify-take request.
                UseDialogControl.getInstance().showNoBigBoxDialog(activity, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        if (midNum > 0) {
                            ((OrderActivity) activity).selectTabDelayed(1);
                        } else if (midNum == 0 && smallNum > 0) {
                            ((OrderActivity) activity).selectTabDelayed(0);
                        }
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        OrderUtils.sendTakeNotify(fragment, orderId, name);
                    }
                });
            }
        }
    }


    /**
     * 展示离线状态弹框
     */
    public static void showOfflineDialog(Fragment fragment, final String orderId, final String name) {
        // Shows the offline dialog; the first button does nothing and the second sends the
        // notify-take request for the order.
        FragmentActivity activity = fragment.getActivity();
        UseDialogControl.getInstance().showOffLineDialog(activity, new OnBtnClick() {
            @Override
            public void onBtnClick() {

            }
        }, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                OrderUtils.sendTakeNotify(fragment, orderId, name);
            }
        });
    }
}
