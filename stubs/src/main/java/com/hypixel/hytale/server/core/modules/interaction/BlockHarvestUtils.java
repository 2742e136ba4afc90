// Stands in for the game server's class.
package com.hypixel.hytale.server.core.modules.interaction;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.asset.type.blocktype.config.BlockType;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.event.events.ecs.BreakBlockEvent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.universe.world.chunk.WorldChunk;
import com.hypixel.hytale.server.core.universe.world.storage.ChunkStore;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class BlockHarvestUtils {
    public static double calculateDurabilityUse(Item item, BlockType blockType) {
        return item.durabilityPerBreak();
    }

    public static void performBlockBreak(Ref<EntityStore> ref, ItemStack tool, Vector3i pos, Ref<ChunkStore> chunkRef,
                                         Store<EntityStore> store, Store<ChunkStore> chunkStore) {
        WorldChunk chunk = chunkStore.getComponent(chunkRef, WorldChunk.class);
        BreakBlockEvent event = new BreakBlockEvent(tool, pos, chunk.getBlockType(pos.getX(), pos.getY(), pos.getZ()));
        store.invoke(ref, event);
        if (!event.isCancelled()) {
            chunk.setBlockType(pos.getX(), pos.getY(), pos.getZ(), null);
        }
    }
}
