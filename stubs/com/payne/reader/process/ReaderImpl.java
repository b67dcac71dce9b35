/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls.
 * Connecting always succeeds; tags come only from simulateTag(epc), delivered while an inventory runs. */
package com.payne.reader.process;

import com.payne.connect.port.SerialPortHandle;
import com.payne.reader.Reader;
import com.payne.reader.bean.config.AntennaCount;
import com.payne.reader.bean.receive.InventoryTag;
import com.payne.reader.bean.send.InventoryConfig;

/**
 * create replaces the static current reader, so simulateTag reaches only the newest one, and only
 * after connect, startInventory and setInventoryConfig with a tag consumer; create ignores
 * antennaCount.
 */
public class ReaderImpl implements Reader {

    private static ReaderImpl current;

    private boolean connected;
    private boolean inventorying;
    private InventoryConfig config;

    private ReaderImpl() {
    }

    public static Reader create(AntennaCount antennaCount) {
        current = new ReaderImpl();
        return current;
    }

    public static boolean simulateTag(String epc) {
        ReaderImpl reader = current;
        if (reader == null || !reader.connected || !reader.inventorying || reader.config == null
                || reader.config.getOnInventoryTagSuccess() == null) {
            return false;
        }
        try {
            reader.config.getOnInventoryTagSuccess().accept(new InventoryTag(epc));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    @Override
    public boolean connect(SerialPortHandle handle) {
        connected = true;
        return true;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void disconnect() {
        connected = false;
        inventorying = false;
    }

    @Override
    public void setInventoryConfig(InventoryConfig config) {
        this.config = config;
    }

    @Override
    public void startInventory(boolean loop) {
        inventorying = connected;
    }

    @Override
    public void stopInventory() {
        inventorying = false;
    }
}
