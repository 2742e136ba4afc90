// Stands in for the game server's class.
package com.hypixel.hytale.server.core.inventory;

import com.hypixel.hytale.server.core.asset.type.item.config.Item;

public record ItemStack(Item getItem, double durability) {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    public boolean isEmpty() {
        return getItem == null;
    }

    public boolean isUnbreakable() {
        return getItem != null && getItem.maxDurability() <= 0;
    }

    public boolean isBroken() {
        return getItem != null && !isUnbreakable() && durability <= 0;
    }
}
