/* Stand-in for the rfid.uhf.reader.api UHF SDK (vendor AAR, not served here): only the members this app calls. */
package rfid.uhf.reader.api;

public class RfidUtils {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
