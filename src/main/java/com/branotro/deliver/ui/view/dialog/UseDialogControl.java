/*
 * Builds and shows the app's notice and confirmation dialogs from one shared, lazily created
 * instance, plus action sheets that turn a camera, gallery or delete choice into GalleryFinal
 * calls. Each tagged method first asks isDialogCanShow with its own tag string, then fills a
 * NormalDialog or NormalAppDialog through chained setters (content, gravity, title, button labels
 * and colours), turns off cancelling and outside-touch dismissal, and passes it to showDialog
 * under the same tag. Button listeners from the caller are passed straight through, so what a tap
 * does is decided by the caller. The media sheets skip the tag check, call show directly and map
 * the tapped list position to an action.
 */
package com.branotro.deliver.ui.view.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.GalleryFinalManager;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.listener.OnOperItemClick;
import com.branotro.deliver.ui.view.dialog.widget.ActionSheetDialog;
import com.branotro.deliver.ui.view.dialog.widget.NormalDialog;
import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;
import com.branotro.deliver.ui.view.dialog.widget.custom.NormalAppDialog;
import com.branotro.deliver.utils.FormatUtils;

/**
 * @description 这个自己需要使用对话框的集中控制类
 */
public class UseDialogControl extends BaseDialogControl {

    /**
     * Tag strings that name each dialog kind; every tagged method passes its tag to both
     * isDialogCanShow and showDialog, so the same value must be used in both calls of a method.
     */
    private static final String TAG_FACE = "FACE";
    private static final String TAG_FACE1 = "FACE1";
    private static final String TAG_BILL_ABANDON = "BILL_ABANDON";
    private static final String TAG_BILL_SURE = "BILL_SURE";
    private static final String TAG_JOB_ABANDON = "JOB_ABANDON";
    private static final String TAG_JOB_SURE = "JOB_SURE";
    private static final String TAG_DELIVER_HOME = "open_box";
    private static final String TAG_INPUT_CODE = "input_code";
    private static final String TAG_NOTIFY = "notify";
    private static final String TAG_NO_BOX = "no_box";
    private static final String TAG_NO_BIG_BOX = "no_big_box";
    private static final String TAG_UPDATE_APP = "update_app";
    private static final String TAG_CLOCK_JOB_IN = "clockJob_in";
    private static final String TAG_COLCK_WORK_OFF = "clock_work_off";
    private static final String TAG_GET_TEAM = "get_team";
    private static final String TAG_MEAL_BOX = "meal_box";
    private static final String TAG_PRINT = "print_status";
    private static final String TAG_COMMON = "common";
    private static final String TAG_NOTIFICATIONS_SURE = "notifications_sure";
    private static final String TAG_OPEN_BOX = "open_box";
    private static final String TAG_ORDERS_CANCEL = "orders_cancel";
    private static final String TAG_QR_CODE = "qr_code";
    private static final String TAG_RFID_ORDER = "rfid_order";
    private static final String TAG_SCANNING = "SCANNING";
    private static final String TAG_SCANNER_TIPS = "scanner_tips";
    private static final String TAG_SCANNER_SURE = "scanner_sure";
    private static final String TAG_TERMINAL_OFFLINE = "terminal_offline";
    private static final String TAG_SIGN_IN = "sign_in";
    private static final String TAG_MEAL_RFID = "meal_rfid";
    private static final String TAG_MEAL_BOX_DISCARD = "meal_box_discard";
    private static final String TAG_FRAME = "frame";
    private static final String TAG_CAR_UNRECOGNIZED = "car_unrecognized";
    private static final String TAG_CAR_BATTERY = "car_battery";
    private static final String TAG_BOX_REPORTING = "box_reporting";
    private static final String TAG_VIRTUAL = "virtual";


    /**
     * A private constructor leaves getInstance as the only way to obtain the object.
     */
    private UseDialogControl() {
        // don't allow to create
    }

    /**
     * The one shared instance, null until the first getInstance call creates it.
     */
    private static UseDialogControl control;

    /**
     * The outer null check lets later calls return without taking the class lock; the inner check,
     * made while holding the lock, stops a thread that waited on the lock from creating a second
     * object.
     */
    public static UseDialogControl getInstance() {
        if (control == null) {
            synchronized (UseDialogControl.class) {
                if (control == null) {
                    control = new UseDialogControl();
                }
            }
        }
        return control;
    }

