/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls. */
package com.zalratec.base;

public class CMD {
    public static final byte GET_FIRMWARE_VERSION = 2;
    public static final byte REAL_TIME_INVENTORY = 57;

    public static String format(byte btCmd) {
        switch (btCmd) {
            case GET_FIRMWARE_VERSION:
                return "Get firmware version";
            case REAL_TIME_INVENTORY:
                return "Real time inventory";
            default:
                return String.format("Unknown command 0x%02X", btCmd);
        }
    }
}
