// Stands in for the game server's class.
package com.hypixel.hytale.server.core.asset.type.item.config;

public record Item(double maxDurability, double durabilityPerBreak) {
}
