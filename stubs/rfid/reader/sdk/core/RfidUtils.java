/* Stand-in for the rfid.reader.sdk.core UHF SDK (vendor AAR, not served here): only the members this app calls. */
package rfid.reader.sdk.core;

public class RfidUtils {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
