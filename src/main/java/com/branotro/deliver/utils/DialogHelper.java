/*
 * Static methods build, fill and show the app's dialog fragments, and results come back through
 * small callback interfaces nested in the class. Each method creates a fresh fragment and sets
 * texts and click listeners by view id. Setup that needs the inflated view, such as wheel data,
 * input limits or radio listeners, goes in the fragment's finish listener. Then the method shows
 * the fragment on the given activity. The one piece of shared state is the static loading-dialog
 * reference, which the show, dismiss and cancel loading methods all act on.
 */
package com.branotro.deliver.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentActivity;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;
import com.branotro.deliver.dialog.DescriptionDialogFragment;
import com.branotro.deliver.dialog.DoubleHintDialogFragment;
import com.branotro.deliver.dialog.DoubleSelectionDialogFragment;
import com.branotro.deliver.dialog.EditDialog2Fragment;
import com.branotro.deliver.dialog.EditDialogFragment;
import com.branotro.deliver.dialog.HomeCountDialogFragment;
import com.branotro.deliver.dialog.PermissionHintDialogFragment;
import com.branotro.deliver.dialog.PrivacyWebDialogFragment;
import com.branotro.deliver.dialog.QrCodeDialogFragment;
import com.branotro.deliver.dialog.RiderCodeDialogFragment;
import com.branotro.deliver.dialog.RuleDialogFragment;
import com.branotro.deliver.dialog.SaveHintDialogFragment;
import com.branotro.deliver.dialog.SignDialogFragment;
import com.branotro.deliver.dialog.SingleSelectionDialogFragment;
import com.branotro.deliver.dialog.StepDialogFragment;
import com.branotro.deliver.dialog.StockDialogFragment;
import com.branotro.deliver.dialog.VirtualCreateReceivingDialogFragment;
import com.branotro.deliver.dialog.VirtualDeliveryDialogFragment;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.ui.view.KpWebView;

import java.util.List;

/**
 * 弹窗帮助类
 */
public final class DialogHelper {

    /**
     * Holds the most recently shown loading dialog so that dismissLoadingDialog and
     * cancelLoadingDialog can close it later. Each call to showLoadingDialog overwrites it, so
     * only the latest one can be reached, and the dismiss methods do nothing until one has been
     * shown.
     */
    private static PermissionHintDialogFragment loadingDialog;

    /**
     * Shows a single-line edit dialog prefilled with content, using title, hint and btnStr for the
     * title, hint and save-button labels. A null content is shown as an empty field. The save
     * listener receives the trimmed or raw text as EditTextUtils returns it.
     */
    public static void showInputDialog(String content, final FragmentActivity fragmentActivity, final String title, final String hint, final String btnStr, final OnInputSaveListener onSaveListener) {
        EditDialogFragment editDialogFragment = EditDialogFragment.newInstance();
        editDialogFragment.setText2(R.id.tv_title, title);
        editDialogFragment.setHint2(R.id.edt_content, hint);
        editDialogFragment.setText2(R.id.tv_save, btnStr);
        // Prefilling with an empty string rather than null keeps the edit field from receiving a
        // null text value.
        editDialogFragment.setText2(R.id.edt_content, content == null ? "" : content);
        // Input type and length limit are applied here because they need the real ClearEditText
        // from the fragment's view. getView() returns null before the view exists, and the null
        // check then skips the setup.
        editDialogFragment.setOnFinishListener(() -> {
            View view = editDialogFragment.getView();
            if (null != view) {
                ClearEditText edtContent = view.findViewById(R.id.edt_content);
                // Every input opened through this method gets the phone keypad, whatever the title
                // says.
                edtContent.setInputType(InputType.TYPE_CLASS_PHONE);
                // The 12-character limit depends on the button label. With btnStr equal to "确定"
                // the field is unlimited; with any other label, such as a save label, input stops
                // at 12 characters.
                if (!TextUtils.equals("确定", btnStr)) {
                    edtContent.setMaxLength(12);
                }
            }
        });
        editDialogFragment.setClickListener(R.id.tv_cancel, v -> editDialogFragment.dismiss());
        // The dialog closes only when the input is non-empty. The listener is still called with
        // empty input, so the caller sees the empty string and can warn, while the dialog stays
        // open for another try. Nothing happens at all when onSaveListener is null.
        editDialogFragment.setClickListener(R.id.tv_save, v -> {
            View view = editDialogFragment.getView();
            if (null != view) {
                EditText etContent = view.findViewById(R.id.edt_content);
                if (null != onSaveListener) {
                    String inputContent = EditTextUtils.getText(etContent);
                    if (!TextUtils.isEmpty(inputContent)) {
                        editDialogFragment.dismiss();
                    }
                    onSaveListener.onSave(inputContent);
                }
            }
        });
        editDialogFragment.show(fragmentActivity);
    }

