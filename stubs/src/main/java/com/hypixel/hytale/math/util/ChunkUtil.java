// Stands in for the game server's class.
package com.hypixel.hytale.math.util;

public class ChunkUtil {
    // Columns are 32 by 32 blocks; X takes the key's high half, Z the low.
    public static long indexChunkFromBlock(int x, int z) {
        return ((long) (x >> 5) << 32) | ((z >> 5) & 0xFFFFFFFFL);
    }
}
