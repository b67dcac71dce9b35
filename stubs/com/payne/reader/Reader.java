/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls. */
package com.payne.reader;

import com.payne.connect.port.SerialPortHandle;
import com.payne.reader.bean.send.InventoryConfig;

public interface Reader {

    boolean connect(SerialPortHandle handle);

    boolean isConnected();

    void disconnect();

    void setInventoryConfig(InventoryConfig config);

    void startInventory(boolean loop);

    void stopInventory();
}
