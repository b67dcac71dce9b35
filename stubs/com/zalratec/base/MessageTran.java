/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls.
 * Frame as the app splits it: [0] head 0x1B, [1] cmd, [2..3] address, [4..5] data length (low, high), data, check byte. */
package com.zalratec.base;

public class MessageTran {
    private final byte btPacketType;
    private final byte btCmd;
    private final byte[] btAryData;

    public MessageTran(byte[] btAryTranData) {
        btPacketType = btAryTranData[0];
        btCmd = btAryTranData[1];
        int len = Math.max(0, Math.min((btAryTranData[4] & 0xFF) | ((btAryTranData[5] & 0xFF) << 8),
                btAryTranData.length - 7));
        btAryData = new byte[len];
        System.arraycopy(btAryTranData, 6, btAryData, 0, len);
    }

    public byte getPacketType() {
        return btPacketType;
    }

    public byte getCmd() {
        return btCmd;
    }

    public byte[] getAryData() {
        return btAryData;
    }
}
