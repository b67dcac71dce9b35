/* Stand-in for the Payne UHF reader SDK (vendor AAR, not served here): only the members this app calls. */
package com.payne.reader.bean.send;

import com.payne.reader.base.Consumer;
import com.payne.reader.bean.receive.InventoryFailure;
import com.payne.reader.bean.receive.InventoryTag;
import com.payne.reader.bean.receive.InventoryTagEnd;

/**
 * Builder setters fill one config, which build returns itself, so later setter calls still alter
 * it; only the tag-success consumer is readable.
 */
public class InventoryConfig {
    private FastSwitchEightAntennaInventory inventory;
    private Consumer<InventoryTag> onInventoryTagSuccess;
    private Consumer<InventoryTagEnd> onInventoryTagEndSuccess;
    private Consumer<InventoryFailure> onFailure;

    public Consumer<InventoryTag> getOnInventoryTagSuccess() {
        return onInventoryTagSuccess;
    }

    public static class Builder {
        private final InventoryConfig config = new InventoryConfig();

        public Builder setInventory(FastSwitchEightAntennaInventory inventory) {
            config.inventory = inventory;
            return this;
        }

        public Builder setOnInventoryTagSuccess(Consumer<InventoryTag> consumer) {
            config.onInventoryTagSuccess = consumer;
            return this;
        }

        public Builder setOnInventoryTagEndSuccess(Consumer<InventoryTagEnd> consumer) {
            config.onInventoryTagEndSuccess = consumer;
            return this;
        }

        public Builder setOnFailure(Consumer<InventoryFailure> consumer) {
            config.onFailure = consumer;
            return this;
        }

        public InventoryConfig build() {
            return config;
        }
    }
}
