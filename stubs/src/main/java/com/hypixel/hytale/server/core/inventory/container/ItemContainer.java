// Stands in for the game server's class.
package com.hypixel.hytale.server.core.inventory.container;

import com.hypixel.hytale.server.core.inventory.ItemStack;

public class ItemContainer {
    private final ItemStack[] slots = new ItemStack[9];

    public ItemStack getItemStack(short slot) {
        return slots[slot];
    }

    public void setItemStack(short slot, ItemStack stack) {
        slots[slot] = stack;
    }
}
