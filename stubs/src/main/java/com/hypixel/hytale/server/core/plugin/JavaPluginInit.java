// Stands in for the game server's class.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.server.core.universe.world.World;

public record JavaPluginInit(World world) {
}
