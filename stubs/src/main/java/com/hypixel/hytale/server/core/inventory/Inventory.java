// Stands in for the game server's class.
package com.hypixel.hytale.server.core.inventory;

import com.hypixel.hytale.server.core.inventory.container.ItemContainer;

public class Inventory {
    private final ItemContainer hotbar = new ItemContainer();
    private byte activeHotbarSlot;

    public ItemContainer getHotbar() {
        return hotbar;
    }

    public byte getActiveHotbarSlot() {
        return activeHotbarSlot;
    }

    public void setActiveHotbarSlot(int slot) {
        activeHotbarSlot = (byte) slot;
    }
}
