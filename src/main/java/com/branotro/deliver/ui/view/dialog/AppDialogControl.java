/*
 * Shows the app's fixed set of NormalDialog prompts through one shared instance, each under its
 * own tag. Every show method first asks the base class whether the activity is alive and the tag
 * is free, builds a dialog with content text and one or two buttons, wires the caller's callback,
 * and hands it to showDialog, which records the tag until dismissal. Because the instance is a
 * singleton, the tag list is shared by every activity, so a prompt open on one screen blocks the
 * same prompt elsewhere.
 */
package com.branotro.deliver.ui.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.widget.NormalDialog;

public class AppDialogControl extends BaseDialogControl {
    private static AppDialogControl control;

    /**
     * These strings are the keys in the base class's list of open dialogs; methods that share a
     * tag also share its one-at-a-time limit.
     */
    private static final String TAG_ACCOUNT_DEL = "account_del";//登录提示
    private static final String TAG_CANCEL_ACCOUNT = "cancel_account";//注销账号
    private static final String TAG_ACCOUNT_PWD = "account_pwd";//密码提示
    private static final String TAG_CRUSH_OFFLINE = "crush_offline";//异地登录
    private static final String TAG_GPS_WARN = "gps_warn";//定位提示
    private static final String TAG_NET_WARN = "net_warn";//网络提示
    private static final String TAG_CAREMA_WARN = "carema";//相机权限提示
    private static final String TAG_CALL_MOBILE = "call_estation_server";//呼叫驿站

    /**
     * Creates the instance on first call; the second null check inside the lock stops a thread
     * that waited on the lock from building another instance after one was already made.
     */
    public static AppDialogControl getInstance() {
        if (control == null) {
            synchronized (AppDialogControl.class) {
                if (control == null)
                    control = new AppDialogControl();
            }
        }
        return control;
    }

    private AppDialogControl() {
    }

    /**
     * True only between showCrushOfflineDialog showing its dialog and that dialog's dismissal,
     * since the tag sits in the shared list just for that span.
     */
    public boolean isCrushOfflineShow() {
        return isDialogShowing(TAG_CRUSH_OFFLINE);
    }

    /**
     * Two-button prompt whose text is hint_call_mobile formatted with the given number; only the
     * second button gets the caller's callback. It shares TAG_CALL_MOBILE with the one-argument
     * overload, so only one of the two can be open at a time.
     */
    public void showCallMobileDialog(Activity activity, String mobile, final OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_CALL_MOBILE)) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.isTitleShow(false)
                    .content(activity.getString(R.string.hint_call_mobile, mobile))
                    .contentGravity(Gravity.CENTER)
                    .btnText(activity.getString(R.string.cancel),
                            activity.getString(R.string.call_mobile))
                    .setOnBtnClickL(null, onBtnClick);
            // Unlike most prompts here, setCancelable is not called, so only outside touches are
            // blocked and back-key handling follows the dialog's own default.
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CALL_MOBILE);
        }
    }

    /**
     * One-button prompt with a title and the given text; it uses the same TAG_ACCOUNT_PWD as
     * showLoginPWDDialog, so while either is open a call to the other does nothing.
     */
    public void showPWDDialog(Activity activity, String subTitle, final OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_ACCOUNT_PWD)) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.content(subTitle)
                    .isTitleShow(true)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1).btnText(activity.getString(R.string.title_change_password));
            dialog.setOnBtnClickL(onBtnClick);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_ACCOUNT_PWD);
        }
    }

    /**
     * 网络提示弹框
     *
     * @param activity
     * @param onBtnClick
     */
    public void showNetWarnDialog(Activity activity, final OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_NET_WARN)) {
            final NormalDialog dialog = new NormalDialog(activity);
            // The cancel button gets no listener and the settings button gets the caller's
            // callback.
            dialog.isTitleShow(false)
                    .content(activity.getString(R.string.hint_http_error_network))
                    .contentGravity(Gravity.CENTER)
                    .btnText(activity.getString(R.string.cancel),
                            activity.getString(R.string.settings))
                    .setOnBtnClickL(null, onBtnClick);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_NET_WARN);
        }
    }

    /**
     * Two-button variant of the password prompt: the left button, labelled login_ignore, calls
     * cancel, and the right one calls onBtnClick.
     */
    public void showLoginPWDDialog(Activity activity, String subTitle, final OnBtnClick cancel, final OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_ACCOUNT_PWD)) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.content(subTitle)
                    .isTitleShow(true)
                    .contentGravity(Gravity.CENTER)
                    .btnText(activity.getString(R.string.login_ignore),
                            activity.getString(R.string.title_change_password))
                    .setOnBtnClickL(cancel, onBtnClick);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_ACCOUNT_PWD);
        }
    }

    public void showCrushOfflineDialog(Activity activity, String msg, OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_CRUSH_OFFLINE)) {
            // A null or empty message falls back to the hint_user_crush_offline string, so callers
            // may pass null.
            msg = TextUtils.isEmpty(msg) ? activity.getString(R.string.hint_user_crush_offline) : msg;
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.isTitleShow(false)
                    .content(msg)
                    .isTitleShow(true)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1).btnText(activity.getString(R.string.login_again));
            dialog.setOnBtnClickL(onBtnClick);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CRUSH_OFFLINE);
        }
    }

    /**
     * One-button camera prompt whose OK button gets the caller's callback; neither the back key
     * nor an outside touch can close it.
     */
    public void showCaremaWarnDialog(Activity activity, OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_CAREMA_WARN)) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.isTitleShow(false)
                    .content(activity.getString(R.string.qr_code_open_carema))
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1).btnText(activity.getString(R.string.ok))
                    .setOnBtnClickL(onBtnClick);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CAREMA_WARN);
        }
    }

    /**
     * Same layout as the other call prompt, but with the fixed hint_call_server text and the
     * call_service button label.
     */
    public void showCallMobileDialog(Activity activity, OnBtnClick onBtnClick) {
        if (isDialogCanShow(activity, TAG_CALL_MOBILE)) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.isTitleShow(false)
                    .content(activity.getString(R.string.hint_call_server))
                    .contentGravity(Gravity.CENTER)
                    .btnText(activity.getString(R.string.cancel),
                            activity.getString(R.string.call_service))
                    .setOnBtnClickL(null, onBtnClick);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CALL_MOBILE);
        }
    }

    /**
     * One-button prompt with the given text and the text_sign_out label; this method takes no
     * callback and sets none on the button.
     */
    public void showAccountDelDialog(Activity activity, String content) {
        if (isDialogCanShow(activity, TAG_ACCOUNT_DEL)) {
            final NormalDialog dialog = new NormalDialog(activity);
            dialog.isTitleShow(false)
                    .content(content)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1).btnText(activity.getString(R.string.text_sign_out));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_ACCOUNT_DEL);
        }
    }

    public void showCancelAccountDialog(Activity activity, OnBtnClick listener) {
        if (isDialogCanShow(activity, TAG_CANCEL_ACCOUNT)) {
            final NormalDialog dialog = new NormalDialog(activity);
            // The content is a string literal rather than a string resource, so it is not looked
            // up through the app's resources.
            dialog.isTitleShow(false)
                    .content("注销账号后，账号将无法正常登录，放弃示例平台的所有权益")
                    .contentGravity(Gravity.CENTER)
                    .btnText(activity.getString(R.string.cancel),
                            activity.getString(R.string.positive))
                    .setOnBtnClickL(null, listener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CANCEL_ACCOUNT);
        }
    }
}
