/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls. */
package com.payne.connect.port;

public class SerialPortHandle {
    private final String path;
    private final int baudRate;

    public SerialPortHandle(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }
}
