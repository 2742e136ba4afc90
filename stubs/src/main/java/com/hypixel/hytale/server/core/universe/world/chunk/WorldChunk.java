// Stands in for the game server's class: one loaded column, its blocks kept by world position.
package com.hypixel.hytale.server.core.universe.world.chunk;

import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.asset.type.blocktype.config.BlockType;

import java.util.HashMap;
import java.util.Map;

public class WorldChunk {
    private final Map<Vector3i, BlockType> blocks = new HashMap<>();

    // Null is air.
    public BlockType getBlockType(int x, int y, int z) {
        return blocks.get(new Vector3i(x, y, z));
    }

    public void setBlockType(int x, int y, int z, BlockType type) {
        blocks.put(new Vector3i(x, y, z), type);
    }
}
