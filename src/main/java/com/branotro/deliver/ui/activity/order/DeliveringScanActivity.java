/*
 * Turns scanner input into delivery or frame requests: onScanInputChanged strips a trailing "AAA"
 * and routes the code by scanMode, 0 to scanDeliveringCode and 8 to submitFrameScan, with any
 * other mode ignored. scanDeliveringCode requests delivery for the code and plays one sound per
 * returned entry. submitFrameScan rejects a code equal to lastScanCode, otherwise sends it with
 * the team, frame and start address fields through FrameScanCallback. scanInput must be bound
 * before any of these run, since the scan paths clear it.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.SoundPlayer;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

public class DeliveringScanActivity extends BaseActivity2 {

    String addressCode;

    int scanMode;

    int teamId;

    String frameName;

    Integer frameId;

    String frameType;

    String startAddressCode;

    EditText scanInput;

    /**
     * Read by submitFrameScan to reject a repeat of the same frame code; null or empty turns the
     * check off.
     */
    String lastScanCode;

    private void scanDeliveringCode(String code){
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        model.requestDelivering(code, "scanCode", null, addressCode, new OnHttpCallback<List<String>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                scanInput.getText().clear();
                LoadDialogControl.getInstance().dismissDialog();
                // A null response, null data or an empty list all fall to the single play(0, 2) in
                // the else branch.
                if (response != null && response.data!=null && response.data.size()>0) {
                    int len = response.data.size();
                    for (int i = 0; i < len; i++) {
                        String sign = response.data.get(i);
                        // Each entry is scheduled i * 1100 ms later, so three entries play at 0,
                        // 1100 and 2200 ms, one after another.
                        KpApplication.getInstance().runOnUiThreadDelay(() -> {
                            if (TextUtils.equals("urgency", sign)) {
                                SoundPlayer.getInstance().play(1 + 1, 1);
                            } else {
                                try {
                                    // Numbers 1 to 50 play sound count + 2 with count + 1 and
                                    // toast the number, so "3" gives play(5, 4) and a toast of
                                    // "3"; zero, negatives, values over 50 and non-numeric text
                                    // play(0, 2).
                                    int count = Integer.parseInt(sign);
                                    if (count <= 0 || count > 50) {
                                        SoundPlayer.getInstance().play(0, 2);
                                    } else {
                                        SoundPlayer.getInstance().play(count + 2, count + 1);
                                        ToastUtils.showNewToast(String.valueOf(count));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    SoundPlayer.getInstance().play(0, 2);
                                }
                            }
                        }, i * 1100L);
                    }
                } else {
                    SoundPlayer.getInstance().play(0, 2);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                scanInput.getText().clear();
                LoadDialogControl.getInstance().dismissDialog();
                // Code 301204 suppresses the error sound; all other error codes play(1, 0).
                if (response.code != 301204) {
                    SoundPlayer.getInstance().play(1, 0);
                }
                return false;
            }
        });
    }

    final void submitFrameScan(String scanCode, Boolean summit){
        // Scanning the same code twice in a row plays a sound and clears the field without a
        // request.
        if(!TextUtils.isEmpty(lastScanCode) && TextUtils.equals(scanCode, lastScanCode)){
            SoundPlayer.getInstance().play(0,2);
            ToastUtils.showShortToast("重复入框成功");
            scanInput.getText().clear();
            return;
        }
        // summit is passed through unchanged; onScanInputChanged always passes null.
        new VirtualBoxModel(this).scanOrderFrame(teamId, frameId, frameType, startAddressCode, scanCode, summit, new FrameScanCallback(this, scanCode));
    }

    //--------------------------------- PdaEditText --------------------------------

    void prepareScanInput() {
        // FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard from appearing for the focused field.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //禁止输入法
        scanInput.getText().clear();
    }

    void clearScanInput(){
        scanInput.getText().clear();
    }

    void onScanInputChanged(CharSequence text){
        if(!TextUtils.isEmpty(text)) {
            // Trimming before the suffix test lets trailing whitespace pass, so "abc123aaa "
            // becomes "ABC123" after stripping.
            String pdaCode = text.toString().toUpperCase().trim();
            if (pdaCode.endsWith("AAA")) {
                pdaCode = pdaCode.substring(0, pdaCode.length() - 3);
                scanInput.setText(pdaCode);
                if (scanMode == 0) {
                    scanDeliveringCode(pdaCode);
                } else if (scanMode == 8) {
                    submitFrameScan(pdaCode, null);
                }
            }
        }
    }
}
