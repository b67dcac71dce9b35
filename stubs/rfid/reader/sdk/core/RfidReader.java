/* Stand-in for the rfid.reader.sdk.core UHF SDK (vendor AAR, not served here): only the members this app calls.
 * Connecting always succeeds; tags come only from simulateTag(epcHex), delivered while an inventory runs. */
package rfid.reader.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * create makes the newest reader the static current one and posts onConnected(true) to the main
 * looper; while an inventory runs, simulateTag parses the hex EPC, reports onInventoryNewTag once
 * per EPC, ignoring case, until the next startInventory, and onInventoryTag every time; release
 * stops, clears current if it is this reader and reports onDisconnected.
 */
public class RfidReader {

    private static RfidReader current;

    private final ReaderCallback callback;
    private final Set<String> seen = new HashSet<>();
    private boolean inventorying;
    private boolean readEnabled;
    private int antenna;
    private int power;

    private RfidReader(ReaderCallback callback) {
        this.callback = callback;
    }

    public static RfidReader create(Context context, ReaderCallback callback) {
        final RfidReader reader = new RfidReader(callback);
        current = reader;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reader.callback.onConnected(true);
            }
        });
        return reader;
    }

    public static boolean simulateTag(String epcHex) {
        RfidReader reader = current;
        if (reader == null || !reader.inventorying) {
            return false;
        }
        byte[] epc = new byte[epcHex.length() / 2];
        for (int i = 0; i < epc.length; i++) {
            epc[i] = (byte) Integer.parseInt(epcHex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] pc = {(byte) ((epc.length / 2) << 3), 0};
        if (reader.seen.add(epcHex.toUpperCase())) {
            reader.callback.onInventoryNewTag(epc, pc, new byte[0], new byte[0], (byte) 0, 0f, 0f);
        }
        reader.callback.onInventoryTag(epc, pc, new byte[0], new byte[0], (byte) 0, 0f, 0f);
        return true;
    }

    public void setReadEnabled(boolean enabled) {
        readEnabled = enabled;
    }

    public void setPower(int antenna, int power) {
        this.antenna = antenna;
        this.power = power;
    }

    public void startInventory() {
        inventorying = true;
        seen.clear();
        callback.onReaderStarted();
        callback.onInventoryStart(0, 0);
    }

    public void stopInventory() {
        if (inventorying) {
            inventorying = false;
            callback.onInventoryEnd(0, 0);
            callback.onReaderStopped();
        }
    }

    public void release() {
        stopInventory();
        if (current == this) {
            current = null;
        }
        callback.onDisconnected(true);
    }

    public abstract static class ReaderCallback {
        public void onConnected(boolean success) {
        }

        public void onDisconnected(boolean success) {
        }

        public void onConnectFailed() {
        }

        public void onInventoryStart(int index, int timer) {
        }

        public void onInventoryEnd(int index, int timer) {
        }

        public void onInventoryNewTag(byte[] tagData, byte[] pc, byte[] crc, byte[] dspMicroStrCRC16D, byte ant, float rssi, float frequency) {
        }

        public void onInventoryTag(byte[] tagData, byte[] pc, byte[] crc, byte[] dspMicroStrCRC16D, byte ant, float rssi, float frequency) {
        }

        public void onReaderStarted() {
        }

        public void onReaderStopped() {
        }
    }
}
