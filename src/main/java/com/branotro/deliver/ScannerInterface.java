/*
 * Drives the device's built-in barcode scanner purely through broadcasts. Construction switches
 * the scanner on and sets its output to broadcast mode. After that, the start, stop and
 * continuous-mode calls each send one more intent. Scan results return as broadcasts that each
 * page must register for itself.
 */
package com.branotro.deliver;

import android.content.Context;
import android.content.Intent;

/**
 * PDA 内置扫描头: 以广播控制扫描服务, 扫描结果由服务以
 * "android.intent.action.SCANRESULT" 广播(附加 "value")发出, 由页面自己注册接收
 */
public class ScannerInterface {

    private static final String ACTION_OPEN = "android.intent.action.BARCODESCAN";
    private static final String ACTION_OUTPUT = "android.intent.action.BARCODEOUTPUT";
    private static final String ACTION_START = "android.intent.action.BARCODESTARTSCAN";
    private static final String ACTION_STOP = "android.intent.action.BARCODESTOPSCAN";
    private static final String ACTION_CONTINUOUS = "android.intent.action.BARCODECONTINUOUSSCAN";
    private static final int OUTPUT_BROADCAST = 1;

    private final Context context;

    public ScannerInterface(Context context) {
        // The application context is kept when available, so holding this object does not keep an
        // Activity alive; the given context is only the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        send(new Intent(ACTION_OPEN).putExtra(ACTION_OPEN, true));
        send(new Intent(ACTION_OUTPUT).putExtra(ACTION_OUTPUT, OUTPUT_BROADCAST));
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
    }

    public void scanStart() {
        send(new Intent(ACTION_START));
    }

    public void scanStop() {
        send(new Intent(ACTION_STOP));
    }

    /**
     * Alias of scanStart, just as stopScan forwards to scanStop.
     */
    public void startScan() {
        scanStart();
    }

    public void stopScan() {
        scanStop();
    }

    public void setContinuousScan(boolean continuous) {
        send(new Intent(ACTION_CONTINUOUS).putExtra(ACTION_CONTINUOUS, continuous));
    }
}
