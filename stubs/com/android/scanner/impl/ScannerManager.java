/* Stand-in for the PDA barcode scanner service client (vendor framework, not served here): only the members this app calls.
 * A scanned code comes only from simulateScan(context, code), broadcast as the device does while scanning is enabled. */
package com.android.scanner.impl;

import android.content.Context;
import android.content.Intent;

public class ScannerManager {

    private static ScannerManager instance;

    private boolean enabled = true;

    private ScannerManager() {
    }

    public static synchronized ScannerManager getInstance() {
        if (instance == null) {
            instance = new ScannerManager();
        }
        return instance;
    }

    public static boolean simulateScan(Context context, String code) {
        if (!getInstance().enabled) {
            return false;
        }
        context.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
        return true;
    }

    public void setScannerEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScanEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
