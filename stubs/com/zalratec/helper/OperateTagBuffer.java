/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls. */
package com.zalratec.helper;

import java.util.ArrayList;
import java.util.List;

public class OperateTagBuffer {
    public final List<OperateTagMap> lsTagList = new ArrayList<>();

    public static class OperateTagMap {
        public String strPC;
        public String strCRC;
        public String strEPC;
        public String strData;
        public int nDataLen;
        public byte btAntId;
        public int nReadCount;
    }
}
