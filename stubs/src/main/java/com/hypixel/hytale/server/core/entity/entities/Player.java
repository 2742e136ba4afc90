// Stands in for the game server's class.
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.inventory.Inventory;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class Player {
    private final Inventory inventory = new Inventory();

    public static Class<Player> getComponentType() {
        return Player.class;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean canDecreaseItemStackDurability(Ref<EntityStore> ref, Store<EntityStore> store) {
        return ref.isValid() && store.getComponent(ref, Player.class) == this;
    }

    public void updateItemStackDurability(Ref<EntityStore> ref, ItemStack stack, ItemContainer container,
                                          int slot, double change, Store<EntityStore> store) {
        container.setItemStack((short) slot, new ItemStack(stack.getItem(), stack.durability() + change));
    }
}
