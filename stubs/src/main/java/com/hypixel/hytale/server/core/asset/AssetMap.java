// Stands in for the game server's asset map: assets by id, filled by the host.
package com.hypixel.hytale.server.core.asset;

import java.util.Map;

public record AssetMap<T>(Map<String, T> getAssetMap) {
    public T getAsset(String id) {
        return getAssetMap.get(id);
    }
}
