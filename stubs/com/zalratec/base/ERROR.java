/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls. */
package com.zalratec.base;

public class ERROR {

    public static String format(byte btErrorCode) {
        return String.format("Error 0x%02X", btErrorCode);
    }
}