    /**
     * Same flow as showInputDialog, but for a contact name. Title and hint come from string
     * resources, there is no custom button label, and the keyboard type is left unchanged.
     */
    public static void showEditContactDialog(String content, final FragmentActivity fragmentActivity,
                                             final OnContactSaveListener onSaveListener) {
        final EditDialog2Fragment editDialogFragment = EditDialog2Fragment.newInstance();
        editDialogFragment.setText2(R.id.tv_title, fragmentActivity.getString(R.string.text_edit_contacts));
        editDialogFragment.setHint2(R.id.edt_content, fragmentActivity.getString(R.string.text_hint_contacts));
        editDialogFragment.setText2(R.id.edt_content, content == null ? "" : content);
        editDialogFragment.setOnFinishListener(() -> {
            View view = editDialogFragment.getView();
            if (null != view) {
                ClearEditText edtContent2 = view.findViewById(R.id.edt_content);
                // Contact names are capped at 10 characters; unlike showInputDialog, there is no
                // condition on this limit.
                edtContent2.setMaxLength(10);
            }
        });
        editDialogFragment.setClickListener(R.id.tv_cancel, v -> editDialogFragment.dismiss());
        // As in showInputDialog, empty input keeps the dialog open but is still passed to the
        // listener.
        editDialogFragment.setClickListener(R.id.tv_save, v -> {
            View view = editDialogFragment.getView();
            if (null != view) {
                EditText editText = view.findViewById(R.id.edt_content);
                if (null != onSaveListener) {
                    String inputContent = EditTextUtils.getText(editText);
                    if (!TextUtils.isEmpty(inputContent)) {
                        editDialogFragment.dismiss();
                    }
                    onSaveListener.onSave(inputContent);
                }
            }
        });
        editDialogFragment.show(fragmentActivity);
    }

    /**
     * Shows a bottom-sheet picker with two wheels, where firstData fills the left wheel and
     * secondData the right. The caller gets the chosen strings themselves, not their positions.
     * Either list being null or empty makes the method return without showing anything, because
     * the confirm handler indexes into both lists.
     */
    public static void showTimePickerDialog(final List<String> firstData, final List<String> secondData,
                                            final String title, final FragmentActivity fragmentActivity, final OnTimeSelectListener selectListener) {
        if (null == firstData || firstData.size() == 0 || null == secondData || secondData.size() == 0) {
            return;
        }
        final DoubleSelectionDialogFragment fragment = DoubleSelectionDialogFragment.newInstance();
        // Bottom placement with full-width layout makes the picker span the screen width, as a
        // sheet would.
        fragment.setBottom(true);
        fragment.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.setText2(R.id.tv_title, title);
        fragment.setOnFinishListener(() -> {
            View parent = fragment.getView();
            if (null != parent) {
                WheelPicker wpFirst = parent.findViewById(R.id.wp_first);
                WheelPicker wpSecond = parent.findViewById(R.id.wp_second);
                wpFirst.setData(firstData);
                wpSecond.setData(secondData);
            }
        });
        fragment.setClickListener(R.id.tv_cancel, v -> fragment.dismiss());
        fragment.setClickListener(R.id.tv_sure, view -> {
            View parent = fragment.getView();
            if (null != parent) {
                WheelPicker wpFirst = parent.findViewById(R.id.wp_first);
                WheelPicker wpSecond = parent.findViewById(R.id.wp_second);
                // Wheel positions index straight into the lists passed in, so the lists must not
                // change while the dialog is open. For example, with firstData ["23","24"] and the
                // first wheel on position 1, firstStr becomes "24".
                int firstNum = wpFirst.getCurrentItemPosition();
                int secondNum = wpSecond.getCurrentItemPosition();
                String firstStr = firstData.get(firstNum);
                String secondStr = secondData.get(secondNum);
                // The one pairing rejected is "24" on the first wheel with "30" on the second. A
                // toast is shown and the early return skips dismiss, so the user can choose again.
                // Every other pairing reaches the listener.
                if (TextUtils.equals("24", firstStr) && TextUtils.equals("30", secondStr)) {
                    ToastUtils.showShortToast("不能选择此时间");
                    return;
                }
                if (null != selectListener) {
                    selectListener.onSelect(firstStr, secondStr);
                }
            }
            // Dismiss also runs when the view is null, so the dialog never stays stuck open after
            // confirm in that case.
            fragment.dismiss();
        });
        fragment.show(fragmentActivity);
    }

