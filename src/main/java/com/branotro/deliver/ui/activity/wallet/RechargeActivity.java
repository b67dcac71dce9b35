/*
 * Top-up screen where the user either taps one of three preset amounts or types one, then pays
 * with WeChat Pay through the PayWxModel2 singleton. The yuan amount is converted to fen before
 * the payment parameters are requested. The activity registers with the application as both
 * pay-result and pay-check listener in onCreate and unregisters in onDestroy. applyingPresetAmount
 * tells a tile writing the text apart from the user typing, so the text-sync logic does not
 * override a tile choice.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.WxPayCheckListener;
import com.branotro.deliver.listener.WxPayResultListener;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.PayWxModel2;
import com.branotro.deliver.ui.view.LimitDecimalEditText;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.math.BigDecimal;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity2 implements WxPayResultListener, WxPayCheckListener {
    RelativeLayout smallLayout;
    RelativeLayout middleLayout;
    RelativeLayout bigLayout;
    ImageView smallCheck;
    ImageView middleCheck;
    ImageView bigCheck;
    LimitDecimalEditText amountInput;
    TextView payButton;
    /**
     * True only between a tile click and setAmountSelection writing its preset; it is also cleared
     * when the input is touched.
     */
    private boolean applyingPresetAmount;

    /**
     * Passed unchanged as the note of the payment request.
     */
    String payNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration must be matched by the removal in onDestroy; otherwise the application
        // keeps a reference to a destroyed activity.
        KpApplication.getInstance().addUIListener(WxPayResultListener.class, this);
        KpApplication.getInstance().addUIListener(WxPayCheckListener.class, this);

    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_select_small:
                applyingPresetAmount = true;
                setAmountSelection(true, false, false, true);
                break;
            case R.id.rel_select_middle:
                applyingPresetAmount = true;
                setAmountSelection(false, true, false, true);
                break;
            case R.id.rel_select_big:
                applyingPresetAmount = true;
                setAmountSelection(false, false, true, true);
                break;
            case R.id.tv_pay_btn:

                String money = WebViewUtils.getInputText(amountInput);
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShortToast("不能为空哦");
                } else {
                    // Yuan to fen: "12.5" becomes 1250. Inputs below one fen, such as "0.001",
                    // become 0.1, whose intValue is 0, so the check below rejects them.
                    BigDecimal pay_money = new BigDecimal(money).multiply(BigDecimal.valueOf(100));
                    if (pay_money.intValue() > 0) {
                        // 注册 微信
                        boolean registerSuccess = PayWxModel2.getInstance().registerAppToWX(this);
                        // When registration returns false, no request is made and no message is
                        // shown.
                        if (registerSuccess)
                            PayWxModel2.getInstance().requestPayParam(pay_money.intValue(), payNote);

                    } else {
                        ToastUtils.showShortToast("需要大于0哦");
                    }

                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    void setupInputTouchListener() {
        amountInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch marks later edits as user input; returning false lets the EditText
                // still handle the event.
                applyingPresetAmount = false;
                return false;
            }
        });
    }

    /**
     * While the user is typing, a tile is highlighted when the text equals its preset string
     * exactly (so "1000.0" matches no tile), and the text is never rewritten. The pay button
     * follows emptiness alone, whatever the flag.
     */
    void syncSelectionWithInput() {
        String s = WebViewUtils.getInputText(amountInput);
        if (!applyingPresetAmount) {
            if (TextUtils.isEmpty(s) || s.length() <= 0) {
                setAmountSelection(false, false, false, false);
            } else {
                if (TextUtils.equals(s, getString(R.string.pay_money_1000))) {
                    setAmountSelection(true, false, false, false);
                } else if (TextUtils.equals(s, getString(R.string.pay_money_2000))) {
                    setAmountSelection(false, true, false, false);
                } else if (TextUtils.equals(s, getString(R.string.pay_money_5000))) {
                    setAmountSelection(false, false, true, false);
                } else {
                    setAmountSelection(false, false, false, false);
                }
            }
        }
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            payButton.setEnabled(true);
        } else {
            payButton.setEnabled(false);
        }
    }

    /**
     * With needSetText false, only the highlight and check icons change. With it true, the chosen
     * preset is written with the cursor at the end and the flag is cleared.
     */
    private void setAmountSelection(boolean amount_1000, boolean amount_2000, boolean amount_5000, boolean needSetText) {
        smallLayout.setSelected(amount_1000);
        middleLayout.setSelected(amount_2000);
        bigLayout.setSelected(amount_5000);

        smallCheck.setVisibility(amount_1000 ? View.VISIBLE : View.GONE);
        middleCheck.setVisibility(amount_2000 ? View.VISIBLE : View.GONE);
        bigCheck.setVisibility(amount_5000 ? View.VISIBLE : View.GONE);

        if (needSetText) {
            if (amount_1000) {
                amountInput.setText(R.string.pay_money_1000);
                amountInput.setSelection(amountInput.length());
            } else if (amount_2000) {
                amountInput.setText(R.string.pay_money_2000);
                amountInput.setSelection(amountInput.length());
            } else if (amount_5000) {
                amountInput.setText(R.string.pay_money_5000);
                amountInput.setSelection(amountInput.length());
            }
            applyingPresetAmount = false;
        }
    }

    @Override
    protected void onDestroy() {
        KpApplication.getInstance().removeUIListener(WxPayResultListener.class, this);
        KpApplication.getInstance().removeUIListener(WxPayCheckListener.class, this);
        // Detaches the shared pay model from this screen along with removing both listeners.
        PayWxModel2.getInstance().detach();
        super.onDestroy();
    }


    @Override
    public void onWxPayCheck(boolean isSuccess) {
        if (isSuccess) {
            LoadDialogControl.getInstance().dismissDialog();
        } else {
            PayWxModel2.getInstance().stopCheckTick();
            LoadDialogControl.getInstance().dismissDialog();
            finish();
        }
    }

    @Override
    public void onWxPayResult(BaseResp resp) {
        switch ((resp.errCode)) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showShortToast("支付成功");
                // Unlike the other branches, this one leaves the loading dialog open and hands off
                // to the model's check tick.
                PayWxModel2.getInstance().startCheckTick(0);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                PayWxModel2.getInstance().setPayFinished();
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showLongToast("支付已取消");
                break;
            // A generic error ends the payment without a message.
            case BaseResp.ErrCode.ERR_COMM:
                PayWxModel2.getInstance().setPayFinished();
                LoadDialogControl.getInstance().dismissDialog();
                break;
            // Any other code ends the payment and tells the user the result is still being
            // confirmed.
            default:
                PayWxModel2.getInstance().setPayFinished();
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showLongToast("支付结果确认中");
                break;
        }
    }
}
