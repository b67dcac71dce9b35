/*
 * Converts between hex text and bytes: parsing strips all whitespace and reads two digits per
 * byte, and output writes two uppercase digits per byte, so the two round-trip.
 */
package com.branotro.deliver.utils;

/**
 * 十六进制字符串与字节数组互转
 */
public class HexUtils {

    public static byte[] hexToBytes(String hex) {
        String s = hex.replaceAll("\\s", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // "FF" parses to 255 and the byte cast wraps it to -1; a pair with a non-hex character
            // throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
