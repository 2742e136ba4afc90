// Stands in for the game server's class.
package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.math.util.ChunkUtil;
import com.hypixel.hytale.server.core.asset.type.blocktype.config.BlockType;
import com.hypixel.hytale.server.core.universe.world.chunk.WorldChunk;
import com.hypixel.hytale.server.core.universe.world.storage.ChunkStore;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class World {
    private final ChunkStore chunkStore = new ChunkStore();
    private final EntityStore entityStore = new EntityStore(this);

    public ChunkStore getChunkStore() {
        return chunkStore;
    }

    public EntityStore getEntityStore() {
        return entityStore;
    }

    public WorldChunk getChunkIfLoaded(long index) {
        Ref<ChunkStore> ref = chunkStore.getChunkReference(index);
        return ref == null ? null : chunkStore.getStore().getComponent(ref, WorldChunk.class);
    }

    // Placing a block loads its column.
    public void setBlock(int x, int y, int z, BlockType type) {
        chunkStore.loadChunk(ChunkUtil.indexChunkFromBlock(x, z)).setBlockType(x, y, z, type);
    }

    /**
     * This stub runs the task at once on the calling thread, unlike the server's World, which
     * queues it to run on the world's own thread.
     */
    public synchronized void execute(Runnable task) {
        task.run();
    }
}