    private void showSelectMeidaDialog(Activity activity, String[] photo, GalleryFinal.OnHanlderResultCallback callback) {
        showSelectMeidaDialog(activity, null, photo, callback);
    }

    //显示版本更新的对话框
    public void showAppUpdateDialog(Activity context, String content, boolean isForceUpdate, NormalAppDialog.OnAppBtnClickL leftListener) {
        // Version-update prompt; it is built only when isDialogCanShow allows the TAG_UPDATE_APP
        // key, otherwise the call does nothing and leftListener is never attached.
        if (isDialogCanShow(context, TAG_UPDATE_APP)) {
            NormalAppDialog dialog = new NormalAppDialog(context);
            // Title, content, cancel and update labels are all set up front; content is the
            // caller's text shown as given.
            dialog.setTitleText(context.getString(R.string.version_update))
                    .setContentText(content)
                    .setCancelText(context.getString(R.string.cancel))
                    .setPositiveText(context.getString(R.string.update)).setCanceledOnTouchOutside(false);
            // Only a forced update changes the button count to NormalAppDialog.BTN_COUNT_ONE; a
            // normal update keeps the dialog's default count together with both labels set above.
            if (isForceUpdate) {
                dialog.setBtnCount(NormalAppDialog.BTN_COUNT_ONE);
            }
            // Cancelling is turned off in both cases, so the prompt goes away only through its
            // buttons, whether or not the update is forced.
            dialog.setIsCancelable(false);
            // The first listener slot is null and the caller's leftListener goes in the second
            // slot.
            dialog.setOnBtnClickL(null, leftListener);
            showDialog(dialog, TAG_UPDATE_APP);
        }
    }