    /**
     * Shows a bottom-sheet picker with one wheel. Unlike the two-wheel picker, it reports the
     * chosen position, not the string, so the caller maps it back to its own list. A null or empty
     * list shows nothing.
     */
    public static void showSingleWheelDialog(final List<String> firstData, final String title,
                                             final FragmentActivity fragmentActivity, final OnWheelSelectListener wheelSelectListener) {
        if (null == firstData || firstData.size() == 0) {
            return;
        }
        // The soft keyboard is hidden first so it does not cover the bottom-sheet wheel.
        KeyboardUtils.hideSoftInput(fragmentActivity);
        SingleSelectionDialogFragment fragment = SingleSelectionDialogFragment.newInstance();
        fragment.setBottom(true);
        fragment.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.setText2(R.id.tv_title, title);
        fragment.setOnFinishListener(() -> {
            View parent = fragment.getView();
            if (null != parent) {
                WheelPicker wpFirst = parent.findViewById(R.id.wp_single_selection);
                wpFirst.setData(firstData);
            }
        });
        fragment.setClickListener(R.id.tv_cancel, v -> fragment.dismiss());
        fragment.setClickListener(R.id.tv_sure, view -> {
            View parent = fragment.getView();
            if (null != parent) {
                WheelPicker wpFirst = parent.findViewById(R.id.wp_single_selection);
                // The position is passed on unchanged. For data ["A","B","C"] with the wheel on
                // "C", onSelect receives 2.
                int firstNum = wpFirst.getCurrentItemPosition();
                if (null != wheelSelectListener) {
                    wheelSelectListener.onSelect(firstNum);
                }
            }
            fragment.dismiss();
        });
        fragment.show(fragmentActivity);
    }

    /**
     * Shows read-only text with a close button whose label comes from resources. There is no
     * callback; closing only dismisses.
     */
    public static void showTipDialog(FragmentActivity fragmentActivity, String hintStr) {
        DescriptionDialogFragment descriptionDialogFragment = DescriptionDialogFragment.newInstance();
        descriptionDialogFragment.setClickListener(R.id.tv_close, v -> descriptionDialogFragment.dismiss());
        descriptionDialogFragment.setText2(R.id.tv_description, hintStr);
        descriptionDialogFragment.setText2(R.id.tv_close, fragmentActivity.getString(R.string.text_close));
        descriptionDialogFragment.show(fragmentActivity);
    }

