/* Stand-in for the Zalratec UHF reader SDK (vendor jar, not served here): only the members this app calls. */
package com.zalratec.helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryBuffer {
    public int nCurrentAnt;
    public Date dtEndInventory;
    public final List<InventoryTagMap> lsTagList = new ArrayList<>();
    public final Map<String, Integer> dtIndexMap = new HashMap<>();

    public static class InventoryTagMap {
        public String strPC;
        public String strEPC;
        public String strRSSI;
        public String strFreq;
        public int nReadCount;
    }
}
