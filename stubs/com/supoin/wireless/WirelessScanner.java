/* Stand-in for the Supoin wireless scanner SDK (vendor jar, not served here): only the members this app calls.
 * Connecting always succeeds; a trigger press comes only from simulateReadButton(). */
package com.supoin.wireless;

import android.content.Context;

public class WirelessScanner {

    private static WirelessScanner instance;

    private WirelessCallback callback;

    private WirelessScanner() {
    }

    public static synchronized WirelessScanner getInstance(Context context) {
        if (instance == null) {
            instance = new WirelessScanner();
        }
        return instance;
    }

    public static boolean simulateReadButton() {
        WirelessScanner scanner = instance;
        if (scanner == null || scanner.callback == null) {
            return false;
        }
        scanner.callback.onReadButtonPressed();
        return true;
    }

    public void setCallback(WirelessCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onConnected();
        }
    }

    public void send(String data) {
    }

    public void stop() {
    }

    public void close() {
        if (callback != null) {
            callback.onDisconnected();
        }
    }

    public abstract static class WirelessCallback {
        public void onConnected() {
        }

        public void onDisconnected() {
        }

        public void onReadButtonPressed() {
        }
    }
}
