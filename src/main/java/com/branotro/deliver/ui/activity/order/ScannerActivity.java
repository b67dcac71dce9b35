/*
 * Collects codes from a scanner broadcast into a pending list, shows each as a row, and uploads
 * the list in one request when the title bar's right action is tapped. The upload runs on a new
 * thread, and its result is handed back to the UI thread. There the success and failure totals
 * grow and the submitted codes leave the list. F9 and BUTTON_3 start the scanner on press and stop
 * it on release. The receiver registered in initViews is removed in onDestroy.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branotro.deliver.ScannerInterface;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.ScannerBatchPick;
import com.branotro.deliver.ui.bean.ScannerBatchSubBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络不稳定时的批量扫码领取: 扫描枪扫到的单号先暂存, 点击提交后一次上传, 统计成功与失败数
 */
public class ScannerActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener {

    TitleRightBar titleBar;
    TextView scanSuccessText;
    TextView scanFailText;
    LinearLayout linEdit;

    /**
     * Codes waiting for upload, trimmed and free of duplicates. After each upload the rows in
     * linEdit are rebuilt from this list.
     */
    private final List<String> pendingCodes = new ArrayList<>();
    private int successCount;
    private int failCount;
    /**
     * Set while an upload is in flight, so a second tap on the right action is ignored until
     * onUploaded clears it.
     */
    private boolean uploading;
    private ScannerInterface scanner;
    private BroadcastReceiver scanReceiver;

    void initViews() {
        scanner = new ScannerInterface(this);
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "android.intent.action.SCANRESULT".equals(intent.getAction())) {
                    addCode(intent.getStringExtra("value"));
                }
            }
        };
        registerReceiver(scanReceiver, new IntentFilter("android.intent.action.SCANRESULT"));
        titleBar.setOnTitleRightClickListener(this);
        showCounts();
    }

    private void addCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String code = value.trim();
        // The duplicate check runs after trimming, so " A1 " and "A1" count as the same code.
        if (pendingCodes.contains(code)) {
            ToastUtils.showShortToast("该单号已扫描");
            return;
        }
        pendingCodes.add(code);
        addRow(code);
    }

    private void addRow(String code) {
        TextView row = new TextView(this);
        row.setText(code);
        linEdit.addView(row);
    }

    @Override
    public void onRightText(View view) {
        if (uploading) {
            return;
        }
        if (pendingCodes.isEmpty()) {
            ToastUtils.showShortToast("请先扫描单号");
            return;
        }
        uploading = true;
        showLoading();
        // Copying the list lets scanning continue during the upload. Codes added meanwhile are not
        // in this batch and stay pending afterwards.
        final List<String> codes = new ArrayList<>(pendingCodes);
        // getTeamId yields 0 when no team is saved, so the upload then sends 0.
        final Integer teamId = UserSession.getTeamId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ScannerBatchSubBean result = upload(codes, teamId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUploaded(codes, result);
                    }
                });
            }
        }).start();
    }

    private ScannerBatchSubBean upload(List<String> codes, Integer teamId) {
        try {
            // Called off the UI thread, with the raw OkHttp response parsed here rather than in a
            // callback.
            Response response = new OrdersModel(this).requestScannerBatchPick(codes, teamId);
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            BaseDataResponse<ScannerBatchSubBean> data = new Gson().fromJson(body.string(),
                    new TypeToken<BaseDataResponse<ScannerBatchSubBean>>() {
                    }.getType());
            // A status outside 200 to 299, a missing body, a parse failure, a non-zero code or any
            // exception gives null, which onUploaded reports as a failed submit.
            return data != null && data.code == 0 ? data.data : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void onUploaded(List<String> codes, ScannerBatchSubBean result) {
        // The flag and loading state reset before the finishing check, so they are cleared even
        // when the screen is closing.
        uploading = false;
        hideLoading();
        if (isFinishing()) {
            return;
        }
        if (result == null) {
            ToastUtils.showShortToast("提交失败, 请稍后重试");
            return;
        }
        // Example: 3 okay ids, a fail group with 2 order ids and an ignore group with 1 add 3 to
        // success and 3 to fail.
        successCount += result.getOkay() != null ? result.getOkay().size() : 0;
        failCount += failed(result.getFail()) + failed(result.getIgnore());
        // All submitted codes leave the list whatever their outcome. Only codes scanned during the
        // upload remain and are redrawn as rows.
        pendingCodes.removeAll(codes);
        linEdit.removeAllViews();
        for (String code : pendingCodes) {
            addRow(code);
        }
        showCounts();
    }

    /** The orders in the groups: each group holds the orders that failed with its code. */
    private static int failed(List<ScannerBatchPick> groups) {
        int count = 0;
        // A null list counts as 0, and a group with null order ids adds nothing.
        for (ScannerBatchPick group : groups != null ? groups : new ArrayList<ScannerBatchPick>()) {
            count += group.getOrderIds() != null ? group.getOrderIds().size() : 0;
        }
        return count;
    }

    private void showCounts() {
        scanSuccessText.setText(String.valueOf(successCount));
        scanFailText.setText(String.valueOf(failCount));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F9 starts a scan only on its first press event and ignores auto-repeat, while BUTTON_3
        // starts one on every repeat too.
        if ((keyCode == KeyEvent.KEYCODE_F9 && event.getRepeatCount() == 0) || keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            scanner.startScan();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            scanner.stopScan();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        super.onDestroy();
    }
}
