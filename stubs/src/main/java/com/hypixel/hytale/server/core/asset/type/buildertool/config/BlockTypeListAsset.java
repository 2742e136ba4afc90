// Stands in for the game server's class.
package com.hypixel.hytale.server.core.asset.type.buildertool.config;

import com.hypixel.hytale.server.core.asset.AssetMap;

import java.util.HashMap;
import java.util.Set;

public record BlockTypeListAsset(Set<String> getBlockTypeKeys) {
    private static final AssetMap<BlockTypeListAsset> ASSETS = new AssetMap<>(new HashMap<>());

    public static AssetMap<BlockTypeListAsset> getAssetMap() {
        return ASSETS;
    }
}
