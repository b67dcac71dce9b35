/* Stand-in for the Chainway (rscja) UHF device API (vendor jar, not served here): only the members this app calls.
 * Init always succeeds; tags come only from simulateTag(epc), buffered while an inventory runs. */
package com.rscja.deviceapi;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * simulateTag prefixes a four-hex-digit PC word from the EPC length and queues it;
 * readTagFromBuffer waits up to 10 ms for one, and convertUiiToEPC drops those four digits.
 */
public class RFIDWithUHF {

    private static RFIDWithUHF instance;

    private final LinkedBlockingQueue<String> buffer = new LinkedBlockingQueue<>();
    private boolean inventorying;

    private RFIDWithUHF() {
    }

    public static synchronized RFIDWithUHF getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    public static boolean simulateTag(String epc) {
        RFIDWithUHF reader = instance;
        if (reader == null || !reader.inventorying) {
            return false;
        }
        String pc = String.format("%04X", (epc.length() / 4) << 11);
        return reader.buffer.offer(pc + epc);
    }

    public boolean init() {
        return true;
    }

    public boolean free() {
        inventorying = false;
        buffer.clear();
        return true;
    }

    public boolean startInventoryTag(int flagAnti, int initQ) {
        inventorying = true;
        return true;
    }

    public boolean stopInventory() {
        inventorying = false;
        return true;
    }

    public String[] readTagFromBuffer() {
        try {
            String uii = buffer.poll(10, TimeUnit.MILLISECONDS);
            return uii == null ? null : new String[]{"", uii};
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public String convertUiiToEPC(String uii) {
        return uii.length() > 4 ? uii.substring(4) : "";
    }
}
