/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls. */
package com.zalratec.helper;

public class ReaderHelper {
    public static String hardwareStr;
}
