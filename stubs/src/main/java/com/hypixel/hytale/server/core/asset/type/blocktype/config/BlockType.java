// Stands in for the game server's class.
package com.hypixel.hytale.server.core.asset.type.blocktype.config;

import com.hypixel.hytale.server.core.asset.AssetMap;

import java.util.HashMap;

public record BlockType(String getId, String getGroup) {
    private static final AssetMap<BlockType> ASSETS = new AssetMap<>(new HashMap<>());

    public static AssetMap<BlockType> getAssetMap() {
        return ASSETS;
    }

    public boolean isUnknown() {
        return ASSETS.getAsset(getId) != this;
    }
}
