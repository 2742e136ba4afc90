// Stands in for the game server's class: each loaded column is an entity holding its WorldChunk.
package com.hypixel.hytale.server.core.universe.world.storage;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.universe.world.chunk.WorldChunk;

import java.util.HashMap;
import java.util.Map;

public class ChunkStore {
    private final Store<ChunkStore> store = new Store<>(this);
    private final Map<Long, Ref<ChunkStore>> chunks = new HashMap<>();

    public Store<ChunkStore> getStore() {
        return store;
    }

    public Ref<ChunkStore> getChunkReference(long index) {
        return chunks.get(index);
    }

    public WorldChunk loadChunk(long index) {
        return store.getComponent(chunks.computeIfAbsent(index, i -> store.addEntity(new WorldChunk())), WorldChunk.class);
    }
}