    /**
     * Two-button confirmation for dismissal. The texts come from resources, cancel just closes,
     * and sure closes first and then calls onConfirm if a listener was given.
     */
    public static void showDismissalDialog(FragmentActivity fragmentActivity, final OnDismissalConfirmListener dismissalConfirmListener) {
        DoubleHintDialogFragment dialogFragment = DoubleHintDialogFragment.newInstance();
        dialogFragment.setClickListener(R.id.tv_cancel, v -> dialogFragment.dismiss());
        dialogFragment.setClickListener(R.id.tv_sure, v -> {
            dialogFragment.dismiss();
            if (null != dismissalConfirmListener) {
                dismissalConfirmListener.onConfirm();
            }
        });
        dialogFragment.setText2(R.id.tv_hint, fragmentActivity.getString(R.string.text_sure_dismissal));
        dialogFragment.setText2(R.id.tv_description, fragmentActivity.getString(R.string.text_dismissal_hint));
        dialogFragment.show(fragmentActivity);
    }

    /**
     * Asks for a receiving-point name and its type. The listener gets the trimmed name plus
     * "initial" or "transfer", from whichever radio button was last checked.
     */
    public static void showAddressDialog(FragmentActivity fragmentActivity, final OnAddressConfirmListener addressConfirmListener) {
        final VirtualCreateReceivingDialogFragment dialogFragment = VirtualCreateReceivingDialogFragment.newInstance();
        // 当前选中的收餐点类型，由单选按钮更新
        final String[] status = {"initial"};
        dialogFragment.setClickListener(R.id.tv_cancel, v -> dialogFragment.dismiss());
        dialogFragment.setOnFinishListener(() -> {
            View view = dialogFragment.getView();
            if (null != view) {
                final AppCompatRadioButton rdInitial = view.findViewById(R.id.rb_initial);
                final AppCompatRadioButton rdTransfer = view.findViewById(R.id.rb_transfer);
                rdInitial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only the newly checked button writes the value, and unchecking does
                        // nothing. So switching from initial to transfer leaves "transfer", and
                        // switching back gives "initial" again.
                        if (isChecked) {
                            status[0] = "initial";
                        }
                    }
                });
                rdTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            status[0] = "transfer";
                        }
                    }
                });
            }
        });
        dialogFragment.setClickListener(R.id.tv_sure, v -> {
            View view = dialogFragment.getView();
            if (null != view) {
                EditText editAddress = view.findViewById(R.id.edit_address);
                String editStr = editAddress.getText().toString().trim();
                // An empty or whitespace-only name shows a toast and returns before dismiss, so
                // the dialog stays open for correction.
                if (TextUtils.isEmpty(editStr)) {
                    ToastUtils.showShortToast("收餐点名称不能为空");
                    return;
                }
                dialogFragment.dismiss();
                if (null != addressConfirmListener) {
                    addressConfirmListener.onConfirm(editStr, status[0]);
                }
            }
        });
        dialogFragment.show(fragmentActivity);
    }

    /**
     * Picks the delivery mode with two radio buttons, and the listener receives "people" or
     * "vehicle". The button ids are the same ones used by the receiving-point dialog, but here
     * they map to different values.
     */
    public static void showTypeDialog(FragmentActivity fragmentActivity, final OnTypeSelectListener typeSelectListener) {
        final VirtualDeliveryDialogFragment dialogFragment = VirtualDeliveryDialogFragment.newInstance();
        // 当前选中的配送方式，由单选按钮更新
        final String[] type = {"people"};
        dialogFragment.setClickListener(R.id.tv_cancel, v -> dialogFragment.dismiss());
        dialogFragment.setOnFinishListener(() -> {
            View view = dialogFragment.getView();
            if (null != view) {
                final AppCompatRadioButton rdInitial = view.findViewById(R.id.rb_initial);
                final AppCompatRadioButton rdTransfer = view.findViewById(R.id.rb_transfer);
                rdInitial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            type[0] = "people";
                        }
                    }
                });
                rdTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The second radio button maps to "vehicle". Only a check event writes
                            // the value, so the last checked button decides the result.
                            type[0] = "vehicle";
                        }
                    }
                });
            }
        });
        dialogFragment.setClickListener(R.id.tv_sure, v -> {
            dialogFragment.dismiss();
            View view = dialogFragment.getView();
            if (null != view) {
                if (null != typeSelectListener) {
                    typeSelectListener.onSelect(type[0]);
                }
            }
        });
        dialogFragment.show(fragmentActivity);
    }

    /**
     * Shows a message with a single acknowledge button that only dismisses the dialog.
     */
    public static void showKnowDialog(FragmentActivity fragmentActivity, String messageStr) {
        HomeCountDialogFragment dialogFragment = HomeCountDialogFragment.newInstance();
        dialogFragment.setClickListener(R.id.tv_know, v -> dialogFragment.dismiss());
        dialogFragment.setText2(R.id.tv_msg, messageStr);
        dialogFragment.show(fragmentActivity);
    }

    /**
     * One-button dialog where the sure button closes it and then calls onAccept. The texts come
     * from the fragment's own layout, since none are set here.
     */
    public static void showAcceptDialog(FragmentActivity fragmentActivity, final OnAcceptListener acceptListener) {
        SignDialogFragment dialog = SignDialogFragment.newInstance();
        dialog.setClickListener(R.id.tv_sure, v -> {
            dialog.dismiss();
            acceptListener.onAccept();
        });
        dialog.show(fragmentActivity);
    }

    /**
     * Shows the privacy agreement in a web view with agree and cancel buttons. Cancel calls
     * onCancel before dismissing, while sure dismisses first and then calls onSure. Both calls are
     * skipped when the listener is null.
     */
    public static void showPrivacyDialog(FragmentActivity fragmentActivity, final OnAgreementListener agreementListener) {
        final PrivacyWebDialogFragment privacyWebDialogFragment = PrivacyWebDialogFragment.newInstance();
        privacyWebDialogFragment.setLocked(true);
        privacyWebDialogFragment.setClickListener(R.id.tv_cancel, v -> {
            if (agreementListener != null) {
                agreementListener.onCancel();
            }
            privacyWebDialogFragment.dismiss();
        });
        privacyWebDialogFragment.setClickListener(R.id.tv_sure, v -> {
            privacyWebDialogFragment.dismiss();
            if (agreementListener != null) {
                agreementListener.onSure();
            }
        });
        // The web view is looked up and loaded only once the fragment's view exists. Zoom is
        // enabled after loading starts so the user can enlarge the agreement text.
        privacyWebDialogFragment.setOnFinishListener(() -> {
            View view = privacyWebDialogFragment.getView();
            if (null != view) {
                KpWebView webPrivacy = view.findViewById(R.id.web_privacy);
                webPrivacy.showWebView(fragmentActivity, "https://m.app.example/agreement/delivery_privacy.html", null);
                webPrivacy.getSettings().setSupportZoom(true);
            }
        });
        privacyWebDialogFragment.show(fragmentActivity);
    }

    /**
     * One-button dialog where the sure button dismisses and then runs onConfirm. The texts come
     * from the fragment layout.
     */
    public static void showSureDialog(final FragmentActivity fragmentActivity, final OnConfirmListener onConfirmListener) {
        final RiderCodeDialogFragment codeDialogFragment = RiderCodeDialogFragment.newInstance();
        codeDialogFragment.setClickListener(R.id.tv_sure, v -> {
            codeDialogFragment.dismiss();
            onConfirmListener.onConfirm();
        });
        codeDialogFragment.show(fragmentActivity);
    }

    /**
     * Delete confirmation using the same two-button fragment as showDismissalDialog, but with
     * fixed inline texts in place of string resources. Sure dismisses and then calls onSuccess.
     */
    public static void showDeleteConfirmDialog(FragmentActivity fragmentActivity, final OnDeleteConfirmListener deleteConfirmListener) {
        DoubleHintDialogFragment dialogFragment = DoubleHintDialogFragment.newInstance();
        dialogFragment.setText2(R.id.tv_hint, "确定删除吗？");
        dialogFragment.setText2(R.id.tv_description, "删除后该用户将无法使用配送APP");
        dialogFragment.setClickListener(R.id.tv_cancel, v -> dialogFragment.dismiss());
        dialogFragment.setClickListener(R.id.tv_sure, v -> {
            dialogFragment.dismiss();
            if (null != deleteConfirmListener) {
                deleteConfirmListener.onSuccess();
            }
        });
        dialogFragment.show(fragmentActivity);
    }

    /**
     * The rider code is turned into its decimal string and encoded as a 480 by 480 QR bitmap. For
     * example, code 1024 encodes the text "1024".
     */
    public static void showQrCodeDialog(FragmentActivity fragmentActivity, int riderCode) {
        final Bitmap qrCode = QrCodeUtils.createQrCode(String.valueOf(riderCode), 480, 480, null);
        // When bitmap creation returns null, no dialog is shown at all and the caller gets no
        // signal.
        if (null != qrCode) {
            final QrCodeDialogFragment qrCodeDialogFragment = QrCodeDialogFragment.newInstance();
            qrCodeDialogFragment.setOnFinishListener(() -> {
                View qrCodeView = qrCodeDialogFragment.getView();
                if (qrCodeView != null) {
                    AppCompatImageView imgQrCode = qrCodeView.findViewById(R.id.img_qr_code);
                    // The bitmap is built before show and captured by the listener, so only the
                    // display step waits for the view.
                    GlideUtils.loadBitmapImage(fragmentActivity, qrCode, imgQrCode);
                }
            });
            qrCodeDialogFragment.show(fragmentActivity);
        }
    }

    /**
     * The rule text resource is parsed as HTML so its markup shows as styled text. The single
     * button only dismisses.
     */
    public static void showRuleDialog(FragmentActivity fragmentActivity) {
        RuleDialogFragment ruleDialogFragment = RuleDialogFragment.newInstance();
        ruleDialogFragment.setClickListener(R.id.tv_know, v -> ruleDialogFragment.dismiss());
        ruleDialogFragment.setText2(R.id.tv_rule, Html.fromHtml(fragmentActivity.getString(R.string.text_rule_hint)));
        ruleDialogFragment.show(fragmentActivity);
    }

    /**
     * Save confirmation with cancel and sure buttons. Sure dismisses and then calls onSure if a
     * listener was given.
     */
    public static void showConfirmDialog(FragmentActivity fragmentActivity, final OnSureListener onSureListener) {
        SaveHintDialogFragment saveHintDialogFragment = SaveHintDialogFragment.newInstance();
        saveHintDialogFragment.setClickListener(R.id.tv_cancel, v -> saveHintDialogFragment.dismiss());
        saveHintDialogFragment.setClickListener(R.id.tv_sure, v -> {
            saveHintDialogFragment.dismiss();
            if (null != onSureListener) {
                onSureListener.onSure();
            }
        });
        saveHintDialogFragment.show(fragmentActivity);
    }

    /**
     * Any loading dialog still attached is closed before a new one replaces it, so two loading
     * dialogs are not stacked. dismissAllowingStateLoss is used because this may run after the
     * activity has saved its state.
     */
    public static void showLoadingDialog(FragmentActivity fragmentActivity, String msg) {
        if (null != loadingDialog && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
        final PermissionHintDialogFragment dialog = PermissionHintDialogFragment.newInstance();
        loadingDialog = dialog;
        // The width is fixed at 600, and the dialog is locked through setLocked.
        loadingDialog.setWidth(600);
        loadingDialog.setLocked(true);
        // The message is applied through the local variable dialog, not the static field, so a
        // later showLoadingDialog that reassigns loadingDialog cannot redirect this listener to
        // another dialog.
        loadingDialog.setOnFinishListener(() -> {
            View view = dialog.getView();
            if (null != view) {
                TextView tvHint = view.findViewById(R.id.tv_hint);
                tvHint.setText(msg);
            }
        });
        loadingDialog.show(fragmentActivity);
    }

    /**
     * Plain dismiss, which, as DialogFragment documents, throws if called after the activity state
     * is saved. Use cancelLoadingDialog on paths that may run then. The field is not cleared
     * afterward.
     */
    public static void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as dismissLoadingDialog but uses dismissAllowingStateLoss, so it can run after the
     * activity state is saved without throwing.
     */
    public static void cancelLoadingDialog() {
        if (null != loadingDialog){
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Shows a step-information dialog whose only button closes it.
     */
    public static void showCloseDialog(FragmentActivity fragmentActivity) {
        StepDialogFragment stepDialogFragment = StepDialogFragment.newInstance();
        stepDialogFragment.setClickListener(R.id.tv_close, v -> stepDialogFragment.dismiss());
        stepDialogFragment.show(fragmentActivity);
    }

    /**
     * Shows the result of a stock-out operation. A non-empty msg switches to the failure layout:
     * fail icon, red status, msg in place of the shop name, and the count hidden. Otherwise it
     * shows the shop name and a count line.
     */
    @SuppressLint({"ResourceAsColor", "DefaultLocale"})
    public static void showStockResultDialog(FragmentActivity fragmentActivity, String shopName, String stockStatus,
                                             Integer number, String msg, final OnStockConfirmListener stockConfirmListener) {
        final StockDialogFragment stockDialogFragment = StockDialogFragment.newInstance();
        stockDialogFragment.setOnFinishListener(() -> {
            View view = stockDialogFragment.getView();
            if (null != view) {
                ImageView imgStatus = view.findViewById(R.id.img_status);
                // The success icon is set first and replaced only on the failure path, so the
                // success layout needs no else branch for the icon.
                imgStatus.setBackgroundResource(R.drawable.icon_stock_success);
                TextView tvStatus = view.findViewById(R.id.tv_stock_status);
                TextView tvShopName = view.findViewById(R.id.tv_shop_name);
                TextView tvMealBox = view.findViewById(R.id.tv_meal_box_num);
                if (!TextUtils.isEmpty(msg)) {
                    imgStatus.setBackgroundResource(R.drawable.icon_stock_fail);
                    tvStatus.setText("出库失败");
                    tvShopName.setText(msg);
                    tvMealBox.setVisibility(View.GONE);
                    tvStatus.setTextColor(fragmentActivity.getResources().getColor(R.color.text_color_red));
                } else {
                    tvShopName.setText(shopName);
                    tvMealBox.setText(String.valueOf(number));
                    // The count line joins stockStatus and number into the format string. For
                    // example, stockStatus "X" with number 5 gives "出库X5个".
                    tvMealBox.setText(String.format("出库%s%d个", stockStatus, number));
                }
            }
        });
        // The sure button dismisses and then calls onSure, on both the success and failure paths.
        stockDialogFragment.setClickListener(R.id.tv_sure, v -> {
            stockDialogFragment.dismiss();
            if (null != stockConfirmListener) {
                stockConfirmListener.onSure();
            }
        });
        stockDialogFragment.show(fragmentActivity);
    }

    public interface OnDismissalConfirmListener {
        void onConfirm();
    }

    /**
     * status is "initial" or "transfer", as set by showAddressDialog's radio buttons.
     */
    public interface OnAddressConfirmListener {
        void onConfirm(String content, String status);
    }

    public interface OnAcceptListener {
        void onAccept();
    }

    public interface OnInputSaveListener {
        void onSave(String content);
    }

    public interface OnContactSaveListener {
        void onSave(String content);
    }

    /**
     * Receives the selected strings from the first and second wheels, never their positions.
     */
    public interface OnTimeSelectListener {
        void onSelect(String startTime, String endTime);
    }

    /**
     * selected is a position in the list passed to showSingleWheelDialog, not the value at that
     * position.
     */
    public interface OnWheelSelectListener {
        void onSelect(int selected);
    }

    /**
     * type is "people" or "vehicle", as set by showTypeDialog.
     */
    public interface OnTypeSelectListener {
        void onSelect(String type);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * onCancel is called before the privacy dialog is dismissed, and onSure after.
     */
    public interface OnAgreementListener {
        void onSure();

        void onCancel();
    }

    public interface OnDeleteConfirmListener {
        void onSuccess();
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnStockConfirmListener {
        void onSure();
    }
}