    //电量提示
    public void showBatteryDialog(Activity context, String content, OnBtnClick leftListener) {
        // Battery notice: the caller's content is shown centred, without a title, with one button
        // labelled text_know wired to leftListener.
        if (isDialogCanShow(context, TAG_CAR_BATTERY)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1)
                    .btnText(context.getString(R.string.text_know))
                    .setOnBtnClickL(leftListener);
            // Cancelling, the hidden title and outside-touch dismissal are set after the chain but
            // still before showDialog, which is the order that matters here.
            dialog.setCancelable(false);
            dialog.isTitleShow(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CAR_BATTERY);
        }
    }

    //账单 - 放弃
    public void showBillAbandonDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_BILL_ABANDON)) {
            NormalDialog dialog = new NormalDialog(context);
            // The string resource is run through Html.fromHtml, so markup inside it is rendered
            // rather than shown as text.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_bill_abandon)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_BILL_ABANDON);
        }
    }

    //账单 - 确认
    public void showBillSureDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_BILL_SURE)) {
            NormalDialog dialog = new NormalDialog(context);
            // Same layout as the abandon dialog, but with close and sure as the labels and its own
            // TAG_BILL_SURE key.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_bill_sure)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.close), context.getString(R.string.sure))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_BILL_SURE);
        }
    }

    //餐箱 - 上报
    public void showBoxReportingDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_BOX_REPORTING)) {
            NormalDialog dialog = new NormalDialog(context);
            // Unlike most dialogs here, the action (box_start) is on the left in the main app
            // colour and cancel is on the right in the secondary colour, so leftListener handles
            // the start action.
            dialog.content(context.getString(R.string.title_meal_box_reporting_dialog))
                    .contentGravity(Gravity.CENTER)
                    .btnText(context.getString(R.string.box_start), context.getString(R.string.cancel))
                    .btnTextColor(context.getResources().getColor(R.color.app_main_color), context.getResources().getColor(R.color.text_color_secondly))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_BOX_REPORTING);
        }
    }

    //小车 - 无法识别
    public void showCarUnrecognizeDialog(Activity context, String content, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_CAR_UNRECOGNIZED)) {
            NormalDialog dialog = new NormalDialog(context);
            // The caller's content is shown as given; cancel on the left in the secondary colour,
            // positive on the right in the main colour.
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .btnTextColor(context.getResources().getColor(R.color.text_color_secondly), context.getResources().getColor(R.color.app_main_color))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CAR_UNRECOGNIZED);
        }
    }

    //上班打卡
    public void showClockJobInDialog(Activity context, String content, OnBtnClick leftListener) {
        // Clock-in notice: the caller's content is shown with a single text_know button bound to
        // leftListener and no title.
        if (isDialogCanShow(context, TAG_CLOCK_JOB_IN)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1)
                    .btnText(context.getString(R.string.text_know))
                    .setOnBtnClickL(leftListener);
            dialog.setCancelable(false);
            dialog.isTitleShow(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_CLOCK_JOB_IN);
        }
    }

    //下班打卡
    public void showClockWorkOffDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_COLCK_WORK_OFF)) {
            NormalDialog dialog = new NormalDialog(context);
            // The content is a fixed literal rather than a resource; the work_off action sits on
            // the left in the main colour and cancel on the right, so leftListener is the
            // clock-out action.
            dialog.content("请确认您计划时长的结束计时时间已到\n如果提前结束计时将会产生违约金")
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.work_off), context.getString(R.string.cancel))
                    .btnTextColor(context.getResources().getColor(R.color.app_main_color), context.getResources().getColor(R.color.text_color_secondly))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_COLCK_WORK_OFF);
        }
    }

    //常用 - 提示
    public void showCommonDialog(Activity context, String content, String msgLeft, String msgRight, OnBtnClick leftListener, OnBtnClick rightListener) {
        // Every visible string comes from the caller: content and both button labels are passed on
        // unchanged, and no title setting is made here.
        if (isDialogCanShow(context, TAG_COMMON)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .btnText(msgLeft, msgRight)
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_COMMON);
        }
    }

    //人脸提示
    public void showFaceDialog(Activity context, String address, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_FACE)) {
            NormalDialog dialog = new NormalDialog(context);
            // TextUtils.isEmpty treats null and "" alike, so a null address is substituted as ""
            // instead of the text "null"; for example address null fills the hint_btn_face
            // placeholder with nothing.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_face, TextUtils.isEmpty(address) ? "" : address)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_FACE);
        }
    }

    //人脸提示
    public void showFaceDialog1(Activity context, String address, OnBtnClick leftListener, OnBtnClick rightListener) {
        // Same as showFaceDialog but with the hint_btn_face1 string and its own TAG_FACE1 key, so
        // the two face prompts are checked independently.
        if (isDialogCanShow(context, TAG_FACE1)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_face1, TextUtils.isEmpty(address) ? "" : address)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_FACE1);
        }
    }

    public void showFrameDialog(Activity context, String content, OnBtnClick leftListener, OnBtnClick rightListener) {
        // Shows the fixed title "提示" and literal cancel/confirm labels instead of string
        // resources, with the caller's content as the body.
        if (isDialogCanShow(context, TAG_FRAME)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .title("提示")
                    .btnText("取消", "确定")
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_FRAME);
        }
    }

    //工作 - 确认
    public void showJobSureDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_JOB_SURE)) {
            NormalDialog dialog = new NormalDialog(context);
            // Job confirmation with close and sure labels, mirroring the bill confirmation layout
            // under the TAG_JOB_SURE key.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_job_sure)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.close), context.getString(R.string.sure))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_JOB_SURE);
        }
    }

    //工作 - 确认送达
    public void showManualShippedDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        // Delivered-to-door confirmation, checked and shown under the TAG_DELIVER_HOME key.
        if (isDialogCanShow(context, TAG_DELIVER_HOME)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content(context.getString(R.string.hint_btn_orders_deliver_home))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_DELIVER_HOME);
        }
    }

    //餐箱 - 提示
    public void showMealBoxDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_MEAL_BOX)) {
            NormalDialog dialog = new NormalDialog(context);
            // A single positive label is set while both listeners are still passed on to
            // setOnBtnClickL.
            dialog.content(context.getString(R.string.title_meal_box_dialog))
                    .contentGravity(Gravity.CENTER)
                    .btnText(context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_MEAL_BOX);
        }
    }

    //餐箱 - 报废-提示
    public void showMealBoxDiscardDialog(Activity context, String orderNo, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_MEAL_BOX_DISCARD)) {
            NormalDialog dialog = new NormalDialog(context);
            // The message is picked only by whether orderNo is empty: null or "" selects
            // title_meal_box_discard_dialog, and any other value such as "A1" selects
            // title_meal_box_discard_dialog1; orderNo itself is never put into the text.
            dialog.content(context.getString(TextUtils.isEmpty(orderNo) ? R.string.title_meal_box_discard_dialog : R.string.title_meal_box_discard_dialog1))
                    .contentGravity(Gravity.CENTER)
                    .btnText(context.getString(R.string.dialog_discard), context.getString(R.string.dialog_cancel))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_MEAL_BOX_DISCARD);
        }
    }

    //餐箱 RFID的提示
    public void showMealRfidDialog(Activity context, String rfidCode, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_MEAL_RFID)) {
            NormalDialog dialog = new NormalDialog(context);
            // rfidCode fills the placeholder of hint_meal_rfid before the HTML is parsed; since
            // getString formats its arguments, a null code is shown as "null".
            dialog.content(Html.fromHtml(context.getString(R.string.hint_meal_rfid, rfidCode)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_MEAL_RFID);
        }
    }

    //无大餐箱时
    public void showNoBigBoxDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_NO_BIG_BOX)) {
            NormalDialog dialog = new NormalDialog(context);
            // Left offers btn_other_box and right the positive label, in that order for the two
            // listeners.
            dialog.content(context.getString(R.string.hint_no_big_box))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.btn_other_box), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_NO_BIG_BOX);
        }
    }

    //无餐箱时
    public void showNoBoxDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_NO_BOX)) {
            NormalDialog dialog = new NormalDialog(context);
            // Left offers btn_wait and right the positive label.
            dialog.content(context.getString(R.string.hint_no_box))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.btn_wait), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_NO_BOX);
        }
    }

    //通知权限
    public void showNotificationsDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_NOTIFICATIONS_SURE)) {
            NormalDialog dialog = new NormalDialog(context);
            // Notification-permission prompt: left is text_next and right text_setting, so
            // rightListener is bound to the setting label.
            dialog.content(context.getString(R.string.permission_notifications_hint))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.text_next), context.getString(R.string.text_setting))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_NOTIFICATIONS_SURE);
        }
    }

    //工作 - 再次通知
    public void showNotifyDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_NOTIFY)) {
            NormalDialog dialog = new NormalDialog(context);
            // Notify-again confirmation with cancel on the left and positive on the right.
            dialog.content(context.getString(R.string.hint_btn_orders_notify_again))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_NOTIFY);
        }
    }

    //APP 终端离线
    public void showOffLineDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_TERMINAL_OFFLINE)) {
            NormalDialog dialog = new NormalDialog(context);
            // Terminal-offline notice: left is btn_recovery and right the positive label.
            dialog.content(context.getString(R.string.hint_terminal_off_line))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.btn_recovery), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_TERMINAL_OFFLINE);
        }
    }

    //工作 - 开箱
    public void showOpenBoxDialog(Activity context, String boxNo, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_OPEN_BOX)) {
            NormalDialog dialog = new NormalDialog(context);
            // boxNo is formatted into hint_btn_open_box and the result parsed as HTML; checked
            // under the TAG_OPEN_BOX key.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_open_box, boxNo)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_OPEN_BOX);
        }
    }

    //工作 - 取消配送
    public void showOrdersCancelDeliverDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_ORDERS_CANCEL)) {
            NormalDialog dialog = new NormalDialog(context);
            // Cancel-delivery confirmation; the resource is HTML-parsed and the layout matches the
            // other cancel/positive prompts.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_orders_cancel)))
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_ORDERS_CANCEL);
        }
    }

    //工作 - 录入验证码
    public void showOrdersInputDialog(Activity context, String prefix, String phone, String before, String current, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_INPUT_CODE)) {
            NormalDialog dialog = new NormalDialog(context);
            // The four arguments fill hint_btn_input_code in this order, so prefix, masked phone,
            // before and current must match the placeholder order; the phone goes through
            // FormatUtils.maskPhoneNumber first, and content is left-aligned unlike the other
            // dialogs.
            dialog.content(Html.fromHtml(context.getString(R.string.hint_btn_input_code, prefix, FormatUtils.maskPhoneNumber(phone), before, current)))
                    .contentGravity(Gravity.LEFT)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_INPUT_CODE);
        }
    }


    //打印机状态
    public void showPrintStatusDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_PRINT)) {
            NormalDialog dialog = new NormalDialog(context);
            // Printer-status notice: one positive label set, both listeners passed on.
            dialog.content(context.getString(R.string.hint_print_status))
                    .contentGravity(Gravity.CENTER)
                    .btnText(context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_PRINT);
        }
    }

    //二维码
    public void showQrCodeDialog(Activity context, String content, OnBtnClick leftListener) {
        if (isDialogCanShow(context, TAG_QR_CODE)) {
            NormalDialog dialog = new NormalDialog(context);
            // Shows the caller's content with one ok1 button bound to leftListener.
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1)
                    .btnText(context.getString(R.string.ok1))
                    .setOnBtnClickL(leftListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_QR_CODE);
        }
    }

    //工作 - RFID
    public void showRfidOrderDialog(Activity context, String content, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_RFID_ORDER)) {
            NormalDialog dialog = new NormalDialog(context);
            // The caller's text gets a fixed retry line appended; for example content "X" becomes
            // "X\n请重试或暂时搁置后续再处理", and a null content shows as "null" because String.format renders
            // null that way.
            dialog.content(String.format("%s\n请重试或暂时搁置后续再处理", content))
                    .contentGravity(Gravity.CENTER)
                    .title("分拣失败")
                    .btnText(context.getString(R.string.text_know), context.getString(R.string.box_again_scanning))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_RFID_ORDER);
        }
    }

    //工作 - 扫描
    public void showScannerDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        // Checked under TAG_SCANNER_TIPS; the fixed message asks whether to give up all scanned
        // orders.
        if (isDialogCanShow(context, TAG_SCANNER_TIPS)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content("确定要放弃领取所有订单么？\n放弃后可重新扫描")
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_SCANNER_TIPS);
        }
    }

    //工作 - 扫描
    public void showScannerFailDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        // Checked under TAG_SCANNER_SURE; the literal text begins and ends with a line break,
        // which pads the message vertically.
        if (isDialogCanShow(context, TAG_SCANNER_SURE)) {
            NormalDialog dialog = new NormalDialog(context);
            dialog.content("\n确认要放弃吗？\n放弃后代表不领取，可重新扫描\n")
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.text_know))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_SCANNER_SURE);
        }
    }

    //工作 - 扫描
    public void showScanningDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_SCANNING)) {
            NormalDialog dialog = new NormalDialog(context);
            // Fixed literal message; cancel on the left and positive on the right.
            dialog.content("仅网络不稳定时使用此功能,\n是否确定当前网络不稳定?")
                    .contentGravity(Gravity.CENTER)
                    .isTitleShow(false)
                    .btnText(context.getString(R.string.cancel), context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_SCANNING);
        }
    }

    //选择图片Dialog操作界面
    public void showSelectAvatarDialog(Activity context, OnOperItemClick mOnOperItemClick) {
        // No tag check is done and show is called directly, so repeated calls build a fresh sheet
        // each time.
        String photo = context.getString(R.string.photo);

        // Item order decides the position the caller's OnOperItemClick receives: 0 is camera and 1
        // is photo.
        String[] stringItems = {context.getString(R.string.camera), photo};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
        dialog.isTitleShow(false);
        dialog.itemTextColor(context.getResources().getColor(R.color.text_color_orange));
        dialog.cancelText(context.getResources().getColor(R.color.text_color_orange));
        // The caller's click handler is attached as given, so the caller must dismiss the sheet
        // and act on the position itself.
        dialog.setOnOperItemClickL(mOnOperItemClick);
        dialog.show();
    }

    //选择图片Dialog操作界面
    public void showSelectMediaDialog(Activity activity, FunctionConfig galleryFunctionConfig, GalleryFinal.OnHanlderResultCallback callback) {
        // Both labels are read from resources before the array is built.
        String photo = activity.getString(R.string.photo);
        String camera = activity.getString(R.string.camera);

        // Camera first and photo second line up with switch cases 0 and 1 in the private builder;
        // swapping them would open the gallery on the camera row.
        String[] photos = {camera, photo};
        showSelectMeidaDialog(activity, galleryFunctionConfig, photos, callback);
    }

    public void showSelectMediaWithDeleteDialog(Activity activity, GalleryFinal.OnHanlderResultCallback callback) {
        // Delegates with a null FunctionConfig, which the builder passes unchanged to
        // GalleryFinalManager.
        showSelectMediaWithDeleteDialog(activity, null, callback);
    }

    //签到
    public void showSignInDialog(Activity context, OnBtnClick leftListener) {
        if (isDialogCanShow(context, TAG_SIGN_IN)) {
            NormalDialog dialog = new NormalDialog(context);
            // Sign-in notice with a single positive button; btnNum(1) is set after btnText and
            // leftListener is the only listener.
            dialog.content(context.getString(R.string.hint_sign_in))
                    .contentGravity(Gravity.CENTER)
                    .btnText(context.getString(R.string.positive))
                    .btnNum(1)
                    .setOnBtnClickL(leftListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_SIGN_IN);
        }
    }

    //无团队时
    public void showTeamDialog(Activity context, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_GET_TEAM)) {
            NormalDialog dialog = new NormalDialog(context);
            // No-team notice: one positive label and both listeners passed on.
            dialog.content(context.getString(R.string.hint_no_team))
                    .contentGravity(Gravity.CENTER)
                    .btnText(context.getString(R.string.positive))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_GET_TEAM);
        }
    }

    //虚拟
    public void showVirtualDialog(Activity context, String title, String content, String leftBtn, String rightBtn, OnBtnClick leftListener, OnBtnClick rightListener) {
        if (isDialogCanShow(context, TAG_VIRTUAL)) {
            NormalDialog dialog = new NormalDialog(context);
            // Title and content come from the caller, and an empty or null button label falls back
            // to a literal; for example leftBtn null and rightBtn "OK" give "取消" and "OK".
            dialog.content(content)
                    .contentGravity(Gravity.CENTER)
                    .title(title)
                    .btnText(TextUtils.isEmpty(leftBtn) ? "取消" : leftBtn, TextUtils.isEmpty(rightBtn) ? "确定" : rightBtn)
                    .btnTextColor(context.getResources().getColor(R.color.app_main_color), context.getResources().getColor(R.color.text_color_secondly))
                    .setOnBtnClickL(leftListener, rightListener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog, TAG_VIRTUAL);
        }
    }

    /**
     * Shared builder for both media sheets: shows the given labels with no title, orange item and
     * cancel colours, and maps the tapped position to camera, gallery or delete.
     */
    private void showSelectMeidaDialog(Activity activity, FunctionConfig galleryFunctionConfig, String[] photos, GalleryFinal.OnHanlderResultCallback callback) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity, photos, null);
        dialog.isTitleShow(false);
        dialog.itemTextColor(activity.getResources().getColor(R.color.text_color_orange));
        dialog.cancelText(activity.getResources().getColor(R.color.text_color_orange));
        dialog.setOnOperItemClickL(new OnOperItemClick() {
            @Override
            public void onOperItemClick(BaseDialog baseDialog, AdapterView<?> parent, View view, int position, long id) {
                // The sheet is cancelled before any branch runs, including positions no case
                // matches, so it never stays open behind the camera or gallery screen.
                baseDialog.cancel();
                switch (position) {
                    case 0:
                        // Position 0 opens the camera with the given config and passes the result
                        // callback on.
                        GalleryFinalManager.getInstance().openCamera(galleryFunctionConfig, callback);
                        break;
                    case 1:
                        // Position 1 opens single-image gallery selection; the activity is cast to
                        // FragmentActivity, so a plain Activity would throw ClassCastException
                        // when this row is tapped.
                        GalleryFinalManager
                                .getInstance()
                                .openGallerySingle((FragmentActivity) activity, galleryFunctionConfig, 17, callback);
                        break;
                    // Position 2 exists only when the three-item array is used, so with the
                    // two-item sheet this case cannot be reached.
                    case 2:
                        // delete
                        if (callback != null) {
                            // Delete is reported through onHanlderFailure with R.string.delete as
                            // the code and the delete label as the message, so the callback must
                            // check that code to tell delete apart from a real failure; a null
                            // callback makes the row do nothing beyond closing the sheet.
                            callback.onHanlderFailure(R.string.delete, photos[2]);
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Same as showSelectMediaDialog but adds a delete row at index 2, which is what lets case 2 of
     * the builder run.
     */
    public void showSelectMediaWithDeleteDialog(Activity activity, FunctionConfig galleryFunctionConfig, GalleryFinal.OnHanlderResultCallback callback) {
        String photo = activity.getString(R.string.photo);
        String camera = activity.getString(R.string.camera);
        String delete = activity.getString(R.string.delete);

        // Order camera, photo, delete must stay in step with cases 0, 1 and 2, and photos[2] is
        // the delete label sent to the callback.
        String[] photos = {camera, photo, delete};
        showSelectMeidaDialog(activity, galleryFunctionConfig, photos, callback);
    }
}
