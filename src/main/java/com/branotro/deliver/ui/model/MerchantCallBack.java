/*
 * Runs the network calls for merchant screens. Each static method shows a loading dialog where
 * needed and starts the matching MerchantModel request. Its OnHttpCallback then dismisses the
 * dialog and reports the outcome by toast, by finishing the activity, or by passing the response
 * data to a listener. A response counts as success only when it is non-null with code 0, and the
 * list requests also require non-null data. Dialog state lives in the LoadDialogControl singleton,
 * and every method that shows the dialog dismisses it on both the success and the error path.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.manage.merchant.MerchantManageBaseActivity;
import com.branotro.deliver.ui.bean.CharacterBean;
import com.branotro.deliver.ui.bean.MerchantBean;
import com.branotro.deliver.ui.bean.MerchantTypeBean;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

public final class MerchantCallBack {

    /**
     * Receives the merchant data of a successful merchantGet call; the data may be null, since
     * only the code is checked there.
     */
    public interface MerchantGetListener {
        void onSuccess(MerchantBean merchantBean);
    }

    /**
     * Receives the role list of a successful merchantRoleGet call, and is never called with null
     * data.
     */
    public interface MerchantRoleGetListener {
        void onSuccess(List<CharacterBean> characterBeans);
    }

    /**
     * Receives the merchant type list of a successful merchantTypes call, and is never called with
     * null data.
     */
    public interface MerchantTypeListener {
        void onSuccess(List<MerchantTypeBean> merchantTypeBeans);
    }

    public static void createMerchant(final MerchantManageBaseActivity baseActivity,
                                      String merchantName, String contact, String phone,
                                      String address, String merchantTypeId,String comment){
        // Shown before the request starts; both callback branches below dismiss it.
        LoadDialogControl.getInstance().showLoadDialog(baseActivity, "正在创建商户，请稍后...");
        MerchantModel.createMerchant(merchantName, contact, phone, address, merchantTypeId, comment, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // A non-zero code arriving in onSuccess only closes the dialog, with no message,
                // and leaves the screen as it is.
                if (response != null && response.code == 0) {
                    ToastUtils.showShortToast("创建商户成功");
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // The error toast shows the server's message text from the response.
                ToastUtils.showShortToast(response.msg);
                return false;
            }
        });
    }

    public static void merchantGet(Activity activity, final MerchantGetListener listener) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在获取商户信息，请稍后...");
        MerchantModel.merchantGet(new OnHttpCallback<MerchantBean>() {
            @Override
            public void onSuccess(BaseDataResponse<MerchantBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // The listener is called only on code 0, and the data is passed through even if
                // null, unlike the list requests.
                if (response != null && response.code == 0) {
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<MerchantBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * No loading dialog is shown here and errors are ignored, so a failed request leaves the
     * listener uncalled.
     */
    public static void merchantRoleGet(final MerchantRoleGetListener listener) {
        MerchantModel.merchantRoleGet(new OnHttpCallback<List<CharacterBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<CharacterBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.code == 0 && response.data != null) {
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<CharacterBean>> response) {
                return false;
            }
        });
    }

    /**
     * Follows the same pattern as merchantRoleGet but touches no dialog at all.
     */
    public static void merchantTypes(final MerchantTypeListener listener) {
        MerchantModel.merchantType(new OnHttpCallback<List<MerchantTypeBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<MerchantTypeBean>> response) {
                if (response != null && response.code == 0 && response.data != null) {
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<MerchantTypeBean>> response) {
                return false;
            }
        });
    }

    public static void updateMerchant(final MerchantManageBaseActivity baseActivity,
                                      String merchantId, String merchantName, String description) {
        LoadDialogControl.getInstance().showLoadDialog(baseActivity, "正在更新商户信息，请稍后...");
        // The activity is finished only on code 0; on error the dialog closes and the screen stays
        // open for another attempt.
        MerchantModel.updateMerchant(merchantId, merchantName, description, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.code == 0) {
                    ToastUtils.showShortToast("更新商户信息成功");
                    // Besides the toast, closing the activity is the only success signal the
                    // screen gets.
                    baseActivity.finish();
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }
}
