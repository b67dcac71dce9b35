/* Stand-in for the rfid.uhf.reader.api UHF SDK (vendor AAR, not served here): only the members this app calls.
 * Connecting always succeeds; tags come only from simulateTag(epcHex), delivered while an inventory runs. */
package rfid.uhf.reader.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * create makes the newest reader the static current one and posts onConnect(true) to the main
 * looper; while an inventory runs, simulateTag parses the hex EPC and reports onInventoryNewTag
 * once per EPC, ignoring case, until the next startInventory, and onInventoryTag every time, with
 * the EPC byte count as length.
 */
public class RfidReader {

    private static RfidReader current;

    private final ReaderCallback callback;
    private final Set<String> seen = new HashSet<>();
    private boolean inventorying;
    private boolean rfOn;
    private int session;
    private int q;

    private RfidReader(ReaderCallback callback) {
        this.callback = callback;
    }

    public static RfidReader create(Context context, ReaderCallback callback) {
        final RfidReader reader = new RfidReader(callback);
        current = reader;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reader.callback.onConnect(true);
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
        if (reader.seen.add(epcHex.toLowerCase())) {
            reader.callback.onInventoryNewTag(epc, pc, new byte[0], new byte[0], (byte) epc.length, 0f, 0f);
        }
        reader.callback.onInventoryTag(epc, pc, new byte[0], new byte[0], (byte) epc.length, 0f, 0f);
        return true;
    }

    public void setRfOn(boolean on) {
        rfOn = on;
    }

    public void configureInventory(int session, int q) {
        this.session = session;
        this.q = q;
    }

    public void startInventory() {
        inventorying = true;
        seen.clear();
        callback.onInventoryStart();
    }

    public void stopInventory() {
        if (inventorying) {
            inventorying = false;
            callback.onInventoryStop();
        }
    }

    public void disconnect() {
        inventorying = false;
        if (current == this) {
            current = null;
        }
        callback.onDisconnect(true);
    }

    public abstract static class ReaderCallback {
        public void onConnect(boolean success) {
        }

        public void onDisconnect(boolean success) {
        }

        public void onConnectFailed() {
        }

        public void onCommandResult(int command, int result) {
        }

        public void onInventoryNewTag(byte[] epc, byte[] pc, byte[] ts, byte[] data, byte length, float ain1, float ain2) {
        }

        public void onInventoryTag(byte[] epc, byte[] pc, byte[] ts, byte[] data, byte length, float ain1, float ain2) {
        }

        public void onInventoryStart() {
        }

        public void onInventoryStop() {
        }

        public void onStatusChanged(int status, int value) {
        }
    }
}
