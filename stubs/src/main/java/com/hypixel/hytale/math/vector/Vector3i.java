// Stands in for the game server's class.
package com.hypixel.hytale.math.vector;

public record Vector3i(int getX, int getY, int getZ) {
    public Vector3i(Vector3i other) {
        this(other.getX, other.getY, other.getZ);
    }
}
