/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls. */
package com.zalratec.base;

import java.nio.charset.StandardCharsets;

public class StringTool {

    public static String byteArrayToString(byte[] btAryHex, int nIndex, int nLen) {
        int end = Math.min(btAryHex.length, nIndex + nLen);
        StringBuilder sb = new StringBuilder();
        for (int i = nIndex; i < end; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", btAryHex[i]));
        }
        return sb.toString();
    }

    public static String toStringHex1(String hex) {
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
