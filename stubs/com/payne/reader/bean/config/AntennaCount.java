/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls. */
package com.payne.reader.bean.config;

public enum AntennaCount {
    EIGHT_CHANNELS
}
