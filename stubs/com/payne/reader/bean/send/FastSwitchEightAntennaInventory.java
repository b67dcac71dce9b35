/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls. */
package com.payne.reader.bean.send;

import com.payne.reader.bean.config.EightAntenna;
import com.payne.reader.bean.config.Session;

public class FastSwitchEightAntennaInventory {
    private EightAntenna antennaF;
    private EightAntenna antennaG;
    private EightAntenna antennaH;
    private byte stayF;
    private byte stayG;
    private byte stayH;
    private Session session;
    private byte repeat;

    public static class Builder {
        private final FastSwitchEightAntennaInventory inventory = new FastSwitchEightAntennaInventory();

        public Builder antennaF(EightAntenna antenna) {
            inventory.antennaF = antenna;
            return this;
        }

        public Builder antennaG(EightAntenna antenna) {
            inventory.antennaG = antenna;
            return this;
        }

        public Builder antennaH(EightAntenna antenna) {
            inventory.antennaH = antenna;
            return this;
        }

        public Builder stayF(byte stay) {
            inventory.stayF = stay;
            return this;
        }

        public Builder stayG(byte stay) {
            inventory.stayG = stay;
            return this;
        }

        public Builder stayH(byte stay) {
            inventory.stayH = stay;
            return this;
        }

        public Builder session(Session session) {
            inventory.session = session;
            return this;
        }

        public Builder repeat(byte repeat) {
            inventory.repeat = repeat;
            return this;
        }

        public FastSwitchEightAntennaInventory build() {
            return inventory;
        }
    }
}
